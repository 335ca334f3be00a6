/*
 * Static wrappers that pass their arguments straight to platform calls and keep no state. They
 * cover three kinds of call: WindowInsets.Builder constructors and inset setters,
 * AccessibilityManager's recommended-timeout query, and CoordinatorLayout's saving of styleable
 * attribute data. Callers reach these calls through one class and get back whatever the platform
 * returns.
 */
package app.coordinator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class CoordinatorCompat {
    public static void setSystemGestureInsets(WindowInsets.Builder builder, Insets outInsets) {
        builder.setSystemGestureInsets(outInsets);
    }

    public static void setMandatorySystemGestureInsets(WindowInsets.Builder builder, Insets outInsets) {
        builder.setMandatorySystemGestureInsets(outInsets);
    }

    public static void setTappableElementInsets(WindowInsets.Builder builder, Insets outInsets) {
        builder.setTappableElementInsets(outInsets);
    }

    /**
     * Passes the caller's own timeout i with a fixed content-flags value of 3. The platform may
     * return i itself or a timeout based on the user's accessibility settings.
     */
    public static int getRecommendedTimeoutMillis(AccessibilityManager am, int i) {
        return am.getRecommendedTimeoutMillis(i, 3);
    }

    public static WindowInsets.Builder createInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    public static WindowInsets.Builder createInsetsBuilderFrom(WindowInsets insets) {
        return new WindowInsets.Builder(insets);
    }

    public static void setSystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void saveAttributeData(CoordinatorLayout coordinatorLayout, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray) {
        // Uses the fixed attribute id shown as the default style attribute and 0 as the default
        // style resource. The context, styleable array, attribute set and typed array go through
        // as given.
        coordinatorLayout.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, 2130903405, 0);
    }

    public static void setStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }
}
