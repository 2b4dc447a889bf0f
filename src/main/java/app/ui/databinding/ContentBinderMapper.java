package app.ui.databinding;

import app.core.feature.feed.databinding.FeedItemBinding;
import app.databinding.base.LayoutsBinderMapper;
import app.main.home.ui.databinding.LoadMediaCoroutine;

import com.sirenroomps.player.R;

/**
 * Maps the content screens' layouts: the search input (rdi), the browser page (hkx), the content host (wwx), the
 * news tab (q78) and the feed cards (xax, irp, z_, l72).
 */
public class ContentBinderMapper extends LayoutsBinderMapper {
    public ContentBinderMapper() {
        add(R.layout.rdi, "rdi", DialogInputBinding::new);
        add(R.layout.hkx, "hkx", LayoutBinder2::new);
        add(R.layout.wwx, "wwx", CacheStore::new);
        add(R.layout.q78, "q78", EditFragment::new);
        add(R.layout.xax, "xax", FeedItemBinding::new);
        add(R.layout.irp, "irp", PlaylistItemBinding::new);
        add(R.layout.z_, "z_", SongItemBinding::new);
        add(R.layout.l72, "l72", LoadMediaCoroutine::new);
    }
}
