/*
 * Renders a middle-mile list made of header, option and footer rows, each kind with its own layout
 * and holder. getItemViewType turns the item's MiddleMileListItem subtype into 0, 1 or 2, and
 * onCreateViewHolder picks the layout from that number. onBindViewHolder then casts the holder
 * back by matching the same subtype, so the three mappings must stay in step. Header holders
 * receive onHeaderInfoClick, option holders get DispatchFunction(this, 3), and
 * MiddleMileDiffCallback decides which rows are rebound.
 */
package app.createparcel.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.deliveryoptions.DeliveryOptionsAction
import app.deliveryoptions.DeliveryOptionsLambda
import app.ui.dispatch.DispatchFunction
import deliveryOptions.InfoTextViewHolder
import deliveryOptions.MiddleMileOptionViewHolder
import deliveryOptions.SimpleTextViewHolder

import com.elmelix.meestcreateparcel.domain.model.MiddleMileListItem

internal class MiddleMileAdapter(
    context: Context,
    val onMiddleMileClick: DeliveryOptionsLambda,
    private val onHeaderInfoClick: DeliveryOptionsAction,
) : ListAdapter<MiddleMileListItem, RecyclerView.ViewHolder>(MiddleMileDiffCallback) {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        0 -> { // заголовок
            val view = inflater.inflate(2131493009, parent, false)
            InfoTextViewHolder(
                view,
                onHeaderInfoClick,
            )
        }

        2 -> { // футер
            val view =
                inflater.inflate(2131493008, parent, false)
            SimpleTextViewHolder(view)
        }

        else -> { // элемент списка
            // Any viewType other than 0 and 2 inflates the option row; getItemViewType only
            // produces 1 here.
            val view = inflater.inflate(
                2131493010,
                parent,
                false,
            )
            MiddleMileOptionViewHolder(view, DispatchFunction(this, 3))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder cast in each branch throws ClassCastException if the holder was created for a
        // different viewType than the item's subtype maps to.
        when (val item = getItem(position)) {
            is MiddleMileListItem.Header -> {
                val binding = (holder as InfoTextViewHolder).binding
                binding.label.text = item.text
            }

            is MiddleMileListItem.Item -> {
                val binding = (holder as MiddleMileOptionViewHolder).binding
                val uiData = item.data
                binding.textC.text = uiData.mileName
                binding.textA.text = uiData.daysRange
                binding.textB.text = uiData.priceRange
                // A null iconId skips setImageResource, so the ImageView keeps whatever image it
                // already had.
                uiData.iconId?.let { iconId -> binding.icon.setImageResource(iconId) }
                binding.apply {
                    // The background, leading drawable and text colour of the days text all come
                    // from resource IDs in uiData, so each option styles its delivery time on its
                    // own. getDrawable and getColor throw if an ID does not resolve.
                    textA.background =
                        ContextCompat.getDrawable(
                            this.root.context,
                            uiData.timeContainer,
                        )
                    // Only the start slot gets a drawable; the three nulls clear the top, end and
                    // bottom slots.
                    textA.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(
                            this.root.context,
                            uiData.deliveryCartIcon,
                        ),
                        null,
                        null,
                        null,
                    )
                    textA.setTextColor(
                        ContextCompat.getColor(
                            this.root.context,
                            uiData.timeTextColor,
                        ),
                    )
                }
            }

            is MiddleMileListItem.Footer -> {
                val binding = (holder as SimpleTextViewHolder).binding
                binding.label.text = item.text
            }
        }
    }

    /**
     * This when compiles without an else only because the three cases cover every
     * MiddleMileListItem subtype. A new subtype needs a number here and matching branches in both
     * methods above.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is MiddleMileListItem.Header -> 0
        is MiddleMileListItem.Item -> 1
        is MiddleMileListItem.Footer -> 2
    }
}
