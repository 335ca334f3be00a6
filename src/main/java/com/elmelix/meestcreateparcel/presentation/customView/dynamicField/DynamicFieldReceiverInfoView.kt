/*
 * Builds a vertical form with one child view per DynamicField: an InputFieldView for text fields
 * or a SelectableField for selectable ones, plus an optional tip TextView under a field. Each
 * field view carries two tags. The plain tag is the field id. The R.id.object_model tag is the
 * DynamicField itself. Validation display, value collection and value updates all find views and
 * models through these tags. updateFields adds or removes views by id, and user actions leave
 * through the nullable callback properties.
 */
package com.elmelix.meestcreateparcel.presentation.customView.dynamicField

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcore.domain.model.dynamicFields.CollectedField
import com.elmelix.meestcore.domain.model.dynamicFields.DynamicField
import com.elmelix.meestcore.domain.model.dynamicFields.DynamicFieldValidationModel
import com.elmelix.meestcore.domain.model.dynamicFields.ValidationRegexModel
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.SelectionDataDialog
import com.elmelix.meestcore.presentation.customView.inputField.InputFieldView
import com.elmelix.meestcore.presentation.customView.selectableField.SelectableField
import com.elmelix.meestcreateparcel.R
import app.dialog.action.DynamicFieldAction
import java.util.Calendar
import utils.DimenUtils
import com.elmelix.meestcore.domain.model.dynamicFields.validationRegexList
import com.elmelix.meestcore.presentation.customView.inputField.typeIndex

class DynamicFieldReceiverInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * The JvmName on the setter avoids a JVM signature clash with the explicit setOnInfoIconClick
     * function below, which has the same parameter type.
     */
    @set:JvmName("assignOnInfoIconClick")
    var onInfoIconClick: ((view: View, infoMessage: String) -> Unit)? = null
    /**
     * Each input field's autocomplete click reads this property at click time, so it may be
     * assigned before or after updateFields.
     */
    var onAutoCompleteIconClick: (() -> Unit)? = null
    @set:JvmName("assignShowDialogCallback")
    var showDialogCallback: ((SelectionDataDialog) -> Unit)? = null
    var onDateSelectableViewClick: ((cal: Calendar, minCal: Calendar, fieldId: String) -> Unit)? = null
    @set:JvmName("assignOnSelectedFieldClick")
    var onSelectedFieldClick: ((fieldId: String, title: String, hint: String) -> Unit)? = null
    @set:JvmName("assignOnInputFieldTextChangeListener")
    var onInputFieldTextChangeListener: ((fieldId: String, text: String, validationRegexList: List<ValidationRegexModel>) -> Unit)? = null
    var active: Boolean = false

    init {
        // In layout preview the orientation is left at the LinearLayout default.
        if (!isInEditMode) {
            orientation = VERTICAL
        }
    }

    companion object {
    /**
     * An ERROR result shows the model's error text and any other result clears it. Views that are
     * neither InputFieldView nor SelectableField, such as tip TextViews, are left untouched.
     */
    fun applyValidationToView(view: View, model: SimpleValidationModel) {
        val isError = model.result == ValidationResult.ERROR
        val error = model.error
        when (view) {
            is InputFieldView -> view.setErrorOrRemoveErrorIfEmpty(if (isError) error else null)
            is SelectableField -> view.showError(if (isError) error else null, true)
        }
    }
    }

    /**
     * Results whose id matches no tagged view are skipped silently.
     */
    fun showValidationResults(resultList: List<DynamicFieldValidationModel>) {
        resultList.forEach { field ->
            findViewWithTag<View>(field.id)?.let { view ->
                applyValidationToView(view, field.validationResult)
            }
        }
    }

    /**
     * Applies a SUCCESS model to every child, which passes a null error and so clears any message.
     */
    fun clearValidationErrors() {
        for (view in children) {
            applyValidationToView(
                view,
                SimpleValidationModel(ValidationResult.SUCCESS)
                )
        }
    }

    /**
     * Children without a String tag or without a DynamicField under R.id.object_model are skipped,
     * so tip views never appear. A SelectableField contributes its backend value, not its
     * displayed text. If two children share an id, the later one wins.
     */
    fun collectFieldValues(): Map<String, CollectedField> = buildMap(childCount) {
        for (child in children) {
            val id = child.tag as? String ?: continue
            val dataObject = child.getTag(R.id.object_model) as? DynamicField ?: continue
            val value = when (child) {
                is InputFieldView -> child.inputText
                is SelectableField -> child.backendValue
                else -> ""
            }

            put(
                id,
                CollectedField(
                    id = id,
                    value = value,
                    field = dataObject
                )
            )
        }
    }

    /**
     * Diffs by tag. Views whose ids are no longer wanted are removed and missing ones are
     * appended. Views that already exist keep their old content; only updateFieldValue changes
     * them.
     */
    fun updateFields(fields: List<DynamicField>) {
        val existingViews = mutableListOf<View>()
        for (i in 0 until childCount) {
            getChildAt(i)?.let { existingViews += it }
        }
        // Children without a String tag fall under a null key, and the removal filter skips that
        // key, so those children are never removed here.
        val existingMap = existingViews.associateBy { it.tag as? String }
        // Ids of every field view and of the tip view shown under it
        val fieldsIdMap = fields.flatMap {
            val list = mutableListOf(it.id)
            if (!it.tipText.isNullOrEmpty()) list += "tip_${it.id}"
            list
        }.toSet()
        existingMap
            .filter { (id, _) -> id != null && id !in fieldsIdMap }
            .values
            .forEach { removeView(it) }

        // New views always go to the end. With existing [a] and fields [b, a], b is added after a
        // with a 12dp top margin, because index 0 belongs to b.
        fields.forEachIndexed { index, field ->
            if (!existingMap.containsKey(field.id)) {
                val view = when (field) {
                    is DynamicField.InputText -> InputFieldView(context).apply {
                        tag = field.id
                        setTag(R.id.object_model, field)
                        setTitle(field.title)
                        inputText = field.text.orEmpty()
                        setHint(field.hint)
                        setupInputType(field.inputType.typeIndex)
                        setMaxLength(field.maxLength)
                        isEnabled = field.isEditable
                        // passwordToggleEnabled mirrors showAutoCompleteIcon and decides whether
                        // the autocomplete drawable is placed at the end of the input.
                        passwordToggleEnabled = field.showAutoCompleteIcon
                        val endIcon = if (passwordToggleEnabled) ContextCompat.getDrawable(context, R.drawable.ic_input_field_autocomplete) else null
                        binding.etInput.setCompoundDrawablesWithIntrinsicBounds(null, null, endIcon, null)
                        setOnAutoCompleteClick {
                            onAutoCompleteIconClick?.invoke()
                        }
                        // Passes the field's own regex list, or an empty list when that list is
                        // null, with each text change.
                        setOnTextChangeListener { text ->
                            onInputFieldTextChangeListener?.invoke(field.id, text, field.validationRegexList ?: emptyList())
                        }
                        layoutParams = LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT
                        ).apply {
                            // Only the field at index 0 gets no top margin. The others get 12dp,
                            // converted to pixels through DIMEN_M.
                            topMargin = (if (index == 0) 0 else 12).DIMEN_M
                        }
                    }

                    is DynamicField.Selectable -> SelectableField(context).apply {
                        tag = field.id
                        setTag(R.id.object_model, field)
                        setTitle(field.title)
                        setSelectedText(field.text, true)
                        setHint(field.hint)
                        setupDatePicker(field.datePicker)
                        // The backend value falls back to the displayed text, then to "". For
                        // example, backendValue "" and text "Kyiv" give "Kyiv".
                        setupBackendValue(field.backendValue.takeIf { it.isNotEmpty() } ?: field.text ?: "")
                        // The hint label is visible only while no text is selected.
                        binding.tvHint.isVisible = field.text.isNullOrEmpty()
                        // When arrowVisibility is true the arrow is hidden but still takes up its
                        // space.
                        binding.ivSelect.isInvisible = field.arrowVisibility
                        setEnabledView(true)
                        binding.tvHint.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.enabled_color
                            )
                        )
                        // Clicks are handed to a DynamicFieldAction that receives the field, this
                        // container and the new view.
                        setOnSelectClickCallback(
                            DynamicFieldAction(field, this@DynamicFieldReceiverInfoView, this, DynamicFieldAction.TYPE_DYNAMIC_FIELD_CLICK)
                        )
                        layoutParams = LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT
                        ).apply {
                            topMargin = (if (index == 0) 0 else 12).DIMEN_M
                        }
                    }
                }
                this.addView(view)
            }
            val tipTextViewId: String = "tip_" + field.id
            // The tip is added only when tip text exists and no view with the tip id is present.
            // For a new field it lands directly after that field's view, since both are appended
            // in the same iteration.
            if (!field.tipText.isNullOrEmpty() && tipTextViewId !in existingMap.keys) {
                val textView = TextView(context, null, 0, R.style.Label_Light_12_Grey_8).apply {
                    tag = "tip_" + field.id
                    text = field.tipText ?: ""
                    setTextColor(ContextCompat.getColor(context, R.color.zores_10))

                    setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_secure, 0, 0, 0)
                    compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.spacing_6)

                    layoutParams = LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT
                    ).apply {
                        // Tips always get 12dp, even under the first field.
                        topMargin = 12.DIMEN_M
                    }
                }
                this.addView(textView)
            }
        }
    }

    /**
     * Does nothing when no view has the id. It returns early when the displayed text is unchanged,
     * so the error is not cleared and the model is not updated. For a SelectableField this means a
     * new backendValue with the same text is ignored.
     */
    fun updateFieldValue(fieldId: String, text: String, backendValue: String) {
        val view = findViewWithTag<View>(fieldId) ?: return
        when(view) {
            is InputFieldView -> {
                if(view.inputText == text) return
                view.inputText = text
                view.setErrorOrRemoveErrorIfEmpty(null)
            }
            is SelectableField -> {
                if(view.text == text) return
                view.setSelectedText(text, true)
                view.binding.tvHint.isVisible = text.isEmpty()
                view.setupBackendValue(backendValue)
                view.removeError()
            }
            else -> return
        }
        (view.getTag(R.id.object_model) as? DynamicField)?.let { dataObject ->
            when(dataObject) {
                is DynamicField.InputText -> dataObject.text = text
                is DynamicField.Selectable -> {
                    if(view is SelectableField) {
                        // Re-applies the date picker setup from the stored model after the text
                        // changes.
                        view.setupDatePicker(dataObject.datePicker)
                    }
                    dataObject.text = text
                }
            }
        }
    }

    /**
     * Built lazily over current child indices, so it reflects children added or removed before
     * iteration starts.
     */
    private inline val children: Sequence<View>
        get() = (0 until childCount).asSequence().map(::getChildAt)

    /**
     * Treats the receiver as dp and returns pixels through DimenUtils.dpToPx.
     */
    private inline val Int.DIMEN_M: Int get() = DimenUtils.dpToPx(this)

    fun setOnInfoIconClick(callback: ((view: View, infoMessage: String) -> Unit)?) {
        onInfoIconClick = callback
    }

    fun setShowDialogCallback(callback: ((SelectionDataDialog) -> Unit)?) {
        showDialogCallback = callback
    }

    fun setOnSelectedFieldClick(callback: ((fieldId: String, title: String, hint: String) -> Unit)?) {
        onSelectedFieldClick = callback
    }

    fun setOnInputFieldTextChangeListener(callback: ((fieldId: String, text: String, validationRegexList: List<ValidationRegexModel>) -> Unit)?) {
        onInputFieldTextChangeListener = callback
    }

    /**
     * Same result as collectFieldValues.
     */
    fun collectFields(): Map<String, CollectedField> = collectFieldValues()

    /**
     * Same behaviour as showValidationResults.
     */
    fun showErrors(resultList: List<DynamicFieldValidationModel>) = showValidationResults(resultList)
}
