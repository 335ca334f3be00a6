/*
 * Adapts two unrelated actions to one single-argument function, and the public constructor that
 * was used fixes which branch runs. The first constructor stores a ParcelRoutViewModel; when
 * invoked with a ResultBuilder, it registers a FirstStepSubmit built from that model and the flag
 * as the success block. The second constructor stores a BrasaDexActivity; when invoked, it may
 * start HomeActivity and then always finishes the activity.
 */
package app.createparcel.handlers

import android.content.Intent
import androidx.activity.OnBackPressedCallback
import com.elmelix.meesthome.presentation.scene.activity.HomeActivity
import com.elmelix.meesthome.presentation.scene.activity.brasaDex.BrasaDexActivity
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.FirstStepSubmit
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.ParcelRoutViewModel
import usecase.ResultBuilder

/**
 * Submits the first step (kind 0) or handles back press in the parcel search screen (kind 1).
 */
class BackPressCallback private constructor(private val kind: Int, private val target: Any?, private val navigateHome: Boolean) : Function1<Any?, Unit> {
    constructor(fragment: ParcelRoutViewModel, openHome: Boolean) : this(0, fragment, openHome)

    /**
     * Kind 1: invoke expects an OnBackPressedCallback argument, and the stored target is cast back
     * to BrasaDexActivity.
     */
    constructor(openHome: Boolean, activity: BrasaDexActivity) : this(1, activity, openHome)

    override fun invoke(p1: Any?) {
        // Only the two constructors set kind, so it is 0 or 1, and any non-zero value takes the
        // activity branch.
        return when (kind) {
            0 -> {
                // The generic parameter is unchecked, so only a non-ResultBuilder argument fails
                // here, with ClassCastException.
                val handler = p1 as ResultBuilder<Any?>
                handler.onSuccess(FirstStepSubmit(target as ParcelRoutViewModel, navigateHome))
                Unit
            }
            else -> {
                val callback = p1 as OnBackPressedCallback
                val activity = target as BrasaDexActivity

                if (navigateHome) {
                    val intent = Intent(activity, HomeActivity::class.java)
                    // CLEAR_TOP together with SINGLE_TOP reuses an existing HomeActivity in the
                    // task and drops the activities above it, instead of stacking a new copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    activity.startActivity(intent)
                }
                // This runs whatever navigateHome is, so with false the screen simply closes back
                // to what lies beneath it.
                activity.finish()
                Unit
            }
        }
    }
}
