/*
 * Shows a dialog that lists the delivery-mile options passed in its arguments under "key2" and
 * reports the tapped option through selectionListener. The adapter is built lazily the first time
 * onViewCreated touches it. Its click lambda reads selectionListener at click time, so the
 * listener can be set before or after the dialog is shown.
 */
package app.lastmile.ui

import android.os.Build
import android.os.Bundle
import android.view.View
import app.binding.LinearRecyclerBinding
import app.createparcel.adapters.DeliveryMilesAdapter
import app.recycler.addItemSpacing
import dialogs.BaseBindingDialog
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryMiles

class LastMileListFragment : BaseBindingDialog<LinearRecyclerBinding>() {
    /**
     * A null selectionListener turns the click into a no-op. A clicked item that is not a
     * DeliveryMiles fails the cast.
     */
    private val adapter by lazy { DeliveryMilesAdapter(requireContext()) { opt -> this.selectionListener?.invoke(opt as DeliveryMiles?) } }
    var selectionListener: ((DeliveryMiles?) -> Unit)? = null

    override fun inflateBinding() = LinearRecyclerBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.rvLastMileList.adapter = adapter
        binding.rvLastMileList.addItemSpacing(6)

        arguments?.let {
            // API 33 and newer read the list through the typed Bundle getter
            val options = if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelableArrayList("key2", DeliveryMiles::class.java) as List<Any>?
            } else {
                // Below API 33 the older generic getter is used, with the element type taken from
                // the type argument.
                it.getParcelableArrayList<DeliveryMiles>("key2") as List<Any>?
            }
            // If the arguments or the "key2" entry are missing, submitList is never called and the
            // list stays empty.
            if (options != null) {
                adapter.submitList(options)
            }
        }
    }
}
