/*
 * Runs one of five actions for a LocationDetailsActivity, chosen by kind, and casts its untyped
 * argument per branch. Kind 0 fills the bottom sheet from a PudoUI. Kind 1 starts loading the
 * marker icon through the view model's markerIconUseCase, whose LocationMarkerCallback later posts
 * a DrawIconPositionModel, and the final branch takes such a model and places the marker. Kind 2
 * opens a map link and kind 3 copies a string to the clipboard. Every branch returns Unit.
 */
package app.pudo.ui

import android.content.Intent
import android.net.Uri
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import app.ui.dimen.dpToPx
import app.ui.message.postResult
import app.ui.util.setClickListener
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.elmelix.meestcore.domain.model.map.pudo.PudoUI
import com.elmelix.meesthome.R
import com.elmelix.meesthome.presentation.scene.activity.location.LocationDetailsActivity
import com.elmelix.meesthome.presentation.scene.activity.location.model.DrawIconPositionModel

class PudoActionHandler(@JvmField val activity: LocationDetailsActivity, @JvmField val kind: Int) : (Any?) -> Any?  {
    override fun invoke(it: Any?): Any? {
        when (kind) {
            0 -> {
                val pudoItem = it as PudoUI
                activity.bottomSheetBehavior.L(4)
                with(activity.binding.sheet) {
                    name.text = pudoItem.name
                    distance.text = pudoItem.distance
                    address.text = pudoItem.address
                    tvPudoTime.text = pudoItem.workTime
                    // An empty work-time string hides its text view instead of leaving a blank
                    // line.
                    tvPudoTime.isVisible = pudoItem.workTime.isNotEmpty()
                    maxWeight.text = pudoItem.maxWeight
                    locationTxt.text = pudoItem.locationDetails

                    val workingHours = pudoItem.workingHours

                    tvHoursTitle.isVisible = workingHours.isNotEmpty()
                    llHoursContainer.isVisible = workingHours.isNotEmpty()
                    // Rows are cleared before rebuilding so that showing another point does not
                    // stack its hours under the previous ones.
                    llHoursContainer.removeAllViews()

                    if (workingHours.isNotEmpty()) {
                        workingHours.forEach { workingHour ->
                            val layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            ).apply {
                                setMargins(0, 2.dpToPx(), 0, 2.dpToPx()) // внешние отступы между элементами
                            }

                            val line = TextView(activity, null, 0, R.style.tvPudoBodyStyle).apply {
                                text = workingHour.time
                                // Closed entries are drawn in the error colour, open ones in
                                // brand_80.
                                setTextColor(
                                    androidx.core.content.ContextCompat.getColor(
                                        activity,
                                        if (workingHour.isClosed) R.color.error else R.color.brand_80
                                    )
                                )
                            }

                            llHoursContainer.addView(line)
                        }
                    }

                    // Items are joined with a comma and a space, e.g. Cash and Card give Cash,
                    // Card; an empty list gives an empty string, and both payment views are then
                    // hidden.
                    tvPaymentsMethods.text = pudoItem.paymentMethods.asSequence().mapIndexed { index, item ->
                        if (index > 0) {
                            ", $item"
                        } else {
                            item
                        }
                    }.joinToString("")
                    tvPaymentsMethods.isVisible = pudoItem.paymentMethods.isNotEmpty()
                    tvPaymentsMethodsTitle.isVisible = pudoItem.paymentMethods.isNotEmpty()

                    val phones = pudoItem.supportPhoneNumbers

                    tvSupportTitle.isVisible = phones.isNotEmpty()
                    llCallSupportContainer.isVisible = phones.isNotEmpty()
                    // Cleared for the same reason as the hours list; one tappable row is then
                    // added per phone number, in list order.
                    llCallSupportContainer.removeAllViews()

                    phones.forEach { phone ->
                        val layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            setMargins(0, 2.dpToPx(), 0, 2.dpToPx()) // внешние отступы между элементами
                        }
                        val phoneTextView = TextView(activity, null, 0, R.style.tvPudoActionStyle).apply {
                            setLayoutParams(layoutParams)
                            text = phone
                            setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.brand))
                            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_phone_pudo, 0) // справа
                            setCompoundDrawablePadding(6.dpToPx())
                            // Each row captures its own number, so tapping it passes exactly that
                            // phone to openPhone.
                            setClickListener {
                                activity.openPhone(phone)
                            }
                        }
                        llCallSupportContainer.addView(phoneTextView)
                    }
                }
                activity.bottomSheetBehavior.K(pudoItem.bottomBehaviorHeight)
            }

            1 -> {
                val pudoLatLng = it as LatLng
                // Does nothing while the activity has no pudo.
                activity.pudo?.let { pudo ->
                    val viewModel = activity.viewModel
                    val markerIconUseCase = viewModel.markerIconUseCase
                    // The icon URL is stored on the use case before execute, and the kind 0
                    // callback gets the tapped position so that both outcomes report it.
                    markerIconUseCase.url = pudo.iconUrl
                    markerIconUseCase.execute(LocationMarkerCallback(viewModel, pudoLatLng, 0))
                }
            }

            2 -> {
                val uri = it as String
                val gmmIntentUri = Uri.parse(uri)
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                // Restricting the intent to the Google Maps package makes resolveActivity return
                // null when that app cannot handle it, which leads to the fallback below.
                mapIntent.setPackage("com.google.android.apps.maps")

                if (mapIntent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(mapIntent)
                } else {
                    activity.viewModel.selectedPudo.value?.let { pudoItem ->
                        val message = "${pudoItem.lat}, ${pudoItem.lng}"
                        activity.viewModel.snackbarEvent.j(message)
                        activity.viewModel.postResult(true, R.string.information_copied_to_clipboard)
                    }
                }
            }

            3 -> {
                val pudoPhoto = it as String
                navigation.ActivityNavigator.copyToClipboard(activity, pudoPhoto)
            }

            else -> {
                val markerModel = it as DrawIconPositionModel
                // Skips drawing when the activity holds no map yet.
                activity.mapHelper?.let { map ->
                    MarkerOptions().apply {
                        position(markerModel.coordinates)
                        d = markerModel.icon
                    }.let { markerOptions ->
                        activity.mapHelper?.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(markerModel.coordinates, 17f))
                        map.j(markerOptions)
                    }
                }
            }
        }
        return Unit
    }
}
