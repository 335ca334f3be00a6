/*
 * Shows the saved addresses in a list that ListAdapter diffs. Each row gets the address's title
 * and two lines. Its click listener passes the whole UserAddressUi on as Any?, so the receiver
 * must cast it back.
 */
package address.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elmelix.meestsettings.domain.model.UserAddressUi
import ui.binding.ItemUserAddressBinding

/**
 * Saved sender addresses, one row each; a tap on a row hands its address to onAddressClick.
 */
class AddressListAdapter(
    context: Context,
    private val onAddressClick: (Any?) -> Unit,
) : ListAdapter<UserAddressUi, AddressListAdapter.AddressViewHolder>(AddressDiffCallback) {

    /**
     * One inflater is made from the constructor's context and reused for every row, rather than
     * taking the parent's context.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AddressViewHolder(ItemUserAddressBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        val address = getItem(position)
        with(holder.binding) {
            tvAddressTitle.text = address.addressTitle
            tvAddressLine1.text = address.addressLine1
            tvAddressLine2.text = address.addressLine2
            root.setOnClickListener { onAddressClick(address) }
        }
    }

    class AddressViewHolder(val binding: ItemUserAddressBinding) : RecyclerView.ViewHolder(binding.root)

    object AddressDiffCallback : DiffUtil.ItemCallback<UserAddressUi>() {
        /**
         * Rows are paired by id, so an edited address keeps its row and is rebound whenever equals
         * reports a change.
         */
        override fun areItemsTheSame(oldItem: UserAddressUi, newItem: UserAddressUi) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: UserAddressUi, newItem: UserAddressUi) = oldItem == newItem
    }
}
