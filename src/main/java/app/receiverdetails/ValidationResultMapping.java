/*
 * Fills, once when the class loads, an array indexed by ValidationResult ordinal with branch
 * numbers 1 for SUCCESS and 2 for ERROR. Any other constant's slot stays at 0.
 */
package app.receiverdetails;

import com.elmelix.meestcore.domain.model.ValidationResult;

public abstract class ValidationResultMapping {

    // Maps ValidationResult ordinals to switch case numbers
    public static final int[] $SwitchMap$com$meest$meestcore$domain$model$ValidationResult;

    static {
        int[] caseNumbers = new int[ValidationResult.values().length];
        try {
            caseNumbers[ValidationResult.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            caseNumbers[ValidationResult.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$meest$meestcore$domain$model$ValidationResult = caseNumbers;
    }
}
