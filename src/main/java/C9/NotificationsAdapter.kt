/*
 * Binds paged notifications to rows. The paging adapter takes items as pages arrive and uses the
 * injected diff callback to decide which rows change. Each holder wraps one inflated row binding
 * and copies the notification's title, message and date into it.
 */
package C9

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.elmelix.meesthome.domain.model.NotificationUIModel
import Z8.ItemNotificationBinding

/**
 * Paged notifications inbox; unread notifications show the unread mark.
 */
class NotificationsAdapter(diffCallback: DiffUtil.ItemCallback<NotificationUIModel>) :
    PagingDataAdapter<NotificationUIModel, NotificationsAdapter.NotificationViewHolder>(diffCallback) {

    /**
     * The row is inflated against the parent to get its layout params, but it is not attached,
     * because RecyclerView adds row views itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder =
        NotificationViewHolder(ItemNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        // Placeholders are null until their page arrives; such rows stay unbound.
        getItem(position)?.let { holder.bind(it) }
    }

    class NotificationViewHolder(private val binding: ItemNotificationBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: NotificationUIModel) {
            binding.tvTitle.text = item.title
            binding.tvMessage.text = item.message
            binding.tvDate.text = item.dateTime
            // INVISIBLE, rather than GONE, keeps the mark's space, so read and unread rows lay out
            // their text the same way.
            binding.vUnread.visibility = if (item.isViewed) View.INVISIBLE else View.VISIBLE
        }
    }
}
