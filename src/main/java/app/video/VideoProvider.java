/*
 * ARouter service that builds a VideoStateProvider from a Context and an Attribute.
 */
package app.video;

import android.content.Context;

import app.model.attribute.Attribute;
import com.alibaba.android.arouter.facade.template.IProvider;

public interface VideoProvider extends IProvider {

    VideoStateProvider createVideoController(Context context, Attribute attribute);
}
