/*
 * Abstract base for a layout with a photo view, a title bar, a status bar view and an included
 * player toolbar binding. A subclass passes these in, and the constructor keeps the photo view,
 * the title bar and the include in final fields.
 */
package app.ui.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PhotoViewBinding extends ViewDataBinding {

    // views
    @NonNull
    public final com.luck.picture.lib.photoview.PhotoView photoView;
    @NonNull
    public final com.cn.xs.tool.view.XSTitleBar titleBar;

    public PhotoViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AbstractPlayerBinding toolbarBinding
        , com.luck.picture.lib.photoview.PhotoView photoView
        , com.cn.xs.tool.view.StatusBarView statusView
        , com.cn.xs.tool.view.XSTitleBar titleBar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarBinding = toolbarBinding;
        this.photoView = photoView;
        this.titleBar = titleBar;
    }
    //binding
    @NonNull
    public final AbstractPlayerBinding toolbarBinding;

}
