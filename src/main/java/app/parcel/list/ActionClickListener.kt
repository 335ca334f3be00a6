/*
 * Any kind other than 0 runs the create-parcel link, and the callback's return value is returned
 * to the caller.
 */
package app.parcel.list

/**
 * Clicks of the empty list: kind 0 the archive link, kind 1 the create-parcel link.
 */
class ActionClickListener(
    private val holder: CreateArchiveViewHolder,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? =
        if (kind == 0) holder.onArchiveClick.invoke() else holder.onCreateParcelClick.invoke()
}
