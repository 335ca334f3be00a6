/*
 * Plain data holders with no behaviour. Every field is nullable, so the code reading them decides
 * what an absent value shows.
 */
package com.elmelix.meesthome.presentation.scene.activity.brasaDex.model

/**
 * What the search screen shows around its results: the history section's header ([meestReceive]),
 * the results header ([other], first entry), the history entries ([parcelDelete]) and the track
 * button labelled with the typed number ([trackParcel]; null hides it).
 */
data class BrasaDexInitModel(
    val meestReceive: Section?,
    val other: List<Link>?,
    val parcelDelete: List<Entry>?,
    val trackParcel: Link?
) {
    data class Section(val header: String?, val description: String?)

    data class Link(val title: String?, val icon: Int?, val deeplink: String?)

    /**
     * In the adapter extensions, an entry's title fills a history row, and an entry with a null
     * title is dropped.
     */
    data class Entry(val title: String?, val description: String?, val icon: Int?)
}
