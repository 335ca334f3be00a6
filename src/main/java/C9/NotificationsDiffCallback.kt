/*
 * Tells DiffUtil how notification lists differ. Rows are paired by title plus time, and a paired
 * row is rebound only when equals reports a change.
 */
package C9

import androidx.recyclerview.widget.DiffUtil
import com.elmelix.meesthome.domain.model.NotificationUIModel

/**
 * Notifications carry no id: the same title at the same time is the same notification.
 */
object NotificationsDiffCallback : DiffUtil.ItemCallback<NotificationUIModel>() {
    override fun areItemsTheSame(oldItem: NotificationUIModel, newItem: NotificationUIModel): Boolean =
        oldItem.title == newItem.title && oldItem.dateTime == newItem.dateTime

    override fun areContentsTheSame(oldItem: NotificationUIModel, newItem: NotificationUIModel): Boolean =
        oldItem == newItem
}
