/*
 * Extension functions that fit the parcellist adapters to the search screen's data. Each one sets
 * the adapter's fields from nullable input and then refreshes the adapter.
 */
package com.elmelix.meesthome.presentation.scene.activity.brasaDex

import parcellist.ParcelDeleteAdapter
import parcellist.ParcelDeleteItem
import parcellist.SectionHeaderAdapter
import parcellist.Track
import parcellist.TrackButtonAdapter

// How the search screen's adapters (parcellist) take the view model's data.

/** Shows the track row labelled with the track's title, or hides it for null. */
fun TrackButtonAdapter.addItem(track: Track?) {
    visible = track != null
    text = track?.title.orEmpty()
    // visible and text both change what the adapter shows, so the whole adapter is redrawn.
    notifyDataSetChanged()
}

/** Shows the header with the given text, or hides it when there is none. */
fun SectionHeaderAdapter.setHeaderText(text: String?) {
    // Both null and "" hide the header. The title is still reset to empty, so no stale text
    // remains.
    visible = !text.isNullOrEmpty()
    title = text.orEmpty()
    notifyDataSetChanged()
}

/** The section's header text; the header row shows no description. */
fun SectionHeaderAdapter.updateSectionData(header: String?, description: String?) = setHeaderText(header)

/** Shows the track's title as the header, or hides it for null. */
fun SectionHeaderAdapter.addItem(track: Track?) = setHeaderText(track?.title)

/** Shows the history entries (their titles); null empties the list. */
fun ParcelDeleteAdapter.updateData(items: List<ParcelDeleteItem>?) {
    // Entries without a title are dropped; for example, three entries with one null title give two
    // rows. A null list is passed on to submitList as null.
    submitList(items?.mapNotNull { it.title })
}
