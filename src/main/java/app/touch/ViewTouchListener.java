/*
 * One touch listener class serves several screens, with kind choosing how target is cast and
 * handled. Kind 0 measures movement on a ScrollableConstraintLayout to decide whether its parent
 * and swipe-to-refresh may take the gesture, then forwards the event to the layout's inner view.
 * Kind 2 and the default branch turn off map scroll gestures while a finger is down, kind 4 times
 * successive touch-ups for a ClickGate, and kinds 1 and 3 act on fragments without consuming the
 * event. The kind given to the constructor must match the target's type, or the cast throws
 * ClassCastException.
 */
package app.touch;

import ui.focus.ClickGate;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.GoogleMap;
import app.scroll.ScrollController;
import app.scroll.ScrollHandler;
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.fragment.PudoDetailsFragment;
import com.elmelix.meestcreateparcel.presentation.scene.fragment.receiverDetails.ReceiverDetailsFragment;
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.SenderDetailsFragment;
import com.elmelix.meesthome.presentation.scene.activity.location.LocationDetailsActivity;

public final class ViewTouchListener implements View.OnTouchListener {
    /**
     * Selects the branch in onTouch; any value other than 0 to 4 falls to the default branch,
     * which expects a PudoDetailsFragment.
     */
    public final int kind;
    public final Object target;

    public ViewTouchListener(Object object, int kind) {
        this.kind = kind;
        this.target = object;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int kind = this.kind;
        boolean handled = true;
        Object obj = this.target;
        switch (kind) {
            case 0:
                ScrollableConstraintLayout scrollableConstraintLayout = (ScrollableConstraintLayout) obj;
                int action = event.getAction();
                SwipeRefreshLayout swipeRefreshLayout = scrollableConstraintLayout.swipeRefreshLayout;
                // Actions are the MotionEvent codes 0 down, 1 up, 2 move and 3 cancel; any other
                // action only forwards the event.
                if (action != 0) {
                    if (action != 1) {
                        if (action != 2) {
                            // On cancel, hands control back to the parent and re-enables
                            // swipe-to-refresh.
                            if (action == 3) {
                                if (swipeRefreshLayout != null) {
                                    swipeRefreshLayout.setEnabled(true);
                                }
                                scrollableConstraintLayout.getParentLayout().requestDisallowInterceptTouchEvent(false);
                            }
                        } else {
                            float x2 = event.getX();
                            float y2 = event.getY();
                            float totalDx = scrollableConstraintLayout.totalDx + Math.abs(x2 - scrollableConstraintLayout.lastX);
                            scrollableConstraintLayout.totalDx = totalDx;
                            float totalDy = scrollableConstraintLayout.totalDy + Math.abs(y2 - scrollableConstraintLayout.lastY);
                            scrollableConstraintLayout.totalDy = totalDy;
                            scrollableConstraintLayout.lastX = x2;
                            scrollableConstraintLayout.lastY = y2;
                            // Horizontal movement wins only once its total exceeds both the
                            // vertical total and 10 px. Moving from (0,0) to (15,3) gives totalDx
                            // 15 and totalDy 3, so the parent is told not to intercept and refresh
                            // is disabled; at (8,3) control stays with the parent.
                            if (totalDx <= totalDy || totalDx <= 10.0f) {
                                if (swipeRefreshLayout != null) {
                                    swipeRefreshLayout.setEnabled(true);
                                }
                                scrollableConstraintLayout.getParentLayout().requestDisallowInterceptTouchEvent(false);
                            } else {
                                if (swipeRefreshLayout != null) {
                                    swipeRefreshLayout.setEnabled(false);
                                }
                                scrollableConstraintLayout.getParentLayout().requestDisallowInterceptTouchEvent(true);
                            }
                        }
                    } else {
                        // On up, restores parent and refresh handling, then restarts the
                        // controller's delayed runnable: pending posts are removed first, so only
                        // the new post after delayMillis remains.
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setEnabled(true);
                        }
                        scrollableConstraintLayout.getParentLayout().requestDisallowInterceptTouchEvent(false);
                        ScrollController scrollController = scrollableConstraintLayout.getScrollController();
                        if (scrollController != null) {
                            // The controller must be a ScrollHandler; any other implementation
                            // throws ClassCastException here.
                            ScrollHandler scrollHandler = (ScrollHandler) scrollController;
                            if (scrollHandler.handler != null) {
                                scrollHandler.handler.removeCallbacks(scrollHandler.runnable);
                            }
                            Handler handler = scrollHandler.handler;
                            if (handler != null) {
                                scrollHandler.handler.postDelayed(scrollHandler.runnable, scrollHandler.delayMillis);
                            }
                        }
                    }
                } else {
                    // A down event starts a new gesture: totals reset, the start point is
                    // recorded, and any pending scroll runnable is cancelled until the finger
                    // lifts.
                    scrollableConstraintLayout.totalDx = 0.0f;
                    scrollableConstraintLayout.totalDy = 0.0f;
                    scrollableConstraintLayout.lastX = event.getX();
                    scrollableConstraintLayout.lastY = event.getY();
                    ScrollController scrollController2 = scrollableConstraintLayout.getScrollController();
                    if (scrollController2 != null) {
                        ScrollHandler scrollHandler2 = (ScrollHandler) scrollController2;
                        if (scrollHandler2.handler != null) {
                            scrollHandler2.handler.removeCallbacks(scrollHandler2.runnable);
                        }
                    }
                }
                // Every event of this kind reaches the inner view, and false is returned, so this
                // branch never consumes an event.
                scrollableConstraintLayout.getRecyclableView().dispatchTouchEvent(event);
                return false;
            case 1:
                final ReceiverDetailsFragment receiverDetailsFragment = (ReceiverDetailsFragment) obj;
                // Any touch marks setup as done and leaves the event unconsumed.
                receiverDetailsFragment.setSetupDone(true);
                return false;
            case 2:
                int initialValue = LocationDetailsActivity.initialValue;
                int action2 = event.getAction();
                LocationDetailsActivity locationDetailsActivity = (LocationDetailsActivity) obj;
                // Down disables map scroll gestures, and up or cancel enable them again; these
                // three actions report the event as handled, all others return false.
                if (action2 == 0) {
                    GoogleMap googleMap = locationDetailsActivity.mapHelper;
                    if (googleMap != null) {
                        UiSettings delegateHolder = googleMap.getUiSettings();
                        if (delegateHolder != null) {
                            delegateHolder.setScrollGesturesEnabled(false);
                        }
                    }
                } else if (action2 != 1 && action2 != 3) {
                    handled = false;
                } else {
                    GoogleMap googleMap2 = locationDetailsActivity.mapHelper;
                    if (googleMap2 != null) {
                        UiSettings delegateHolder2 = googleMap2.getUiSettings();
                        if (delegateHolder2 != null) {
                            delegateHolder2.setScrollGesturesEnabled(true);
                        }
                    }
                }
                return handled;
            case 3:
                SenderDetailsFragment senderDetailsFragment = (SenderDetailsFragment) obj;
                // Only dereferences the fragment, so a null target throws; the event is not
                // consumed.
                senderDetailsFragment.getClass();
                return false;
            case 4:
                ClickGate clickGate = (ClickGate) obj;
                clickGate.getClass();
                // Only touch-up events are timed.
                if (event.getAction() != 1) {
                    return false;
                }
                long millis = System.currentTimeMillis();
                long elapsed = millis - clickGate.lastTouchUpTime;
                // repeatedTap is cleared when more than 300 ms passed since the previous up or the
                // clock moved backwards. A tap 400 ms after the last one lets onTouchUp see false,
                // while one 200 ms after keeps the earlier flag; afterwards the flag is set and
                // the time recorded for the next tap.
                if (elapsed < 0 || elapsed > 300) {
                    clickGate.repeatedTap = false;
                }
                clickGate.onTouchUp();
                clickGate.repeatedTap = true;
                clickGate.lastTouchUpTime = System.currentTimeMillis();
                return false;
            // Same down, up and cancel handling as kind 2, applied to the fragment's map
            // controller.
            default:
                int action3 = event.getAction();
                PudoDetailsFragment pudoDetailsFragment = (PudoDetailsFragment) obj;
                if (action3 == 0) {
                    GoogleMap googleMap3 = pudoDetailsFragment.mapController;
                    if (googleMap3 != null) {
                        UiSettings delegateHolder3 = googleMap3.getUiSettings();
                        if (delegateHolder3 != null) {
                            delegateHolder3.setScrollGesturesEnabled(false);
                        }
                    }
                } else if (action3 != 1 && action3 != 3) {
                    handled = false;
                } else {
                    GoogleMap googleMap4 = pudoDetailsFragment.mapController;
                    if (googleMap4 != null) {
                        UiSettings delegateHolder4 = googleMap4.getUiSettings();
                        if (delegateHolder4 != null) {
                            delegateHolder4.setScrollGesturesEnabled(true);
                        }
                    }
                }
                return handled;
        }
    }
}
