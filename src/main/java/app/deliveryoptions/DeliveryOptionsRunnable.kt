/*
 * Runs one of nine unrelated deferred tasks, chosen by mode, each casting target, first and second
 * to its own types. Mode 0 applies a delivery-options transition model to the fragment's list,
 * scroll position and tab animation. Modes 1 and 2 pass a finished HTTP call's result or failure
 * to a CallCallback, and mode 3 places and rotates the arrow view of a Balloon around its anchor.
 * Modes 4 to 6 forward their arguments, mode 7 passes an Intent to a messaging service and
 * completes a task, and any higher mode starts an emoji font metadata load on a given executor.
 */
package app.deliveryoptions

import app.binding.DeliveryOptionsBinding
import app.call.EnqueueCallback
import app.callback.LoaderCallback
import app.emoji.BackgroundEmojiLoader
import app.emojiconfig.EmojiConfigFactory
import app.emojiloader.ExecutorLoaderCallback
import app.emojiloader.FontMetadataLoader
import app.http.CallCallback
import app.http.CallbackCall
import app.http.HttpResponse
import app.lifecycle.ActivityActionRunnable
import app.scroll.ScrollRunnable
import app.ui.util.hide
import app.ui.util.show
import app.viewcompat.ViewCompatApi
import com.appsflyer.internal.AFb1rSDK
import com.appsflyer.internal.AFd1fSDK
import com.appsflyer.internal.AFi1eSDK
import com.appsflyer.internal.AFj1sSDK
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.DeliveryOptionsFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.DeliveryOptionsUiTransitionModel
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowOrientationRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.radius.RadiusLayout
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import com.google.android.gms.tasks.TaskCompletionSource
import java.io.IOException
import java.util.concurrent.ThreadPoolExecutor

class DeliveryOptionsRunnable(
    val target: Any?,
    val first: Any?,
    val second: Any?,
    val mode: Int,
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val fragment = target as DeliveryOptionsFragment
                val data = first as DeliveryOptionsUiTransitionModel

                // Positions from 1 onward are refreshed, one per card; with 5 cards that is
                // positions 1 to 5, leaving position 0 untouched here.
                fragment.deliveryAdapter.notifyItemRangeChanged(
                    1,
                    data.deliveryMilesList.size
                )

                val scrollY = data.scrollTo
                val binding = fragment.binding!! as DeliveryOptionsBinding
                // Posting runs ScrollRunnable later from the view's message queue rather than
                // during this run.
                binding.rvDeliveryOptions.post(ScrollRunnable(scrollY, binding, fragment))

                val b = second as DeliveryOptionsBinding
                b.overlay.root.hide()

                if (data.animateMilesTabs) {
                    val action = DeliveryOptionsFragmentAction(fragment, 5)
                    val rv = (fragment.binding!! as DeliveryOptionsBinding).rvDeliveryOptions

                    // The list is made visible but fully transparent; MiddleMileResetAction sets
                    // alpha back to 1f.
                    if (rv.visibility != View.VISIBLE) {
                        rv.show()
                        rv.alpha = 0f
                    }

                    // When rv.F(0) returns null, position 0 is rebound, since the range refresh
                    // above starts at 1.
                    if (rv.F(0) == null) {
                        rv.adapter?.notifyItemChanged(0)
                    }

                    val activity = fragment.requireActivity()
                    // The fragment action with mode 5 is posted only while the activity is neither
                    // finishing nor destroyed, so nothing is queued for an activity that is going
                    // away.
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        rv.post(ActivityActionRunnable(4, activity, action))
                    }
                } else {
                    // Without tab animation the middle-mile list is hidden and the delivery list
                    // shown at once.
                    b.rvMiddleMiles.hide()
                    b.rvDeliveryOptions.show()
                }
            }

            1 -> {
                val call = (target as EnqueueCallback).call as CallbackCall
                val emitter = first as CallCallback

                // A call canceled after its response arrived is reported as a failure with an
                // IOException, and the response in second is dropped.
                if (call.delegate.isCanceled()) {
                    emitter.onFailure(call, IOException("Canceled"))
                } else {
                    emitter.onResponse(call, second as HttpResponse)
                }
            }

            2 -> {
                val call = (target as EnqueueCallback).call as CallbackCall
                val emitter = first as CallCallback
                val error = second as Throwable
                emitter.onFailure(call, error)
            }

            3 -> {
                val balloon = target as Balloon
                val anchor = first as View
                val arrowIv = second as ImageView

                // The orientation is read from balloon.b.j; in the non-fixed case below it may be
                // rewritten into that same field before being read again.
                val arrowOrientation = balloon.b.j

                val isRtl = when (balloon.b.i) {
                    ArrowOrientationRules.ALIGN_FIXED -> {
                        // When balloon.b.M is true START and END are swapped, so a START arrow is
                        // drawn on the END side; TOP and BOTTOM pass through.
                        if (balloon.b.M) {
                            when (arrowOrientation) {
                                ArrowOrientation.START -> ArrowOrientation.END
                                ArrowOrientation.END -> ArrowOrientation.START
                                else -> arrowOrientation
                            }
                        } else {
                            arrowOrientation
                        }
                    }

                    else -> {
                        // Flip the arrow when the balloon ended up on the other side of the anchor
                        val visibleFrame = Rect()
                        anchor.getGlobalVisibleRect(visibleFrame)
                        val balloonArrowPoint = intArrayOf(0, 0)
                        balloon.d.contentView.getLocationOnScreen(balloonArrowPoint)

                        // The screen y of the balloon's content view is compared with the anchor's
                        // visible rect: a TOP arrow with content at y 300 and anchor bottom at 400
                        // turns into BOTTOM.
                        if (arrowOrientation == ArrowOrientation.TOP && balloonArrowPoint[1] < visibleFrame.bottom) {
                            balloon.b.j = ArrowOrientation.BOTTOM
                        } else if (arrowOrientation == ArrowOrientation.BOTTOM && balloonArrowPoint[1] > visibleFrame.top) {
                            balloon.b.j = ArrowOrientation.TOP
                        }

                        val horizontalOrientation = balloon.b.j
                        // The horizontal check reads the field again, so it sees any vertical
                        // change just made, and compares x with the rect's right and left edges in
                        // the same way.
                        if (horizontalOrientation == ArrowOrientation.START && balloonArrowPoint[0] < visibleFrame.right) {
                            balloon.b.j = ArrowOrientation.END
                        } else if (horizontalOrientation == ArrowOrientation.END && balloonArrowPoint[0] > visibleFrame.left) {
                            balloon.b.j = ArrowOrientation.START
                        }

                        // balloon.q() runs after the field is updated and before it is read back
                        // for drawing.
                        balloon.q()
                        val balloonArrowOrientation = balloon.b.j

                        if (balloon.b.M) {
                            when (balloonArrowOrientation) {
                                ArrowOrientation.START -> ArrowOrientation.END
                                ArrowOrientation.END -> ArrowOrientation.START
                                else -> balloonArrowOrientation
                            }
                        } else {
                            balloonArrowOrientation
                        }
                    }
                }

                // Each side sets a rotation of 0, 180, -90 or 90 degrees and places the arrow at
                // the RadiusLayout's edge, the +1 or -1 moving it one pixel toward the body; x for
                // vertical arrows comes from balloon.k(anchor) and y for horizontal ones from
                // balloon.l(anchor).
                when (isRtl) {
                    ArrowOrientation.TOP -> {
                        arrowIv.rotation = 0f
                        arrowIv.x = balloon.k(anchor).toFloat()
                        arrowIv.y =
                            (balloon.c.e as RadiusLayout).y - balloon.b.f + 1
                        arrowIv.foreground = null
                    }

                    ArrowOrientation.BOTTOM -> {
                        arrowIv.rotation = 180f
                        arrowIv.x = balloon.k(anchor).toFloat()
                        arrowIv.y =
                            (balloon.c.e as RadiusLayout).y + (balloon.c.e as RadiusLayout).height - 1
                        ViewCompatApi.setElevation(arrowIv, 0f)
                        arrowIv.foreground = null
                    }

                    ArrowOrientation.START -> {
                        arrowIv.rotation = -90f
                        arrowIv.x = (balloon.c.e as RadiusLayout).x - balloon.b.f + 1
                        arrowIv.y = balloon.l(anchor).toFloat()
                        arrowIv.foreground = null
                    }

                    ArrowOrientation.END -> {
                        arrowIv.rotation = 90f
                        arrowIv.x = (balloon.c.e as RadiusLayout).x + (balloon.c.e as RadiusLayout).width - 1
                        arrowIv.y = balloon.l(anchor).toFloat()
                        arrowIv.foreground = null
                    }
                }

                // Visibility is set after positioning, so the arrow is placed even when
                // balloon.b.d is false and it ends up GONE.
                arrowIv.visibility =
                    if (balloon.b.d) View.VISIBLE else View.GONE
            }

            // Modes 4 to 6 only unpack their arguments and pass them, with target first, to a
            // static method of the target's own type.
            4 -> {
                val context = first as Context
                val intent = second as Intent?
                AFb1rSDK.e(
                    target as AFb1rSDK, context,
                    intent
                )
            }

            5 -> {
                val throwable = first as Throwable
                val appsFlyerRequestListener = second as String
                AFd1fSDK.b(
                    target as AFd1fSDK,
                    throwable,
                    appsFlyerRequestListener
                )
            }

            6 -> {
                val appsFlyerRequestListener = first as AFi1eSDK?
                val cachedRequest = second as Runnable
                AFj1sSDK.b(
                    target as AFj1sSDK, appsFlyerRequestListener,
                    cachedRequest
                )
            }

            7 -> {
                val intent = first as Intent
                @Suppress("UNCHECKED_CAST")
                val task = second as TaskCompletionSource<Void?>
                val fcmService = target as com.google.firebase.messaging.f_2

                // The finally block completes the task with null even when handleIntent throws;
                // that exception still leaves run afterwards.
                try {
                    fcmService.handleIntent(intent)
                } finally {
                    task.setResult(null)
                }
            }

            else -> {
                val fontRequester = (target as BackgroundEmojiLoader).context
                val callback = first as LoaderCallback
                val backgroundExec = second as ThreadPoolExecutor

                try {
                    // A null config becomes a RuntimeException so it takes the same catch path as
                    // any other failure.
                    val fontFamilyResult =
                        EmojiConfigFactory.create(fontRequester)
                            ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val metadataLoader = fontFamilyResult.b
                    val mInitHelper = metadataLoader as FontMetadataLoader
                    // The executor is assigned under mInitHelper.lock and before load is called.
                    synchronized(mInitHelper.lock) { mInitHelper.executor = backgroundExec }
                    mInitHelper.load(ExecutorLoaderCallback(callback, backgroundExec))
                } catch (x: Throwable) {
                    // On any failure, including a missing config or a failed cast, the callback is
                    // told and the executor is shut down; on success neither happens here.
                    callback.onFailed(x)
                    backgroundExec.shutdown()
                }
            }
        }
    }
}
