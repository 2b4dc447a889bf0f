/*
 * Helpers for screen size, dp and px conversion, view sizing and notch detection. Notch detection
 * combines the platform cutout insets with several vendor checks made by reflection or through the
 * package manager. The class, method, feature and service names are decrypted or decoded at call
 * time. The reflective checks swallow failures and report false or 0. getContentHeightDp ties
 * these together: it turns on immersive mode, takes the real screen height, subtracts the status
 * bar only when a notch is found, and converts the result to dp.
 */
package app.timer;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.codec.decode.Base64DecodeKt;
import com.jra.crypto.NativeStringDecryptor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ScreenUtils {
	public static final int CUTOUT_FLAG = 0x00000008;
	/**
	 * Passed as the int argument to the reflective method in hasVendorNotch.
	 */
	public static final int VENDOR_NOTCH_FLAG = 0x00000020;

	// Replaces whichever of two known markers the value contains; returns "" when neither is present.
	public static String replaceKnownMarker(String value) {
		if (TextUtils.isEmpty(value)) {
			return "";
		}
		// Both replacements are decoded up front, even if neither marker matches.
		String firstReplacement = Base64DecodeKt.decodeString(new byte[]{}, 3);
		String secondReplacement = Base64DecodeKt.decodeString(new byte[]{}, 76);
		String result = "";
		if (value.contains(NativeStringDecryptor.decryptToString(new byte[]{}, 153))) {
			result = value.replace(NativeStringDecryptor.decryptToString(new byte[]{}, 204), firstReplacement);
		} else if (value.contains(Base64DecodeKt.decodeString(new byte[]{}, 234))) {
			result = value.replace(Base64DecodeKt.decodeString(new byte[]{}, 194), secondReplacement);
		}

		return result;
	}

	public static boolean hasNotch(Activity mActivity) {
		// The checks run in order and stop at the first that finds a notch. The vendor int counts
		// only when it equals 1.
		return hasDisplayCutout(mActivity)||(getVendorInt(NativeStringDecryptor.decryptToString(new byte[]{}, 164), mActivity)==1)||hasVendorNotchApi(mActivity)||hasVendorFeature(mActivity)||hasVendorNotch(mActivity);
	}

	public static int[] getScreenSize(Context context) {
		int[] size = {0, 0};
		// A null context gives {0, 0} instead of a lookup.
		if (context == null) {
			return size;
		}
		WindowManager wm = ((WindowManager) context.getSystemService(NativeStringDecryptor.decryptToString(new byte[]{}, 207)));
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		// Real metrics include the system bars, unlike the application display metrics used by
		// getScreenWidth and getScreenHeight.
		display.getRealMetrics(metrics);
		size[0] = metrics.widthPixels;
		size[1] = metrics.heightPixels;
		return size;
	}

	public static int getHeightByRatio(Context context, int width) {
		int widthPx = ScreenUtils.dpToPx(context, width);
		// The width is divided by 16 before multiplying by 9, so the remainder is dropped. 100dp
		// at density 3 is 300px, 300/16 is 18, and 18*9 gives 162.
		return (widthPx / 16) * 9;
	}

	public static int getScreenWidth(Context context) {
		return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
	}

	public static int pxToDp(Context mContext, float pxValue) {
		final float scale = mContext.getResources().getDisplayMetrics().density;
		// A density of 0 or less falls back to 1 so there is no division by zero. Adding 0.5
		// before truncating rounds, so 301px at density 2 becomes 150.5+0.5, giving 151.
		if (scale <= 0) {
			return (int) (pxValue / 1 + 0.5f);
		} else {
			return (int) (pxValue / scale + 0.5f);
		}
	}

	public static boolean hasDisplayCutout(Activity mActivity) {
		// Cutout insets only exist from API 28. Older devices get false here, and hasNotch moves
		// on to the vendor checks.
		if (Build.VERSION.SDK_INT >= 28) {
			try {
				DisplayCutout displayCutout = null;
				WindowInsets rootWindowInsets = mActivity.getWindow().getDecorView().getRootWindowInsets();
				// The root insets are null until the decor view is attached, and that case counts
				// as no cutout.
				if (rootWindowInsets != null) {
					displayCutout = rootWindowInsets.getDisplayCutout();
				}
				return displayCutout != null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public static boolean hasVendorNotch(Context context) {
		boolean isNotch = false;
		try {
			ClassLoader classLoader = context.getClassLoader();
			Class clazz = classLoader.loadClass(Base64DecodeKt.decodeString(new byte[]{}, 211));
			Method method = clazz.getMethod(NativeStringDecryptor.decryptToString(new byte[]{}, 109), int.class);
			// The looked-up method is static, so the class object passed as receiver is ignored.
			// Any Throwable, including a missing class or a failed cast, leaves the result false.
			isNotch = (boolean) method.invoke(clazz, VENDOR_NOTCH_FLAG);
		} catch (Throwable ignored) {
		}
		return isNotch;
	}

	public static boolean hasVendorFeature(Context context) {
		String feature = NativeStringDecryptor.decryptToString(new byte[]{}, 203);
		// The decrypted feature name has one of its markers swapped before lookup. If neither
		// marker matches, the lookup uses the empty string.
		feature = replaceKnownMarker(feature);
		return context.getPackageManager().hasSystemFeature(feature);
	}

	public static float getContentHeightDp(Activity mActivity) {
		// Changes the window's system UI flags as a side effect before measuring.
		enableImmersive(mActivity);
		int screenRealHeight = getRealScreenHeight(mActivity);
		float contentHeight;
		// The status bar is subtracted only for notched screens. The float is then rounded by
		// pxToDp.
		if (ScreenUtils.hasNotch(mActivity))
			contentHeight = screenRealHeight - ScreenUtils.getStatusBarHeight(mActivity);
		else
			contentHeight = screenRealHeight;
		return ScreenUtils.pxToDp(mActivity, contentHeight);
	}

	public static void setViewSize(View view, int width, int height) {
		// Only FrameLayout, RelativeLayout and LinearLayout parents are handled. Any other parent,
		// or no parent, leaves the view unchanged. The cast assumes the view's layout params match
		// its parent's type.
		if (view.getParent() instanceof FrameLayout) {
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
			layoutParams.width = width;
			layoutParams.height = height;
			view.setLayoutParams(layoutParams);
			view.requestLayout();
		} else if (view.getParent() instanceof RelativeLayout) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
			layoutParams.width = width;
			layoutParams.height = height;
			view.setLayoutParams(layoutParams);
			view.requestLayout();
		} else if (view.getParent() instanceof LinearLayout) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
			layoutParams.width = width;
			layoutParams.height = height;
			view.setLayoutParams(layoutParams);
			view.requestLayout();
		}
	}

	public static int getScreenHeight(Context context) {
		return context.getApplicationContext().getResources()
				.getDisplayMetrics().heightPixels;
	}

	public static float getScreenWidthDp(Context mContext) {
		float scale = mContext.getResources().getDisplayMetrics().density;
		if (scale <= 0) {
			scale = 1;
		}
		// The result stays a float, so the 0.5 is kept: 1080px at density 3 gives 360.5.
		return (((float) mContext.getResources().getDisplayMetrics().widthPixels / scale) + 0.5f);
	}

	public static int getScreenHeightWithStatusBar(Context context) {
		int screenHeight = getScreenHeight(context);
		// The compound assignment narrows the float status bar height, dropping any fraction.
		screenHeight += getStatusBarHeight(context);
		return screenHeight;
	}

	public static boolean isProbeClassPresent() {
		try {
			// Any Exception during class loading, not only ClassNotFoundException, yields false.
			Class.forName(NativeStringDecryptor.decryptToString(new byte[]{}, 177));
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	public static int getRealScreenHeight(Context context) {
		WindowManager windowManager = (WindowManager) context.getSystemService(Base64DecodeKt.decodeString(new byte[]{}, 199));
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getRealMetrics(metrics);
		int realHeight = metrics.heightPixels;
		return realHeight;
	}

	public static float getStatusBarHeight(Context context) {
		float mStatusBarHeight;
		Resources resources = context.getApplicationContext().getResources();
		// Looks up a dimension resource by decrypted name, type and package. An id of 0 means it
		// was not found, and the height is then 0.
		int resourceId = resources.getIdentifier(NativeStringDecryptor.decryptToString(new byte[]{}, 33), NativeStringDecryptor.decryptToString(new byte[]{}, 124), NativeStringDecryptor.decryptToString(new byte[]{}, 117));
		if (resourceId > 0) {
			mStatusBarHeight = context.getApplicationContext().getResources().getDimensionPixelSize(resourceId);
		} else {
			mStatusBarHeight = 0;
		}
		return mStatusBarHeight;
	}

	// Reads an int value through a reflectively loaded class; 0 when unavailable.
	public static int getVendorInt(String key, Activity mActivity) {
		int ret = 0;
		// The reflective lookup runs only when the probe class loads. Otherwise 0 is returned.
		if (isProbeClassPresent()) {
			try {
				ClassLoader classLoader = mActivity.getClassLoader();
				Class targetClass = classLoader.loadClass(Base64DecodeKt.decodeString(new byte[]{}, 18));
				Class[] typeArgs = {String.class, int.class};
				Method method = targetClass.getMethod(NativeStringDecryptor.decryptToString(new byte[]{}, 105), typeArgs);
				// The second argument, 0, is passed to the looked-up method along with the key.
				// Each listed failure is logged and leaves ret at 0.
				Object[] valueArgs = {new String(key), new Integer(0)};
				ret = (int) method.invoke(targetClass, valueArgs);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	public static int dpToPx(Context mContext, float dpValue) {
		final float scale = mContext.getResources().getDisplayMetrics().density;
		// There is no density guard here, unlike pxToDp. 16dp at density 2.75 gives 44.5, which
		// truncates to 44.
		return (int) (dpValue * scale + 0.5f);
	}

	public static void removeFromParent(View view) {
		// A null view or a parent that is not a ViewGroup is left as is.
		if (view != null) {
			ViewParent parent = view.getParent();
			if (parent instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) parent;
				group.removeView(view);
			}
		}
	}

	public static void enableImmersive(Activity mActivity) {
		if (mActivity == null) {
			return;
		}

		try {
			// These flags hide the navigation bar and lay content out behind the system bars.
			// Immersive mode keeps the bars hidden until the user swipes.
			int immersiveFlags = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
			mActivity.getWindow().getDecorView().setSystemUiVisibility(immersiveFlags);
			mActivity.getWindow().addFlags(0x08000000);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static boolean hasVendorNotchApi(Context context) {
		boolean isNotch = false;
		try {
			ClassLoader classLoader = context.getClassLoader();
			Class utilClass = classLoader.loadClass(Base64DecodeKt.decodeString(new byte[]{}, 169));
			Method method = utilClass.getMethod(NativeStringDecryptor.decryptToString(new byte[]{}, 163));
			// Calls a static no-argument method. Any Throwable leaves the result false.
			isNotch = (boolean) method.invoke(utilClass);
		} catch (Throwable ignored) {

		}
		return isNotch;
	}
}
