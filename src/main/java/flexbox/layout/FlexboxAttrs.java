/*
 * Two fixed tables of attribute resource identifiers, twelve for the layout and ten for its items,
 * each listed in ascending order.
 */
package flexbox.layout;

public abstract class FlexboxAttrs {
    public static final int[] mFlexboxAttrs = {
        2130903088, 2130903089, 2130903465, 2130903466, 2130903467, 2130903567, 2130903568, 2130903716, 2130903903, 2130904139, 2130904140, 2130904141
    };
    public static final int[] mFlexItemAttrs = {
        2130903736, 2130903791, 2130903792, 2130903793, 2130903804, 2130903805, 2130903806, 2130903807, 2130903809, 2130903813
    };
}
