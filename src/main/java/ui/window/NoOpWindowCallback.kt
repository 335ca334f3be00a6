/*
 * Implements Window.Callback with empty bodies, returning false from the boolean handlers and null
 * from the view and action-mode factories. The class is open, so a subclass can override only the
 * callbacks it needs. The dispatch methods report each event as not consumed. The
 * onWindowStartingActionMode overloads return null, which leaves starting an action mode to the
 * system.
 */
package ui.window

import android.view.ActionMode
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent

open class NoOpWindowCallback : Window.Callback {
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean = false
    override fun dispatchKeyShortcutEvent(event: KeyEvent?): Boolean = false
    /**
     * No event is forwarded to any view hierarchy; a subclass that needs input must override these
     * dispatch methods.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean = false
    override fun dispatchTrackballEvent(event: MotionEvent?): Boolean = false
    override fun dispatchGenericMotionEvent(event: MotionEvent?): Boolean = false
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent?): Boolean = false
    /**
     * Null means this callback supplies no custom panel view, so the default panel is used.
     */
    override fun onCreatePanelView(featureId: Int): View? = null
    /**
     * Returning false from onCreatePanelMenu or onPreparePanel keeps the panel from being shown.
     */
    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean = false
    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean = false
    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean = false
    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean = false
    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams?) {}
    override fun onContentChanged() {}
    override fun onWindowFocusChanged(hasFocus: Boolean) {}
    override fun onAttachedToWindow() {}
    override fun onDetachedFromWindow() {}
    override fun onPanelClosed(featureId: Int, menu: Menu) {}
    /**
     * False reports the search request as unhandled, so no search is started from here.
     */
    override fun onSearchRequested(): Boolean = false
    override fun onSearchRequested(event: SearchEvent?): Boolean = false
    override fun onWindowStartingActionMode(callback: ActionMode.Callback?): ActionMode? = null
    override fun onWindowStartingActionMode(
        callback: ActionMode.Callback?,
        type: Int,
    ): ActionMode? = null

    /**
     * Action-mode start and finish notifications are ignored.
     */
    override fun onActionModeStarted(mode: ActionMode?) {}
    override fun onActionModeFinished(mode: ActionMode?) {}
}
