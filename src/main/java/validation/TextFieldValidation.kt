/*
 * Checks a typed field value against a list of patterns and reports success or the error text of
 * the first pattern that fails.
 */
package validation

import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcore.domain.model.dynamicFields.ValidationRegexModel
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel

/**
 * Checks a typed value against a dynamic field's patterns: the first pattern it fails to match
 * supplies the error text; with no failing pattern the value is valid.
 */
fun FormValidator.validateTextField(text: String, validationRegex: List<ValidationRegexModel?>): SimpleValidationModel {
    val validation = validationRegex.filterNotNull().firstOrNull {
        // Each pattern must match the whole trimmed text, and a pattern that cannot be compiled
        // counts as failing, so its error text is shown.
        !runCatching { Regex(it.regex).matches(text.trim()) }.getOrElse { false }
    }
    return if (validation != null) SimpleValidationModel(ValidationResult.ERROR, validation.errorText)
    else SimpleValidationModel(ValidationResult.SUCCESS)
}
