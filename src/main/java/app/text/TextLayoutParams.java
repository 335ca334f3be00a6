/*
 * Holds the text paint, direction heuristic, break strategy and hyphenation frequency that shape a
 * text layout, built either from a platform PrecomputedText.Params or from the four values
 * directly. equals compares layout-related paint attributes one by one instead of comparing the
 * TextPaint objects, so two holders with separate but matching paints are equal. hashCode and
 * toString read the paint's attributes live.
 */
package app.text;

import compat.ApiHelper;

import android.graphics.Typeface;
import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

public final class TextLayoutParams {
    /**
     * Held by reference, so later changes to this paint change what equals and hashCode see.
     */
    public final TextPaint paint;
    public final TextDirectionHeuristic textDirection;
    public final int breakStrategy;
    public final int hyphenationFrequency;

    /**
     * Copies the four values out of an existing PrecomputedText.Params.
     */
    public TextLayoutParams(PrecomputedText.Params params) {
        this.paint = params.getTextPaint();
        this.textDirection = params.getTextDirection();
        this.breakStrategy = params.getBreakStrategy();
        this.hyphenationFrequency = params.getHyphenationFrequency();
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TextLayoutParams)) {
            return false;
        }
        TextLayoutParams textLayoutParams = (TextLayoutParams) obj;
        int otherBreakStrategy = textLayoutParams.breakStrategy;
        int ownBreakStrategy = this.breakStrategy;
        // The integer checks come first, so a mismatch there skips all paint reads.
        if (ownBreakStrategy != otherBreakStrategy || this.hyphenationFrequency != textLayoutParams.hyphenationFrequency) {
            return false;
        }
        TextPaint textPaint = this.paint;
        float textSize = textPaint.getTextSize();
        TextPaint textPaint2 = textLayoutParams.paint;
        // The paint is compared by text size, scale, skew, letter spacing, font feature settings
        // (null-safe through TextUtils.equals), flags and locales; for example, sizes 14 and 16
        // make the holders unequal.
        if (textSize != textPaint2.getTextSize() || textPaint.getTextScaleX() != textPaint2.getTextScaleX() || textPaint.getTextSkewX() != textPaint2.getTextSkewX() || textPaint.getLetterSpacing() != textPaint2.getLetterSpacing() || !TextUtils.equals(textPaint.getFontFeatureSettings(), textPaint2.getFontFeatureSettings()) || textPaint.getFlags() != textPaint2.getFlags() || !textPaint.getTextLocales().equals(textPaint2.getTextLocales())) {
            return false;
        }
        // Two null typefaces match, but a null and a non-null typeface do not.
        Typeface typeface = textPaint.getTypeface();
        if (typeface == null) {
            if (textPaint2.getTypeface() != null) {
                return false;
            }
        } else if (!typeface.equals(textPaint2.getTypeface())) {
            return false;
        }
        // Direction heuristics are compared by identity, so only the same instance matches.
        return this.textDirection == textLayoutParams.textDirection;
    }

    public final int hashCode() {
        int strategy = this.breakStrategy;
        // Objects.hash combines the boxed paint attributes with the other fields.
        return Objects.hash(new Object[]{Float.valueOf(this.paint.getTextSize()), Float.valueOf(this.paint.getTextScaleX()), Float.valueOf(this.paint.getTextSkewX()), Float.valueOf(this.paint.getLetterSpacing()), Integer.valueOf(this.paint.getFlags()), this.paint.getTextLocales(), this.paint.getTypeface(), Boolean.valueOf(this.paint.isElegantTextHeight()), this.textDirection, Integer.valueOf(strategy), Integer.valueOf(this.hyphenationFrequency)});
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("{");
        TextPaint textPaint = this.paint;
        stringBuilder.append("textSize=" + textPaint.getTextSize());
        stringBuilder.append(", textScaleX=" + textPaint.getTextScaleX());
        stringBuilder.append(", textSkewX=" + textPaint.getTextSkewX());
        int sdkInt = Build.VERSION.SDK_INT;
        stringBuilder.append(", letterSpacing=" + textPaint.getLetterSpacing());
        stringBuilder.append(", elegantTextHeight=" + textPaint.isElegantTextHeight());
        stringBuilder.append(", textLocale=" + textPaint.getTextLocales());
        stringBuilder.append(", typeface=" + textPaint.getTypeface());
        // Font variation settings are appended only on API 26 and later.
        if (sdkInt >= 26) {
            stringBuilder.append(", variationSettings=" + textPaint.getFontVariationSettings());
        }
        stringBuilder.append(", textDir=" + this.textDirection);
        stringBuilder.append(", breakStrategy=" + this.breakStrategy);
        stringBuilder.append(", hyphenationFrequency=" + this.hyphenationFrequency);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    public TextLayoutParams(TextPaint type, TextDirectionHeuristic textDirectionHeuristic, int breakStrategy, int hyphenationFrequency) {
        // On API 29 and later the values also pass through a PrecomputedText.Params builder
        // obtained from ApiHelper; the fields below are set the same way on every API level.
        if (Build.VERSION.SDK_INT >= 29) {
            ApiHelper.buildParams(ApiHelper.createParamsBuilder(type).setBreakStrategy(breakStrategy).setHyphenationFrequency(hyphenationFrequency).setTextDirection(textDirectionHeuristic));
        }
        this.paint = type;
        this.textDirection = textDirectionHeuristic;
        this.breakStrategy = breakStrategy;
        this.hyphenationFrequency = hyphenationFrequency;
    }
}
