/*
 * Turns the result of loading a marker icon into a draw request, with caseIndex choosing the
 * stage. Case 0 receives a ResultBuilder and sets its onSuccess and onFailure to new instances for
 * cases 1 and 2, which carry the same view model and coordinates. So case 0 must run before the
 * builder reports a result. Case 1 passes the received BitmapDescriptor through j on
 * drawIconEvent, and any other index passes a null icon instead.
 */
package app.pudo.callback

import com.google.android.gms.maps.model.LatLng
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.fragment.PudoDetailsViewModel
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.fragment.model.DrawIconPositionModel
import usecase.ResultBuilder
import com.google.android.gms.maps.model.BitmapDescriptor as BitmapDescriptorImpl
import app.pudo.ui.j

class MarkerDrawCallback(
    val fragment: PudoDetailsViewModel,
    val coordinates: LatLng,
    val caseIndex: Int
) : Function1<Any?, Unit> {
    override fun invoke(p0: Any?) {
        when (caseIndex) {
            /**
            отримуємо bitmap із url; результат (або маркер без іконки при помилці)
            виставляємо в drawIconEvent
             */
            0 -> {
                (p0 as ResultBuilder<Any?>).apply {
                    this.onSuccess = MarkerDrawCallback(
                        fragment,
                        coordinates,
                        1
                    )

                    this.onFailure = MarkerDrawCallback(
                        fragment,
                        coordinates,
                        2
                    )
                }
            }

            1 -> {
                // Any other argument type throws ClassCastException here.
                val bitmap = p0 as BitmapDescriptorImpl
                fragment.drawIconEvent.j(
                    DrawIconPositionModel(
                        icon = bitmap,
                        coordinates = coordinates
                    )
                )
            }

            else -> {
                (p0 as Exception).apply {
                    // The exception is only cast and never read; index 2 and any value other than
                    // 0 or 1 end up here.
                    fragment.drawIconEvent.j(
                        DrawIconPositionModel(
                            icon = null,
                            coordinates = coordinates
                        )
                    )
                }
            }
        }
    }
}
