/*
 * Shows two mutually exclusive insurance choices, full and base, each made of a radio button, a
 * title and a description. Taps on a title, description or button check that button. Its
 * checked-change listener then fires the matching public callback, sets how enabled the rows are,
 * and unchecks the other button. setData fills the texts from the model, applies the state's
 * enabled pattern, then checks a button through setCheckedType. That check fires the listeners
 * too, so the callbacks should be assigned before setData is called.
 */
package com.elmelix.meestcreateparcel.presentation.customView.insurance

import app.binding.InsuranceRadioGroupBinding as LocationContentBinding

import app.ui.util.bindingClick

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.view.isVisible

import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.presentation.customView.insurance.model.InsuranceRadioGroupModel
import com.elmelix.meestcreateparcel.presentation.customView.insurance.model.InsuranceRadioGroupState
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.model.InsuranceType

import kotlin.jvm.JvmOverloads

class InsuranceRadioGroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * Assigned once in init, after the inflated layout has been added to this FrameLayout.
     */
    val binding: LocationContentBinding
    /**
     * Each callback is optional and invoked with a null-safe call, so leaving it null just skips
     * notification.
     */
    var onFullInsuranceSelectedCallback: (() -> Unit?)? = null
    var onBaseInsuranceSelectedCallback: (() -> Unit?)? = null
    var onNonCompensatedItemsListener: (() -> Unit?)? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.location_content, this, false)
        addView(view)

        binding = LocationContentBinding.bind(view)
        // In the layout editor preview no click or checked-change listeners are attached, so the
        // preview stays static.
        if (!isInEditMode) {
            with(binding) {
                // Tapping the title or description of an option checks that option's radio button,
                // which then runs its checked-change listener below.
                tvInsuranceFullTitle.bindingClick {
                    mrbInsuranceFull.isChecked = true
                }

                tvInsuranceFullDescription.bindingClick {
                    mrbInsuranceFull.isChecked = true
                }

                tvBaseInsuranceFullTitle.bindingClick {
                    mrbBasicInsurance.isChecked = true
                }

                tvBasicInsuranceFullDescription.bindingClick {
                    mrbBasicInsurance.isChecked = true
                }

                // Forces the checked state to true on a tap rather than flipping it, so a tap on
                // the selected button keeps it selected.
                mrbInsuranceFull.bindingClick {
                    mrbInsuranceFull.isChecked = true
                }
                mrbBasicInsurance.bindingClick {
                    mrbBasicInsurance.isChecked = true
                }

                // Acts only on b == true. Unchecking the other button on the last line fires that
                // button's listener with false, which does nothing, so the two listeners never
                // call each other in a loop.
                mrbInsuranceFull.setOnCheckedChangeListener { compoundButton, b ->
                    if (b) {
                        onFullInsuranceSelectedCallback?.invoke()
                        setViewsEnabled(true)
                        mrbBasicInsurance.isChecked = false
                    }
                }
                mrbBasicInsurance.setOnCheckedChangeListener { compoundButton, b ->
                    if (b) {
                        onBaseInsuranceSelectedCallback?.invoke()
                        // setViewsEnabled(false) disables and dims both options, including the
                        // base option just checked.
                        setViewsEnabled(false)
                        mrbInsuranceFull.isChecked = false
                    }
                }

                tvNonCompensatedItems.bindingClick {
                    onNonCompensatedItemsListener?.invoke()
                }
            }
        }
        // Runs in every mode, so both options start disabled at 0.5 alpha until a selection or
        // setData changes them.
        setViewsEnabled(false)
    }

    /**
     * Опис функції: Функція керує станом елементів вводу та відображення даних страхування,
     * роблячи їх активними або неактивними залежно від переданого значення.
     * Параметри:
     *  isEnabled: Boolean — прапорець, що визначає увімкнути (true) або вимкнути (false) елементи вводу та відображення даних.
     * Повернення:
     *  Відсутнє безпосереднє повернення, функція змінює стан елементів у класі.
     */
    fun setViewsEnabled(isEnabled: Boolean) {
        // Enabled rows are fully opaque and disabled rows are drawn at half opacity, for both the
        // buttons and their texts.
        val alpha = if (isEnabled) 1.0f else 0.5f

        with(binding) {
            mrbInsuranceFull.isEnabled = isEnabled
            mrbInsuranceFull.alpha = alpha
            tvInsuranceFullTitle.isEnabled = isEnabled
            tvInsuranceFullTitle.alpha = alpha
            tvInsuranceFullDescription.isEnabled = isEnabled
            tvInsuranceFullDescription.alpha = alpha
            mrbBasicInsurance.isEnabled = isEnabled
            mrbBasicInsurance.alpha = alpha
            tvBaseInsuranceFullTitle.isEnabled = isEnabled
            tvBaseInsuranceFullTitle.alpha = alpha
            tvBasicInsuranceFullDescription.isEnabled = isEnabled
            tvBasicInsuranceFullDescription.alpha = alpha
        }
    }


    /**
     * Опис функції: Функція призначена для встановлення даних страхування на компоненти.
     * Параметри:
     *  data: InsuranceRadioGroupModel — об'єкт, що містить дані для страхування.
     * Повернення:
     *  Функція не повертає значення, вона лише змінює стан компонентів на основі переданих даних.
     */
    fun setData(data: InsuranceRadioGroupModel) {
        with(binding) {
            // An empty fee string hides the fee view instead of showing blank text.
            tvInsuranceFeeValue.isVisible = data.feeValue.isNotEmpty()
            tvInsuranceFeeValue.text = data.feeValue
            val baseInsuranceDescription = context.getString(R.string.base_insurance_description)
            // Builds the base description from three parts joined by single spaces. For example,
            // description "D", limit 500 and group text "G" give "D 500 G".
            val inGroup =
                "${baseInsuranceDescription} ${data.limit} ${context.getString(R.string.in_group)}"

            val baseInsuranceTitle = context.getString(R.string.base_insurance_title)
            val uahZero = context.getString(R.string.uah_zero)
            val fullText = "$baseInsuranceTitle $uahZero"
            // Styles only the part after the title. A 4-character title and a 5-character amount
            // give a 10-character text, and the span covers indices 4 to 10, which is the space
            // plus the amount.
            val color =
                SpannableString(fullText).apply {
                    setSpan(
                        TextAppearanceSpan(
                            context,
                            R.style.InsuranceSmallHintStyle
                        ),
                        baseInsuranceTitle.length,
                        fullText.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

            tvInsuranceFullTitle.text = data.fullInsuranceTitle
            tvInsuranceFullDescription.text = data.fullInsuranceDescription
            tvBaseInsuranceFullTitle.text = color
            tvBasicInsuranceFullDescription.text = inGroup
            tvNonCompensatedItems.isVisible = data.isNonCompensatedBtnVisible

            when (data.state) {
                // Enables and fully shows only the base option rows, while the full option rows
                // stay disabled at 0.5 alpha.
                InsuranceRadioGroupState.BASIC_ENABLE -> {
                    mrbBasicInsurance.isEnabled = true
                    mrbBasicInsurance.alpha = 1f
                    tvBaseInsuranceFullTitle.isEnabled = true
                    tvBaseInsuranceFullTitle.alpha = 1f
                    tvBasicInsuranceFullDescription.isEnabled = true
                    tvBasicInsuranceFullDescription.alpha = 1f
                    mrbInsuranceFull.isEnabled = false
                    mrbInsuranceFull.alpha = 0.5f
                    tvInsuranceFullTitle.isEnabled = false
                    tvInsuranceFullTitle.alpha = 0.5f
                    tvInsuranceFullDescription.isEnabled = false
                    tvInsuranceFullDescription.alpha = 0.5f
                }

                InsuranceRadioGroupState.FULL_ENABLE -> setViewsEnabled(true)
                InsuranceRadioGroupState.FULL_DISABLE -> setViewsEnabled(false)
            }

            // Runs after the state is applied. If this checks a button, that button's listener
            // calls setViewsEnabled, which replaces the enabled pattern set above. For example,
            // BASIC_ENABLE with BASE_INSURANCE ends with every row disabled.
            setCheckedType(data.type)
        }
    }

    /**
     * Опис функції: Функція встановлює відповідну радіокнопку для переданого типу страхування,
     * обробляючи можливі варіанти страхування.
     * Параметри:
     *  type: InsuranceType — тип страхування, який потрібно вибрати (повна або базова страховка, або вимкнено).
     * Повернення:
     *  Функція не повертає значення, вона змінює стан елементів інтерфейсу на основі переданого типу.
     */
    fun setCheckedType(type: InsuranceType) {
        // The when expression yields the button to toggle. UNDEFINED returns early and leaves both
        // buttons unchanged. toggle() flips the current state, so a button that is already checked
        // becomes unchecked, and its listener ignores that change.
        when (type) {
            InsuranceType.FULL_INSURANCE -> binding.mrbInsuranceFull
            InsuranceType.BASE_INSURANCE -> binding.mrbBasicInsurance
            InsuranceType.UNDEFINED -> return
        }.toggle()
    }
}
