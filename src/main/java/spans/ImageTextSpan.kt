/*
 * Paragraph style marker whose only data is an image URL.
 */
package spans

import android.text.style.ParagraphStyle

class ImageTextSpan constructor(val url: String): ParagraphStyle {
}
