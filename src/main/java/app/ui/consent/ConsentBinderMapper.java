/*
 * Data binding mapper for the six consent layouts. NAMES and LAYOUTS are parallel arrays, so index
 * i links a layout name, its resource id and the switch case that builds its binding.
 * getDataBinder finds the index, checks the root's tag and constructs the binding, and getLayoutId
 * runs the lookup in reverse from a tag.
 */
package app.ui.consent;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.ConsentBinding;
import app.ui.binding.ItemPromoBinding;
import app.ui.binding.ItemSecondaryBinding;
import app.ui.binding.PromoViewModel;

import com.sirenroomps.player.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Maps the consent dialogs' layouts to their bindings (each layout's root carries "layout/<name>_0"). */
public class ConsentBinderMapper extends DataBinderMapper {
    /**
     * The order must match LAYOUTS and the switch cases below; reordering one list alone pairs
     * layouts with the wrong binding.
     */
    private static final List<String> NAMES = Arrays.asList("consent_dialog", "consent_prompt", "consent_choice",
            "consent_promo", "consent_item_link", "consent_item_page");
    private static final int[] LAYOUTS = {R.layout.consent_dialog, R.layout.consent_prompt, R.layout.consent_choice,
            R.layout.consent_promo, R.layout.consent_item_link, R.layout.consent_item_page};

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int index = getIndex(layoutId);
        // An unknown layout id gives null rather than an exception.
        if (index < 0) {
            return null;
        }
        // For example, R.layout.consent_choice is index 2, so the root tag must equal
        // "layout/consent_choice_0"; a missing tag fails this check too.
        if (!("layout/" + NAMES.get(index) + "_0").equals(view.getTag())) {
            throw new IllegalArgumentException("The tag for " + NAMES.get(index) + " is invalid. Received: " + view.getTag());
        }
        switch (index) {
            case 0: return new ConsentBinding(component, view);
            case 1: return new PromptDialogBinding(component, view);
            case 2: return new DialogSheetBinding(component, view);
            case 3: return new PromoViewModel(component, view);
            case 4: return new ItemPromoBinding(component, view);
            // Index 5, consent_item_page, is the only case left for the default.
            default: return new ItemSecondaryBinding(component, view);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Layouts whose root is several views are not handled by this mapper.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // For example, "layout/consent_promo_0" is stripped to "consent_promo", which is index 3
        // and returns R.layout.consent_promo; a name not in the list returns 0.
        int index = NAMES.indexOf(tag.replaceFirst("^layout/", "").replaceFirst("_0$", ""));
        return index < 0 ? 0 : LAYOUTS[index];
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 has a name here.
        return localId == 0 ? "_all" : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }

    /**
     * A linear scan over the six ids; it returns the first match or -1.
     */
    private static int getIndex(int layoutId) {
        for (int i = 0; i < LAYOUTS.length; i++) {
            if (LAYOUTS[i] == layoutId) {
                return i;
            }
        }
        return -1;
    }
}
