package app.ads.util

import android.text.style.ClickableSpan

/**
 * Base of the link spans: SpanBuilder.clickable takes a ClickableSpan, and each subclass
 * overrides onClick(View) with its own action.
 */
abstract class ClickListenerBase : ClickableSpan()
