/*
 * Column contract whose content URI points at a shared-preferences provider path.
 */
package app.shared.util;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ProviderContract implements BaseColumns {
    public static final Uri contentUri = Uri.parse("content://com.tencent.mm.sdk.plugin.provider/sharedpref");

}
