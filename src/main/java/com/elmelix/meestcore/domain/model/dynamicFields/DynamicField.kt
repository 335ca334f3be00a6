/*
 * Describes form fields in two shapes: free-text input with type, length and regex rules, or a
 * choice from a list or a date range. Both share an id, labels, an optional tip and anchor, a
 * required flag and a mutable text holding the current value.
 */
package com.elmelix.meestcore.domain.model.dynamicFields

import androidx.annotation.Keep
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.presentation.customView.inputField.InputFiledTypes
import java.util.Calendar

@Keep
sealed class DynamicField {

    abstract val id: String
    abstract val title: String
    abstract val hint: String
    /**
     * Because text is var, the current entry is changed in place on the instance, and data class
     * equals and hashCode include it, so both shift when it changes.
     */
    abstract var text: String?
    abstract val tipText: String?
    abstract val anchorId: String?

    abstract val isRequired: Boolean

    @Keep
    data class InputText(
        override val id: String,
        override val title: String,
        override val hint: String,
        override var text: String?,
        val inputType: InputFiledTypes,
        val maxLength: Int = 50,
        val isEditable: Boolean = true,
        val showAutoCompleteIcon: Boolean = false,
        val validationRegex: List<ValidationRegexModel>,
        override val isRequired: Boolean,
        override val tipText: String?,
        override val anchorId: String?,
    ) : DynamicField()

    /**
     * backendValue is also mutable and kept apart from text, so the displayed text and the stored
     * backend value can be set separately.
     */
    @Keep
    data class Selectable(
        override val id: String,
        override val title: String,
        override var text: String?,
        var backendValue: String,
        override val hint: String,
        val arrowVisibility: Boolean,
        val selectableData: List<SelectableDataUi>,
        val datePicker: Boolean,
        val minDate: Calendar,
        val maxDate: Calendar,
        override val isRequired: Boolean,
        override val tipText: String?,
        override val anchorId: String?,
    ) : DynamicField()

}
