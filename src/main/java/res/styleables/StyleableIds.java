/*
 * Holds five fixed arrays of attribute ids, one per styleable. The ids in every array are in
 * ascending order.
 */
package res.styleables;

// Attribute id arrays of the styleables used in this module.
public abstract class StyleableIds {

    public static final int[] barAttrs = {16843173, 16843551, 16844359, 2130903091, 2130903720};
    public static final int[] iconAttrs = {2130903605, 2130903606, 2130903607, 2130903608, 2130903609, 2130903610, 2130903611};
    public static final int[] itemAttrs = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903603, 2130903612, 2130903613, 2130903614, 2130904411};
    public static final int[] gridAttrs = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    /**
     * Its first id is also the first id of barAttrs, so the two styleables share that attribute.
     */
    public static final int[] spacingAttrs = {16843173, 16844052};
}
