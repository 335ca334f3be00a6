/*
 * The typealiases only rename the spans, and drawable and icon read the spans' bulletSpan and url
 * on every access.
 */
package app.text

import android.graphics.drawable.Drawable
import spans.BulletSpan
import spans.ImageTextSpan

// The taxes block's names for the paragraph icon spans.

/** A paragraph that starts with a local icon. */
typealias IconSpan = BulletSpan

/** A paragraph that starts with an icon loaded from a URL. */
typealias RemoteIconSpan = ImageTextSpan

val BulletSpan.drawable: Drawable
    get() = bulletSpan

val ImageTextSpan.icon: String
    get() = url
