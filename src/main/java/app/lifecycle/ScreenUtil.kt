/*
 * Caches screen metrics and dimension resources from the application context and computes equal
 * column widths for grid layouts. Each cached property loads its value on first access and stores
 * it, treating 0 as not yet loaded, so a real 0 value is read again on every access.
 * AppContextHolder must already hold its component when this object is first used, because
 * gridGutter is computed during object initialisation.
 */
package app.lifecycle

import android.content.res.Resources
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor
import com.sirenroomps.player.R
import common.util.display.DensityUtil
import kotlin.math.roundToInt

object ScreenUtil {
    private val appContext by lazy { AppContextHolder.application }
    val gridGutter = DensityUtil.dp2px(appContext, 48)

    /**
     * The width is read only once; after rotation or a resize the stored value stays until a
     * caller assigns 0 or a new value through the public setter.
     */
    @get:JvmName("cachedWidthPx")
    var cachedWidthPx = 0
        get() {
            if (field == 0) {
                field = appContext.resources.displayMetrics.widthPixels
            }
            return field
        }

    fun getCachedWidthPx(): Int = cachedWidthPx

    var cachedOnePx = 0
        get() {
            if (field == 0) {
                field = DensityUtil.dp2px(appContext, 1)
            }
            return field
        }

    var cachedPx24 = 0
        get() {
            if (field == 0) {
                field = DensityUtil.dp2px(appContext, 24)
            }
            return field
        }

    var cachedExtraDimenOffset = 0
        get() {
            if (field == 0) {
                field = appContext.resources.getDimensionPixelOffset(R.dimen.ba0)
            }
            return field
        }

    val systemDimensionSize: Int
        get() {
            val system = Resources.getSystem()
            val targetId = system.getIdentifier(
                decodeString(byteArrayOf(), 89),
                NativeStringDecryptor.decryptToString(byteArrayOf(), 142),
                NativeStringDecryptor.decryptToString(byteArrayOf(), 83)
            )
            // A zero identifier means the dimension is not defined, so 0 is returned instead of
            // calling getDimensionPixelSize.
            return if (targetId != 0) system.getDimensionPixelSize(targetId) else 0
        }

    var cachedHeightPx = 0
        get() {
            if (field == 0) {
                field = appContext.resources.displayMetrics.heightPixels
            }
            return field
        }

    var cachedDimenOffset = 0
        get() {
            if (field == 0) {
                field = appContext.resources.getDimensionPixelOffset(R.dimen.p9m)
            }
            return field
        }

    /**
     * Uses the cached screen width; for example, a width of 1080 px, 3 columns, gutter 24 and
     * paddings of 30 and 30 give (1080 - 48 - 60) / 3 = 324.
     */
    fun columnWidth(
        columns: Int,
        gutter: Int,
        singlePadding: Int,
        doublePadding: Int
    ): Int {
        return computeColumnWidth(
            cachedWidthPx,
            columns,
            gutter,
            singlePadding,
            doublePadding
        )
    }

    // Shares the width left after gutters and paddings evenly among the columns.
    fun computeColumnWidth(
        containerWidth: Int,
        columns: Int,
        gutter: Int,
        singlePadding: Int,
        doublePadding: Int
    ): Int = ((containerWidth - (columns - 1) * gutter - singlePadding - doublePadding).toFloat() / columns).roundToInt()
}
