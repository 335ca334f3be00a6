package app.lastmile.ui

import android.os.Build
import android.os.Bundle
import android.view.View
import app.binding.LinearRecyclerBinding
import app.createparcel.adapters.DeliveryMilesAdapter
import dialogs.BaseBindingDialog
import app.util.ParcelableListCompat

class LastMileListFragment : BaseBindingDialog<LinearRecyclerBinding>() {
    /**
     * The adapter is built on first use, so a listener assigned after construction but before
     * onViewCreated is still reached through the property.
     */
    private val adapter by lazy { DeliveryMilesAdapter { opt -> this.selectionListener?.invoke(opt) } }
    var selectionListener: ((DeliveryOptionUI?) -> Unit)? = null

    override fun inflateBinding() = LinearRecyclerBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.rvLastMileList.adapter = adapter
        com.bumptech.glide.c_2.f(binding.rvLastMileList, 6)

        // With no arguments or no list under the key, the adapter keeps its current contents.
        arguments?.let {
            // API 33 and newer read the list through the typed Bundle getter
            val options = if (Build.VERSION.SDK_INT >= 33) {
                ParcelableListCompat.getParcelableList(it)
            } else {
                it.getParcelableArrayList<DeliveryOptionUI>("key2")
            }
            if (options != null) {
                adapter.submitList(options)
            }
        }
    }
}
