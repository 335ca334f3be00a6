/*
 * Packs many small UI actions into one no-argument function object: the integer kind picks a
 * branch, and target is cast to the type that branch expects. Side-effect branches (item clicks,
 * checkbox toggle, navigating up, clearing input, finishing an activity) return Unit, while kinds
 * 2, 7, 8 and 9 return a built adapter, controller or LiveData instead. A target of the wrong type
 * for its kind throws ClassCastException on invoke.
 */
package app.adapters

import android.graphics.drawable.GradientDrawable
import android.widget.EditText
import app.banner.BannerViewHolder
import app.drawable.DrawableShapeHolder
import app.feedback3.FeedbackLauncher
import app.feedback3.ParcelActionListener
import app.holders.IconTextViewHolder
import ui.recycler.ItemViewHolder
import app.parcel.list.ActionViewHolder
import app.zenvelio.ZenveLioController
import app.selection.SelectionDialogHandler
import selectable.SelectableAdapter as SelectionDataAdapter
import androidx.navigation.fragment.NavHostFragment
import app.ui.holder2.SelectableViewHolder
import links.openStorePage
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.SelectionDataDialog
import com.elmelix.meestcore.presentation.customView.checkbox.BaseCheckboxView
import com.elmelix.meestcore.presentation.customView.zenveLio.CustomZenveLio
import com.elmelix.meestcreateparcel.presentation.customView.taxes.TaxesView
import com.elmelix.meestcreateparcel.presentation.scene.activity.taxes.TaxesActivity
import com.elmelix.meesthome.presentation.scene.activity.tutorial.TutorialActivityViewModel
import com.elmelix.meesthome.presentation.scene.fragment.leaveFeedback.selectParcel.SelectParcelFragment
import com.elmelix.meesthome.presentation.scene.fragment.prireTo.PrireToHistoryFragment
import com.elmelix.meesthome.presentation.scene.fragment.tutorial.TutorialFragment
import ui.focus.ClearableInputField as GetDomesticInsuranceLimitsUseCase
import parcels.ParcelAdapter

/**
 * Each call re-reads target and kind, so one instance can be invoked repeatedly; nothing is cached
 * between calls.
 */
class ViewAction(val target: Any?, val kind: Int) : () -> Any? {
    // The drawable is kept with the holder, whose shape it takes.
    constructor(drawable: GradientDrawable, holder: DrawableShapeHolder) : this(drawable to holder, 11)
    override fun invoke(): Any? {
        val t = target
        when (kind) {
            // Item-click kinds pass the holder's absolute adapter position to its callback; a null
            // callback makes the click a no-op.
            0 -> { val h = t as AddressViewHolder; h.onItemClick?.invoke(h.absoluteAdapterPosition); return Unit }
            1 -> { val h = t as IconTextViewHolder; h.onItemClick?.invoke(h.absoluteAdapterPosition); return Unit }
            2 -> { val d = t as SelectionDataDialog; return SelectionDataAdapter(d.requireContext(), SelectionDialogHandler(d, 0)) }
            3 -> { val h = t as BannerViewHolder; openStorePage(h.requireContext()); return Unit }
            4 -> { val h = t as ItemViewHolder; h.onItemClick?.invoke(h.absoluteAdapterPosition); return Unit }
            // Toggles by reading the bound checkbox's current state and setting its opposite, so
            // unchecked becomes checked and vice versa.
            5 -> { val v = t as BaseCheckboxView; v.setChecked(!v.binding.checkBox.isChecked()); return Unit }
            6 -> { (t as ActionViewHolder).onAction.invoke(); return Unit }
            // A new listener and adapter are built on every invoke, both tied to this fragment's
            // context.
            7 -> { val f = t as SelectParcelFragment; val ctx = f.requireContext(); val listener = ParcelActionListener(f, 3); return ParcelAdapter(ctx, listener) }
            8 -> { val l = t as FeedbackLauncher; return l.parcelsLiveData }
            9 -> { return ZenveLioController(t as CustomZenveLio) }
            10 -> { val v = t as TaxesView; v.onTaxesClickListener?.invoke(); return Unit }
            // The enum order matches GradientDrawable's shape constants.
            11 -> { val (d, h) = t as Pair<*, *>; (d as GradientDrawable).setShape((h as DrawableShapeHolder).shape.ordinal); return Unit }
            12 -> { val h = t as SelectableViewHolder; h.selectedPositionCallback.invoke(h.absoluteAdapterPosition); return Unit }
            // Empties the field's existing text in place instead of assigning a new string.
            13 -> { val h = t as GetDomesticInsuranceLimitsUseCase; (h.inputView as EditText).getText().clear(); return Unit }
            14 -> { val f = t as PrireToHistoryFragment; NavHostFragment.findNavController(f).navigateUp(); return Unit }
            // Reading the lazy value creates the view model on first access, before confirming.
            15 -> { val f = t as TutorialFragment; (f.viewModelLazy.value as TutorialActivityViewModel).confirmTutorial(); return Unit }
            // Same as kind 6; any kind other than 0 to 16 falls through to finishing a
            // TaxesActivity.
            16 -> { (t as ActionViewHolder).onAction.invoke(); return Unit }
            else -> { (t as TaxesActivity).finish(); return Unit }
        }
    }
}
