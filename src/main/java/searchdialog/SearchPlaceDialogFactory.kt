/*
 * Creates SearchPlaceDialog instances with their arguments in a bundle, under three names that all
 * delegate to create.
 */
package searchdialog

import androidx.core.os.bundleOf
import com.elmelix.meestcore.presentation.base.dialog.searchPlace.DialogType
import com.elmelix.meestcore.presentation.base.dialog.searchPlace.SearchPlaceDialog

/**
 * Builds the place search dialog with the arguments it reads back: arg1 the first query, arg2 the
 * dialog type, arg3 the country code.
 */
object SearchPlaceDialogFactory {

    fun create(query: String?, type: DialogType, countryCode: String?): SearchPlaceDialog =
        SearchPlaceDialog().apply {
            // bundleOf accepts only supported types such as Serializable or Parcelable and throws
            // IllegalArgumentException otherwise, so DialogType must be one of them. A null query
            // or country code is stored as a null entry.
            arguments = bundleOf(
                "arg1" to query,
                "arg2" to type,
                "arg3" to countryCode,
            )
        }

    // the same dialog, under the name the address screens call it by
    fun newSearchPlaceDialog(query: String?, type: DialogType, countryCode: String?): SearchPlaceDialog =
        create(query, type, countryCode)

    fun newInstance(query: String?, type: DialogType, countryCode: String?): SearchPlaceDialog =
        create(query, type, countryCode)
}
