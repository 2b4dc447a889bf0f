/*
 * Base for activities that fixes the setup order in onCreate and caches view lookups by id.
 */
package app.ui.base2;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.qq.e.base.IBase;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseActivity extends AppCompatActivity implements IBase {
    public Map<Integer, View> mViewCache = new LinkedHashMap<>();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initListeners();

    /**
     * Calls findViewById only on a cache miss; a null result is not cached, so a view added later
     * can still be found.
     */
    public View findCachedView(int id) {
        View view = mViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                mViewCache.put(id, view);
            }
        }
        return view;
    }

    public abstract void setContentLayout();

    /**
     * Call this after replacing the layout, or views from the old layout keep being returned.
     */
    public void clearViewCache() {
        mViewCache.clear();
    }

    public abstract void initViews();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first, so that initViews and initListeners can find views.
        setContentLayout();
        initData(savedInstanceState);
        initViews();
        initListeners();
    }

}
