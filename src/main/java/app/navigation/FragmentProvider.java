/*
 * ARouter service contract for wrapping fragments, opening a named page with a title and content,
 * and building a FragmentController from page and parent identifiers.
 */
package app.navigation;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface FragmentProvider extends IProvider {

    Fragment wrapFragment(Fragment fragment);
    void openPage(Context context, String pageName, String pageTitle, String pageContent, boolean notTransactable);

    FragmentController createController(String pageName, String pageTitle, String pageContent, String pageRegional, String pageParentName, String pageParentId);
}
