/*
 * Holds one typed custom attribute value for a constraint layout and builds such values from XML.
 * parseAttributes reads one XML element's styled attributes, keeps the last name and the last
 * typed value it finds, and stores a new instance under that name in the caller's map. setValue
 * routes the boxed value into the one field that matches attributeType, so attributeType must be
 * set before setValue runs.
 */
package app.constraint.attribute;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.TypedValue;
import android.util.Xml;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintAttribute.AttributeType;

import java.util.HashMap;

public final class ConstraintAttributeValue {
    /**
     * Only one value field is meaningful per instance, the one setValue picks for attributeType;
     * the others keep their defaults.
     */
    public int colorValue;
    public float floatValue;
    public int intValue;
    public String stringValue;
    public boolean booleanValue = false;
    /**
     * Set by parseAttributes when the name came from index 10 rather than index 0.
     */
    public boolean fromMethod = false;

    public AttributeType attributeType;

    public ConstraintAttributeValue() {
    }

    /**
     * Copies only the type from the given instance, then stores the new value under that type;
     * fromMethod and the old value fields are not copied.
     */
    public ConstraintAttributeValue(@NonNull ConstraintAttributeValue constraintAttributeValue, @NonNull Object value) {
        this.attributeType = constraintAttributeValue.attributeType;
        setValue(value);
    }

    /**
     * The object must match attributeType: an Integer for INT, REFERENCE and both color types, a
     * Float for FLOAT and DIMENSION, otherwise a String or Boolean. A mismatch throws
     * ClassCastException, and a null attributeType makes the switch throw NullPointerException.
     */
    public final void setValue(@NonNull Object obj) {
        switch (attributeType) {
            case STRING_TYPE:
                stringValue = (String) obj;
                break;
            case INT_TYPE:
            case REFERENCE_TYPE:
                intValue = (int) obj;
                break;
            case FLOAT_TYPE:
            case DIMENSION_TYPE:
                floatValue =  (float) obj;
                break;
            case COLOR_DRAWABLE_TYPE:
            case COLOR_TYPE:
                colorValue = (int) obj;
                break;
            case BOOLEAN_TYPE:
                booleanValue = (boolean) obj;
                break;
        }
    }

    public static void parseAttributes(@NonNull Context context, @NonNull XmlResourceParser xmlPullParser, @NonNull HashMap<String, ConstraintAttributeValue> map) {
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlPullParser), ConstraintStyleables.customAttribute);
        int indexCount = typedArrayObtainStyledAttributes.getIndexCount();
        String str = null;
        boolean method = false;
        Object value = null;
        AttributeType type = null;
        // Each recognised index overwrites either the name or the value and type pair, so when
        // several value indices appear only the last one read survives.
        for (int i2 = 0; i2 < indexCount; i2++) {
            int index = typedArrayObtainStyledAttributes.getIndex(i2);
            if (index == 0) {
                str = typedArrayObtainStyledAttributes.getString(index);
                if (str != null && str.length() > 0) {
                    // Capitalises the first letter, so "alpha" becomes "Alpha"; an empty string is
                    // left unchanged.
                    str = Character.toUpperCase(str.charAt(0)) + str.substring(1);
                }
            } else if (index == 10) {
                str = typedArrayObtainStyledAttributes.getString(index);
                method = true;
            } else if (index == 1) {
                value = Boolean.valueOf(typedArrayObtainStyledAttributes.getBoolean(index, false));
                type = AttributeType.BOOLEAN_TYPE;
            } else if (index == 3) {
                type = AttributeType.COLOR_TYPE;
                value = Integer.valueOf(typedArrayObtainStyledAttributes.getColor(index, 0));
            } else if (index == 2) {
                type = AttributeType.COLOR_DRAWABLE_TYPE;
                value = Integer.valueOf(typedArrayObtainStyledAttributes.getColor(index, 0));
            } else if (index == 7) {
                type = AttributeType.DIMENSION_TYPE;
                // The dimension is read and then scaled again as a dip value with the display
                // metrics, so with a density of 2 a read value of 8 becomes 16.
                value = Float.valueOf(TypedValue.applyDimension(1, typedArrayObtainStyledAttributes.getDimension(index, 0.0f), context.getResources().getDisplayMetrics()));
            } else if (index == 4) {
                type = AttributeType.DIMENSION_TYPE;
                value = Float.valueOf(typedArrayObtainStyledAttributes.getDimension(index, 0.0f));
            } else if (index == 5) {
                type = AttributeType.FLOAT_TYPE;
                value = Float.valueOf(typedArrayObtainStyledAttributes.getFloat(index, Float.NaN));
            } else if (index == 6) {
                type = AttributeType.INT_TYPE;
                value = Integer.valueOf(typedArrayObtainStyledAttributes.getInteger(index, -1));
            } else if (index == 9) {
                type = AttributeType.STRING_TYPE;
                value = typedArrayObtainStyledAttributes.getString(index);
            } else if (index == 8) {
                type = AttributeType.REFERENCE_TYPE;
                int resourceId = typedArrayObtainStyledAttributes.getResourceId(index, -1);
                // When the attribute holds no resource reference, falls back to its plain integer;
                // -1 remains if neither is present.
                if (resourceId == -1) {
                    resourceId = typedArrayObtainStyledAttributes.getInt(index, -1);
                }
                value = Integer.valueOf(resourceId);
            }
        }
        // Nothing is stored unless both a name and a value were found, and an existing entry with
        // the same name is replaced.
        if (str != null && value != null) {
            ConstraintAttributeValue constraintAttributeValue = new ConstraintAttributeValue();
            constraintAttributeValue.attributeType = type;
            constraintAttributeValue.fromMethod = method;
            constraintAttributeValue.setValue(value);
            map.put(str, constraintAttributeValue);
        }
        // Returns the TypedArray to the framework; it must not be read after this.
        typedArrayObtainStyledAttributes.recycle();
    }
}
