/*
 * Builds a table once, at class load, from WorkingHoursType ordinals to the switch case numbers 1,
 * 2 and 3, sized to the enum's constant count at run time.
 */
package app.filter;

import com.elmelix.meestcreateparcel.domain.model.filter.WorkingHoursType;

// Maps WorkingHoursType ordinals to switch case indices
public abstract class WorkingHoursMapping {
    /**
     * Ordinals not assigned below stay 0, which matches no case.
     */
    public static final int[] $SwitchMap$com$meest$meestcreateparcel$domain$model$filter$WorkingHoursType;

    static {
        int[] mapping = new int[WorkingHoursType.values().length];
        // Each assignment has its own try, so a constant that cannot be resolved at run time
        // leaves only its own entry at 0.
        try {
            mapping[WorkingHoursType.FULL_WEEK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[WorkingHoursType.OPEN_NOW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[WorkingHoursType.WEEKENDS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$meest$meestcreateparcel$domain$model$filter$WorkingHoursType = mapping;
    }
}
