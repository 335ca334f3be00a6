/*
 * A LinearLayout-based view that shows one goods item as a new-item entry form, a read-only saved
 * summary, or that summary with an edit form beneath it. setGoodsData stores the model, switches
 * the visible layout through setViewState, fills the fields for that state, asks the host to
 * scroll to fields flagged by validation, and runs a category check whose error lands on the
 * category selector. Each input field reports changes to its own GoodsInputCallback bound to this
 * view. checkGoodsFilledIn combines the entered values, the four public validity flags and a
 * snapshot taken in edit state, so saving is allowed only once something really changes.
 */
package com.elmelix.meestcreateparcel.presentation.customView.goodsItemView

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.binding.GoodsItemBinding as CourierDeliveryDetailsBinding
import app.usecase.goods.GoodsFieldValidationUseCase
import app.ui.util.ViewUtils
import views.ViewFinder
import app.goods.ui.GoodsValidationCallback
import app.goods.ui.GoodsInputCallback
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.bumptech.glide.toDoubleValue
import changelocation.reset
import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsDataUI
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsState
import com.elmelix.meestcreateparcel.presentation.customView.goodsItemView.model.GoodsFillActionModel
import com.elmelix.meestcreateparcel.presentation.customView.goodsItemView.model.GoodsParams
import com.elmelix.meestcreateparcel.presentation.customView.goodsItemView.model.GoodsValidationType

/**
 * JvmOverloads generates both the (Context) and the (Context, AttributeSet) constructors, so the
 * view can be built in code or inflated from XML.
 */
class GoodsView@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), KoinComponent {

    /**
     * Injected lazily through Koin and shared by validateField and validateGood, which each set
     * validationType and fieldValue on it before execute, so every call overwrites the inputs of
     * the previous one.
     */
    private val validateGoodUseCase by inject<GoodsFieldValidationUseCase>()
    /**
     * Inflated in init with attachToParent set to true, so the layout's children become children
     * of this LinearLayout.
     */
    val binding: CourierDeliveryDetailsBinding

    /**
     * Set from the model in new and edit states and compared with savedCategory in
     * checkGoodsFilledIn.
     */
    private var selectedCategory = ""

    /**
     * This class never assigns these four texts; checkGoodsFilledIn only reads them into
     * GoodsParams and compares them with the saved snapshot.
     */
    var goodsPrice = ""

    var goodsCount = ""

    var goodsImei = ""

    var goodsDescription = ""

    /**
     * Set to NEW_GOODS_STATE in init; setGoodsData branches on model.goodsState rather than on
     * this field.
     */
    var currentState: GoodsState = GoodsState.NEW_GOODS_STATE

    /**
     * Placeholder title that stands for no chosen category: categoryValid is not raised for it,
     * and no category validation runs when the model carries it.
     */
    private val defaultCategory = context.getString(R.string.meest_create_parcel_goods_select_category_title)

    /**
     * Snapshot of the stored item taken in setupEditState; checkGoodsFilledIn compares the current
     * values against it to decide whether anything changed.
     */
    private var savedCategory: String = ""
    private var savedPrice: String = ""
    private var savedCount: String = ""
    private var savedImei: String = ""
    private var savedDescription: String = ""

    /**
     * The setter gets the JVM name setGoodsDataValue because the default name would clash with the
     * method setGoodsData(GoodsDataUI), which has the same JVM signature.
     */
    @set:JvmName("setGoodsDataValue")
    var goodsData: GoodsDataUI? = null

    init {
        // Must come first, because every listener below reaches into the binding.
        binding = CourierDeliveryDetailsBinding.inflate(LayoutInflater.from(context), this, true)

        currentState = GoodsState.NEW_GOODS_STATE

        isInEditMode

        // Both category selectors forward to the same categorySelectCallback, which is read at
        // click time, so the host may assign it after construction.
        binding.viewNewGoodState.sfCategory.setOnSelectClickCallback {
            categorySelectCallback?.invoke()
        }
        // The four new-form fields get callbacks with indexes 0 to 3, and the edit-form fields
        // below get 4 to 7, so each field has a distinct index.
        binding.viewNewGoodState.ifvPrice.setOnTextChangeListener(GoodsInputCallback(this, 0))

        binding.viewNewGoodState.ifvQuantity.setOnTextChangeListener(GoodsInputCallback(this, 1))

        binding.viewNewGoodState.ifvImei.setOnTextChangeListener(GoodsInputCallback(this, 2))

        binding.viewNewGoodState.ifvDescription.setOnTextChangeListener(GoodsInputCallback(this, 3))


        //region editState
        binding.viewEditState.sfCategory.setOnSelectClickCallback {
            categorySelectCallback?.invoke()
        }
        binding.viewEditState.ifvPrice.setOnTextChangeListener(GoodsInputCallback(this, 4))

        binding.viewEditState.ifvQuantity.setOnTextChangeListener(GoodsInputCallback(this, 5))

        binding.viewEditState.ifvImei.setOnTextChangeListener(GoodsInputCallback(this, 6))

        binding.viewEditState.ifvDescription.setOnTextChangeListener(GoodsInputCallback(this, 7))
        //endregion

        ViewUtils.setOnClick(binding.ivEdit) {
            editClickListener?.invoke()
        }

        ViewUtils.setOnClick(binding.ivRemove) {
            removeClickListener?.invoke()
        }

        binding.viewEditState.ifvPrice.setupFilters(9)
        binding.viewNewGoodState.ifvPrice.setupFilters(9)
    }

    /**
     * The callbacks are nullable and invoked with ?., so any that are left unset are simply
     * skipped.
     */
    var categorySelectCallback: (() -> Unit)? = null

    var editClickListener: (() -> Unit)? = null

    var removeClickListener: (() -> Unit)? = null

    var onGoodsFilledInCallback: ((GoodsFillActionModel) -> Unit)? = null

    /**
     * Public flags written by setGoodsData and the setup methods and combined in
     * checkGoodsFilledIn; they persist between setGoodsData calls unless a setup method overwrites
     * them.
     */
    var categoryValid = false
    var priceValid = false
    var quantityValid = false
    var imeiValid = false

    /**
     * Receives the view to scroll to; a single setGoodsData call may invoke it several times, once
     * for each flagged field and then for the root.
     */
    var scrollToFieldCallback: ((View) -> Unit)? = null

    /**
     * Does nothing while goodsData is null. Otherwise it reports isValidData as true only when the
     * values differ from the snapshot and the required flags hold. Example: a plain non-document
     * item with categoryValid and quantityValid true but priceValid false gives isSaveEnabled
     * false, so isValidData is false whatever changed.
     */
    private fun checkGoodsFilledIn() {
        goodsData?.let { goodsDataUI ->
            val params = GoodsParams(
                price = goodsPrice,
                count = goodsCount,
                id = goodsDataUI.id,
                imei = goodsImei,
                description = goodsDescription
            )

            val isDataEqual = if(goodsDataUI.shouldShowImei){
                (selectedCategory == savedCategory
                        && goodsPrice.toDoubleValue() == savedPrice.toDoubleValue()
                        && goodsCount == savedCount
                        && goodsImei == savedImei
                        && goodsDescription == savedDescription)
            } else {
                (selectedCategory == savedCategory
                        && goodsPrice.toDoubleValue() == savedPrice.toDoubleValue()
                        && goodsCount == savedCount
                        && goodsDescription == savedDescription)
            }

            // IMEI items need all four flags, documents need only price, and other items need
            // category, quantity and price.
            val isSaveEnabled = if(goodsDataUI.shouldShowImei){
                categoryValid && quantityValid && priceValid && imeiValid
            } else {
                if(goodsDataUI.isDocument){
                    priceValid
                } else {
                    categoryValid && quantityValid && priceValid
                }
            }

            onGoodsFilledInCallback?.invoke(GoodsFillActionModel(params = params, isValidData = !isDataEqual && isSaveEnabled))
        }
    }

    /**
     * Assumes the use case delivers a SimpleValidationModel, since the cast throws otherwise. Only
     * a CATEGORY error has a visible effect, and a SUCCESS result leaves any existing error on the
     * selector as it is.
     */
    private fun validateField(validationType: GoodsValidationType, fieldValue: String, state: GoodsState){
        validateGoodUseCase.validationType = validationType
        validateGoodUseCase.fieldValue = fieldValue
        validateGoodUseCase.execute { onSuccess {
            when((it as SimpleValidationModel).result){
                ValidationResult.SUCCESS -> {}
                ValidationResult.ERROR -> {
                    when(validationType){
                        GoodsValidationType.CATEGORY -> {
                            when(state){
                                GoodsState.NEW_GOODS_STATE -> {
                                    binding.viewNewGoodState.sfCategory.setError(it.error)
                                }
                                // The saved layout has no category selector to mark.
                                GoodsState.SAVED_GOODS_STATE -> {
                                    //nothing to do
                                }
                                GoodsState.EDIT_GOODS_STATE -> {
                                    binding.viewEditState.sfCategory.setError(it.error)
                                }
                                // Only a button state; no goods item is shown in it.
                                GoodsState.NEW_GOODS_ANOTHER_ONE -> {}
                            }
                        }
                        else -> {
                            //nothing to do
                        }
                    }
                }
            }
        } }
    }

    /**
     * setViewState runs before the fill-in below because setupNewGoodState clears every input and
     * the category selector, which would wipe values written earlier.
     */
    fun setGoodsData(model: GoodsDataUI){
        model.isNeedToValidate
        goodsData = model
        setViewState(model)

        // The summary texts are filled for edit state as well, because setupEditState shows the
        // summary container above the edit form.
        if(model.goodsState == GoodsState.SAVED_GOODS_STATE || model.goodsState == GoodsState.EDIT_GOODS_STATE){
            binding.textViewGoodsCategory.text = model.category
            binding.textViewGoodsDeclaredValue.text = model.goodsPriceText
            binding.textViewGoodsMeestItemNumber.text = model.goodsCountText
            binding.gImeiGroup.visibility = if(model.imei.isNotEmpty()){
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.textViewGoodsImei.text = model.imei
            binding.gDescriptionGroup.visibility = if(model.description.isNotEmpty()){
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.textViewGoodsDescription.text = model.description
        }

        if(model.goodsState == GoodsState.NEW_GOODS_STATE){
            // A category equal to the placeholder is still shown, but it does not make
            // categoryValid true.
            if(model.category.isNotEmpty()){
                selectedCategory = model.category
                binding.viewNewGoodState.sfCategory.setSelectedCategory(model.category, true)
                if(model.category != defaultCategory){
                    categoryValid = true
                }
            }
            if(model.goodsPrice.isNotEmpty()){
                binding.viewNewGoodState.ifvPrice.setInputText(model.goodsPrice)
                priceValid = true
            }
            // Quantity is forced to "1" for IMEI items, whose quantity field is not editable, and
            // an empty count also falls back to "1". Example: count "3" with shouldShowImei gives
            // "1", and count "" gives "1".
            binding.viewNewGoodState.ifvQuantity.setInputText(if (model.goodsCount.isNotEmpty()) {
                if (model.shouldShowImei) {
                    "1"
                } else {
                    model.goodsCount
                }
            } else {
                "1"
            })

            // Always true here, because the quantity field is given a value on every path above.
            quantityValid = true
            if(model.imei.isNotEmpty()){
                binding.viewNewGoodState.ifvImei.setInputText(model.imei)
                imeiValid = true
            }
            if(model.description.isNotEmpty()){
                binding.viewNewGoodState.ifvDescription.setInputText(model.description)
            }

            // Each flagged field requests its own scroll, in the order category, price, count, so
            // more than one request can fire.
            if(model.validationResult?.firstItemValidation?.categoryValidationModel?.scrollToError == true){
                scrollToFieldCallback?.invoke(binding.viewNewGoodState.sfCategory)
            }
            if(model.validationResult?.firstItemValidation?.priceValidationModel?.scrollToError == true){
                scrollToFieldCallback?.invoke(binding.viewNewGoodState.ifvPrice)
            }
            if(model.validationResult?.firstItemValidation?.countValidationModel?.scrollToError == true){
                scrollToFieldCallback?.invoke(binding.viewNewGoodState.ifvQuantity)
            }
        }


        if(model.goodsState == GoodsState.EDIT_GOODS_STATE){
            // Only a non-empty edited category replaces the selection from setupEditState; because
            // savedCategory keeps the model's category, a different edited category counts as a
            // change.
            if(model.editedInfo?.category?.isNotEmpty() == true){
                selectedCategory = model.editedInfo?.category ?: ""
                binding.viewEditState.sfCategory.setSelectedCategory(model.editedInfo?.category, true)
            }

            if(model.validationResult?.firstItemValidation?.categoryValidationModel?.scrollToError == true){
                scrollToFieldCallback?.invoke(binding.viewEditState.sfCategory)
            }
            if(model.validationResult?.firstItemValidation?.priceValidationModel?.scrollToError == true){
                scrollToFieldCallback?.invoke(binding.viewEditState.ifvPrice)
            }
            if(model.validationResult?.firstItemValidation?.countValidationModel?.scrollToError == true){
                scrollToFieldCallback?.invoke(binding.viewEditState.ifvQuantity)
            }
        }

        // The whole-item flag scrolls to the root, and this check runs in every state.
        if(model.validationResult?.goodsValidationModel?.scrollToError == true){
            scrollToFieldCallback?.invoke(binding.root)
        }

        // An empty category puts the placeholder into the new-form selector, whatever the model's
        // state.
        if(model.category.isEmpty()){
            binding.viewNewGoodState.sfCategory.setSelectedCategory(defaultCategory, false)
        }
        // Runs for every category text except the placeholder; the model's state chooses which
        // selector, if any, can show the error.
        if(model.category != defaultCategory){
            validateField(GoodsValidationType.CATEGORY, model.category, model.goodsState)
        }
    }

    private fun setViewState(model: GoodsDataUI){
        // NEW_GOODS_ANOTHER_ONE leaves the current visibility as it is; invalidate then requests a
        // redraw in every case.
        when(model.goodsState){
            GoodsState.NEW_GOODS_STATE -> {
                setupNewGoodState(model)
            }
            GoodsState.SAVED_GOODS_STATE -> {
                setupSavedState(model)
            }
            GoodsState.EDIT_GOODS_STATE -> {
                setupEditState(model)
            }
            // Only a button state; no goods item is shown in it.
            GoodsState.NEW_GOODS_ANOTHER_ONE -> {}
        }
        invalidate()
    }

    /**
     * Hides both forms and shows only the summary, and resets the edit-form selector so no earlier
     * edit selection stays behind; the IMEI row is shown only when an IMEI exists.
     */
    private fun setupSavedState(model: GoodsDataUI){
        binding.viewNewGoodState.root.isVisible = false
        binding.clSavedGoodContainer.isVisible = true
        binding.llEditContainer.isVisible = false

        binding.viewEditState.sfCategory.reset()

        if(model.imei.isNotEmpty()){
            binding.gImeiGroup.isVisible = true
        } else {
            binding.gImeiGroup.isVisible = false
        }
    }

    /**
     * Clears all four inputs and the category selector and resets imeiValid, but leaves
     * categoryValid and priceValid untouched. quantityValid is then read from whether the quantity
     * input is enabled, which setEditableFlag turns off for IMEI items.
     */
    private fun setupNewGoodState(model: GoodsDataUI){
        binding.clSavedGoodContainer.isVisible = false
        binding.llEditContainer.isVisible = false
        binding.viewNewGoodState.ifvPrice.setErrorOrRemoveErrorIfEmpty(model.declaredValueError)
        binding.viewNewGoodState.ifvPrice.setTitle(model.declaredValueTitle)
        binding.viewNewGoodState.root.isVisible = true
        binding.viewNewGoodState.ifvPrice.clearText()
        binding.viewNewGoodState.ifvQuantity.clearText()
        binding.viewNewGoodState.ifvImei.clearText()
        binding.viewNewGoodState.ifvDescription.clearText()
        imeiValid = false
        binding.viewNewGoodState.sfCategory.reset()
        binding.viewNewGoodState.ifvImei.isVisible = model.shouldShowImei
        binding.viewNewGoodState.tvImeiHint.isVisible = model.shouldShowImei
        binding.viewNewGoodState.ifvQuantity.setEditableFlag(!model.shouldShowImei)
        quantityValid = !binding.viewNewGoodState.ifvQuantity.binding.editTextInput.isEnabled
    }

    /**
     * Shows the summary with the edit form and snapshots the model for change detection. All flags
     * start true except imeiValid, which needs a stored IMEI.
     */
    private fun setupEditState(model: GoodsDataUI){
        binding.viewNewGoodState.root.isVisible = false
        binding.clSavedGoodContainer.isVisible = true
        binding.llEditContainer.isVisible = true
        binding.viewEditState.root.isVisible = true

        savedCategory = model.category
        savedPrice = model.goodsPrice
        savedCount = model.goodsCount
        savedImei = model.imei
        savedDescription = model.description

        binding.viewEditState.ifvPrice.setErrorOrRemoveErrorIfEmpty(model.declaredValueError)
        binding.viewEditState.sfCategory.setSelectedCategory(model.category, false)
        selectedCategory = model.category
        binding.viewEditState.ifvQuantity.setInputText(
            if (model.shouldShowImei) {
                "1"
            } else {
                model.goodsCount
            }
        )

        binding.viewEditState.ifvPrice.setInputText(model.goodsPrice.toDoubleValue().toString())
        binding.viewEditState.ifvPrice.setTitle(model.declaredValueTitle)
        binding.viewEditState.ifvImei.setInputText(model.imei)
        binding.viewEditState.ifvImei.isVisible = model.shouldShowImei
        binding.viewEditState.tvImeiHint.isVisible = model.shouldShowImei
        binding.viewEditState.ifvDescription.setInputText(model.description)

        binding.viewEditState.ifvQuantity.setEditableFlag(!model.shouldShowImei)

        categoryValid = true
        priceValid = true
        quantityValid = true
        imeiValid = model.imei.isNotEmpty()
    }

    /**
     * Validates one field of the goods item in the given state; GoodsValidationCallback shows the
     * result on that field, stores the field's flag and rechecks the filled state.
     */
    fun validateGood(validationType: GoodsValidationType, fieldValue: String, state: GoodsState) {
        validateGoodUseCase.validationType = validationType
        validateGoodUseCase.fieldValue = fieldValue
        validateGoodUseCase.execute(GoodsValidationCallback(this, validationType, state, 0))
    }

    /** Reports the entered values and whether they may be saved (checkGoodsFilledIn). */
    fun notifyGoodsFilled() = checkGoodsFilledIn()

    companion object{
        private const val defaultValue = 0
    }
}
