package com.elmelix.meestcreateparcel.presentation.customView.insurance

import app.binding.InsuranceViewBinding

import app.ui.util.bindingClick
import app.ui.util.double
import app.ui.util.gone
import app.ui.util.hideKeyboard
import app.ui.util.visible

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.elmelix.meestcore.presentation.customView.inputField.InputFieldView
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.domain.model.insurance.InsuranceDataUi

import java.math.BigDecimal
import java.math.RoundingMode

import kotlin.jvm.JvmOverloads

/**
 * Shows insurance in a read-only block with an edit icon, or in an edit block with an input field
 * and save and cancel buttons; only one block is visible at a time.
 */
class InsuranceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    val binding: InsuranceViewBinding
    var saveListener: ((Double) -> Unit?)? = null
    var onInsuranceChangeListener: ((String) -> Unit)? = null
    var onNonCompensatedItemsListener: (() -> Unit?)? = null
    var onEditCLickListener: (() -> Unit?)? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.insurance_view, this, false)
        addView(view)

        binding = InsuranceViewBinding.bind(view)
        // The result is not used: the listeners are set in every mode
        isInEditMode
        with(binding) {
            initListeners()

            tvNonCompensatedItems.bindingClick {
                onNonCompensatedItemsListener?.invoke()
            }
        }
    }

    /**
     * Опис функції: Функція ініціалізує обробники подій для кнопок і полів вводу в межах компонента інтерфейсу.
     * Параметри:
     *  Немає. Працює з заздалегідь зв'язаними компонентами через `binding`.
     * Повернення:
     *  Функція нічого не повертає, лише налаштовує обробники для елементів.
     */
    private fun InsuranceViewBinding.initListeners() {
        ivEdit.bindingClick { onEditCLickListener?.invoke() }

        btnCancel.bindingClick {
            // Cancel restores the input from the fee label, not from the last saved amount; if
            // that label does not parse as a number the field is emptied.
            inputField.inputText = tvInsuranceFeeDomestic.double?.toString() ?: ""
            llEditButtons.gone()
            clEditBlock.gone()
            clData.visible()
        }
        btnSave.bindingClick {
            val insuranceInput = inputField.inputText.double
            // The raw input is parsed on save and passed on; the view does not switch back to read
            // mode itself, that is left to setDefaultInsuranceData.
            saveListener?.invoke(insuranceInput)
        }

        inputField.setupFilters()

        inputField.setOnTextChangeListener({ insuranceText ->
            onInsuranceChangeListener?.invoke(insuranceText)
        })

    }

    /**
     * Опис функції: Функція встановлює початкові дані страхування та повертає компонент
     * у режим перегляду.
     * Параметри:
     *  insuranceDataUi: InsuranceDataUi — об'єкт, що містить дані про страхування, такі як сума страхування,
     *  текст страхування та інші налаштування.
     * Повернення:
     *  Функція не повертає значення, вона лише змінює стан компонентів на основі переданих даних.
     */
    fun setDefaultInsuranceData(insuranceDataUi: InsuranceDataUi) {
        with(binding) {
            // Clearing text and error first means stale edit values never carry into the next edit
            // session.
            inputField.clearText()
            inputField.clearError()

            tvInsuranceText.text = insuranceDataUi.insuranceText

            val insuranceColor = getInsuranceFeeColor(insuranceDataUi.insuranceFeeText)
            tvInsuranceFee.setTextColor(insuranceColor)
            tvInsuranceFee.text = insuranceDataUi.insuranceFeeText

            clEditBlock.gone()
            clData.isVisible = true
            ivEdit.isVisible = insuranceDataUi.isEditable
            // Clickability follows editability, so a hidden icon cannot be tapped either.
            ivEdit.isClickable = insuranceDataUi.isEditable
            tvNonCompensatedItems.isVisible = insuranceDataUi.isNonCompensatedItemsBtnVisible

            inputField.setTitle(insuranceDataUi.insuranceAmountTitle)
            tvInsuranceAmountTitle.text = insuranceDataUi.insuranceAmountTitle

            // Returning to read mode hides the keyboard that the input field may have opened.
            hideKeyboard()
        }
    }

    /**
     * Опис функції: Функція встановлює дані про страхування для внутрішнього використання, включаючи відображення специфічних для цього формату елементів.
     * Параметри:
     *  insuranceDataUi: InsuranceDataUi — об'єкт, що містить дані про страхування, такі як сума страхування, тексти для полів вводу, та статус змінюваних елементів.
     * Повернення:
     *  Функція не повертає значення, вона лише змінює стан компонентів на основі переданих даних.
     */
    fun setDomesticInfo(insuranceDataUi: InsuranceDataUi) {

        // A zero amount leaves the current input untouched, so a field the user has emptied is not
        // filled with "0".
        if (insuranceDataUi.insurance != 0.0) {
            // The change listener is removed while text is set programmatically so that filling
            // the field does not report a user change; it is reattached right after.
            binding.inputField.setOnTextChangeListener(null)

            // Truncated to two decimals and trailing zeros stripped, e.g. 1500.459 becomes
            // "1500.45" and 200.0 becomes "200".
            binding.inputField.inputText = (
                BigDecimal.valueOf(insuranceDataUi.insurance).setScale(2, RoundingMode.DOWN)
                    .stripTrailingZeros().toPlainString()
            )

            binding.inputField.setOnTextChangeListener({ insuranceText ->
                onInsuranceChangeListener?.invoke(insuranceText)
            })
        }
        binding.tvInsuranceFeeDomestic.setTextColor(getInsuranceFeeColor(insuranceDataUi.insuranceFeeText))
        binding.tvInsuranceFeeDomestic.text = insuranceDataUi.insuranceFeeText

        with(binding) {
            inputField.setTitle(insuranceDataUi.insuranceAmountTitle)
            tvInsuranceAmountTitle.text = insuranceDataUi.insuranceAmountTitle

            clData.gone()
            clEditBlock.isVisible = true
            llEditButtons.visible()
        }
    }

    /**
     * Опис функції: Встановлює стан помилки для поля вводу.
     * Параметри:
     *  - errorText: String? — текст помилки, який відображається. Якщо текст помилки порожній або null, помилка очищується.
     * Повернення:
     *  - Функція не повертає значення. Вона змінює стан поля вводу: встановлює або очищає текст помилки.
     */
    fun setErrorState(errorText: String?) {
        if (errorText.isNullOrEmpty()) {
            binding.inputField.clearError()
        } else {
            binding.inputField.setError(errorText)
        }
    }

    /**
     * Опис функції: Функція встановлює значення страхування на інтерфейсі.
     * Параметри:
     *  insuranceFee: String — рядок, що містить значення страхування, яке необхідно відобразити на інтерфейсі.
     * Повернення:
     *  Функція не повертає значення, вона змінює стан елементів інтерфейсу на основі переданого значення страхування.
     */
    fun setInsuranceFeeValue(insuranceFee: String) {
        binding.tvInsuranceFeeDomestic.setTextColor(getInsuranceFeeColor(insuranceFee))
        binding.tvInsuranceFeeDomestic.text = insuranceFee
    }

    /**
     * Опис функції: Функція визначає відповідний колір для відображення значення страхування
     * на інтерфейсі на основі переданого значення.
     * Параметри:
     *  insuranceFee: String — рядок, що представляє значення страхування. Якщо він збігається з рядком
     *  безкоштовного страхування, буде використовуватись один колір, якщо ні — інший.
     * Повернення:
     *  Повертає цілочисельне значення кольору для відповідного рендерингу на інтерфейсі.
     */
    fun getInsuranceFeeColor(insuranceFee: String): Int {
        // The color depends on an exact, case-sensitive match with the localized free-insurance
        // string, so the fee text must be produced from that same resource.
        return if (insuranceFee.equals(context.getString(R.string.insurance_free), ignoreCase = false)) {
            com.elmelix.meestcore.R.color.positive500
        } else {
            com.elmelix.meestcore.R.color.gray600
        }.let { ContextCompat.getColor(context, it) }
    }


}
