/*
 * Fills the details sheet and map marker for one pickup point through a single Function1, where
 * caseIndex picks the action applied to the untyped argument. Each case casts p0 to the type it
 * expects, so an index paired with the wrong argument throws ClassCastException. Case 2 rebuilds
 * the sheet from a PudoUI, and case 3 asks the view model for the marker icon using the URL from
 * the navigation arguments. Case 6 places a marker from a DrawIconPositionModel, the same model
 * type MarkerDrawCallback builds. Any index outside 0 to 6 forwards the argument to the activity's
 * ChoosePudoViewModel.
 */
package app.pudo.callback

import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import app.binding.PudoDetailsSheetBinding as PudoDetailsBinding
import camera.CameraUpdates
import androidx.core.content.ContextCompat as ContextColors
import app.ui.util.ViewUtils
import utils.DimenUtils
import links.openLink
import app.callbacks.SwitchLambda
import app.pudo.ui.K
import app.pudo.ui.L
import app.pudo.ui.d
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.elmelix.meestcore.domain.model.map.pudo.PudoUI
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.ChoosePudoViewModel
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.fragment.PudoDetailsFragment
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.fragment.model.DrawIconPositionModel

class PudoDetailsCallback2(
    val fragment: PudoDetailsFragment,
    val caseIndex: Int
) : Function1<Any?, Unit> {
    override fun invoke(p0: Any?) {
        when (caseIndex) {
            /**
             * завершення активності
             * **/
            0 -> {
                fragment.requireActivity().finish()
            }
            /**
             * Показ / приховування кнопки навігації
             * **/
            1 -> {
                // A non-Boolean argument fails the cast; only btnNavigate changes, and the other
                // sheet views keep their state.
                val visible = p0 as Boolean
                (fragment.viewBinding.sheet as PudoDetailsBinding).let {
                    it.btnNavigate.isVisible = visible
                }
            }
            /**
             * Заповнення вью даними про ПУДО
             * **/
            2 -> {
                val pudo = p0 as PudoUI
                // STATE_COLLAPSED is passed to L before the content changes, and K gets the
                // point's own height at the end, after all rows are added.
                fragment.bottomSheetBehavior.L(BottomSheetBehavior.STATE_COLLAPSED)

                (fragment.viewBinding.sheet as PudoDetailsBinding).let {
                    val workingHours = pudo.workingHours
                    val workTime = pudo.workTime
                    val payMethods = pudo.paymentMethods
                    val phones = pudo.supportPhoneNumbers

                    it.tvPudoName.text = pudo.name
                    it.tvDistance.text = pudo.distance
                    it.tvAddress.text = pudo.address
                    it.tvPudoTime.text = workTime
                    // The text is set even when it is empty; an empty workTime string only hides
                    // the view.
                    it.tvPudoTime.isVisible = workTime.isNotEmpty()
                    it.tvMaxWeight.text = pudo.maxWeight
                    it.tvLocationDetails.text = pudo.locationDetails

                    it.tvHoursTitle.isVisible = workingHours.isNotEmpty()
                    it.llHoursContainer.isVisible = workingHours.isNotEmpty()
                    // Clearing before the loop keeps rows from a previously shown point from
                    // piling up when case 2 runs again.
                    it.llHoursContainer.removeAllViews()

                    for (item in workingHours) {
                        val param = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        param.setMargins(0, DimenUtils.dpToPx(2), 0, DimenUtils.dpToPx(2))

                        val hour = TextView(
                            fragment.requireContext(),
                            null,
                            0,
                            R.style.fontBig14
                        )
                        hour.text = item.time
                        // Closed entries use errorRed and open ones use textGrayColor, resolved
                        // against the fragment's context for each row.
                        val color =
                            if (item.isClosed) R.color.errorRed else R.color.textGrayColor
                        hour.setTextColor(ContextColors.getColor(fragment.requireContext(), color))
                        it.llHoursContainer.addView(hour)
                    }

                    // For methods ["Cash", "Card"] this yields "Cash, Card"; an empty list gives
                    // an empty string and hides both payment views.
                    it.tvPaymentsMethods.text =
                        payMethods.joinToString(", ")
                    it.tvPaymentsMethods.isVisible = payMethods.isNotEmpty()
                    it.tvPaymentsMethodsTitle.isVisible =
                        payMethods.isNotEmpty()

                    it.llCallSupportContainer.isVisible = phones.isNotEmpty()
                    it.tvSupportTitle.isVisible = phones.isNotEmpty()
                    // This container is cleared for the same reason as the hours container, so
                    // each call shows only this point's phone numbers.
                    it.llCallSupportContainer.removeAllViews()

                    for (phone in phones) {
                        val param = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        param.setMargins(0, DimenUtils.dpToPx(2), 0, DimenUtils.dpToPx(2))

                        val supportText = TextView(
                            fragment.requireContext(),
                            null,
                            0,
                            R.style.fontBig12
                        )
                        // Each phone row takes these params, which give it 2 dp of space above and
                        // below.
                        supportText.layoutParams = param
                        supportText.text = phone
                        supportText.setTextColor(ContextColors.getColor(fragment.requireContext(), R.color.lightBlue))
                        // Puts the call icon on the end side of the number, which is the left side
                        // in right-to-left layouts.
                        supportText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_call,
                            0
                        )
                        supportText.compoundDrawablePadding  = DimenUtils.dpToPx(6)

                        // The listener captures this row's phone, so each row passes its own
                        // number to SwitchLambda, along with index 22.
                        ViewUtils.setOnClick(supportText) {
                            SwitchLambda(22, fragment, phone).invoke()
                        }

                        it.llCallSupportContainer.addView(supportText)
                    }
                    fragment.bottomSheetBehavior.K(pudo.bottomBehaviorHeight)
                }
            }
            /**
             * ініціалізація bitmap для маркера на карті
             * **/
            3 -> {
                val location = p0 as LatLng
                // Only the tapped location comes from p0; the icon URL is read from the fragment's
                // navigation arguments.
                val pudo = fragment.navArgs.value.pudoModel
                fragment.viewModel.iconIntoBitmap(
                    url = pudo.iconUrl,
                    coordinates = location
                )
            }
            /**
             * відкриття гугл мапс
             * **/
            4 -> {
                val uri = p0 as String
                fragment.googleNavigate(uri)
            }
            /**
             * відкриття зображення за url
             * **/
            5 -> {
                val imageUrl = p0 as String
                openLink(
                    fragment.requireContext(),
                    imageUrl,
                    null,
                    true
                )
            }
            /**
             * вставляє на мапу маркер ПУДО
             * **/
            6 -> {
                val drawIconPositionModel = p0 as DrawIconPositionModel
                // When mapController is null, nothing is drawn and the camera does not move.
                fragment.mapController?.apply {
                    val markerOptions = MarkerOptions()
                    markerOptions.position(drawIconPositionModel.coordinates)
                    // The icon may be null, as MarkerDrawCallback's failure path produces, and the
                    // marker is still added.
                    markerOptions.d = drawIconPositionModel.icon

                    // The camera zooms to level 17 on the marker's position before the marker is
                    // added, so each call recenters on the newest point.
                    fragment.mapController?.moveCamera(
                        CameraUpdates.zoomTo(drawIconPositionModel.coordinates, 17f)
                    )
                    this.addMarker(markerOptions)
                }
            }
            else -> {
                // Covers every index not matched above, such as 7 or -1; the argument must be a
                // PudoUI.
                val pudo = p0 as PudoUI
                (fragment.activityViewModel.value as ChoosePudoViewModel).onPudoClicked(pudo)
            }
        }
    }
}
