/*
 * Lists the failed-search presentations and maps an image id back to its entry.
 */
package com.elmelix.meesthome.presentation.scene.activity.brasaDex

import com.elmelix.meesthome.R

/**
 * A failed parcel search as the empty block shows it: [id] is its image (an SVG resource, also the
 * value BrasaDexViewModel.parcelEmptyError carries), with its title and subtitle.
 */
enum class SearchErrorType(val id: Int, val title: String, val subtitle: String) {
    SEARCH_FAILED(R.drawable.ic_no_item_image_main_icon, "Ups, coś poszło nie tak", "Nie udało się wyszukać paczki, spróbuj ponownie.");

    companion object {
        /**
         * An unknown id falls back to SEARCH_FAILED, so fromId never returns null; with a single
         * entry, every id gives that entry.
         */
        fun fromId(id: Int): SearchErrorType = entries.firstOrNull { it.id == id } ?: SEARCH_FAILED
    }
}
