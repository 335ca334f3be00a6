/*
 * Two map-tab views built in code. LocationSearchField places an autocomplete field and a
 * locate-me icon in a FrameLayout and forwards listeners, adapter and text to the field. Its
 * property setters keep both children in step with each value. MarkerPointView bounces by chaining
 * two 300 ms translations and starts again for as long as isBouncing stays true.
 */
package com.elmelix.meesthome.presentation.scene.fragment.location

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import com.elmelix.meesthome.R
import utils.DimenUtils

/**
 * The map tab's address search: a text field with a dropdown of results and, when a search
 * finds nothing (emptyView false), a locate-me button.
 */
class LocationSearchField @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * With threshold 1, the dropdown starts filtering after a single typed character.
     */
    val input = AppCompatAutoCompleteTextView(context).apply { threshold = 1 }
    private val locateMe = ImageView(context).apply { setImageResource(R.drawable.ic_filled_near_me) }

    init {
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(locateMe, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.END or android.view.Gravity.CENTER_VERTICAL))
        // Hidden at start because emptyView starts as true, matching that setter's rule.
        locateMe.visibility = View.GONE
    }

    // true while results are shown; false shows the locate-me button
    var emptyView: Boolean = true
        set(value) {
            field = value
            locateMe.visibility = if (value) View.GONE else View.VISIBLE
        }

    // true while a search runs (the field takes no new text then)
    var isSearching: Boolean = false
        set(value) {
            field = value
            input.isEnabled = !value
        }

    // the results' text colour (a colour resource)
    var textColor: Int = 0
        set(value) {
            field = value
            // value must be a colour resource id; 0 or a raw colour value makes getColor throw
            // Resources.NotFoundException.
            input.setTextColor(ContextCompat.getColor(context, value))
        }

    var adapter: ArrayAdapter<Address?>? = null
        set(value) {
            field = value
            // The field filters and shows whatever this adapter holds; null removes the dropdown's
            // source.
            input.setAdapter(value)
        }

    fun showList(show: Boolean) = if (show) input.showDropDown() else input.dismissDropDown()

    fun dismissList() = input.dismissDropDown()

    fun clearText() = input.setText(null)

    fun setText(text: String?) = input.setText(text)

    fun setLocateMeClick(action: () -> Unit) = locateMe.setOnClickListener { action() }

    fun setOnTextChangeListener(listener: (CharSequence?) -> Unit) = input.doAfterTextChanged { listener(it) }

    /**
     * Focus and click listeners go to the inner field rather than this FrameLayout, so these
     * events come from the text input.
     */
    override fun setOnFocusChangeListener(l: OnFocusChangeListener?) {
        input.onFocusChangeListener = l
    }

    override fun setOnClickListener(l: OnClickListener?) = input.setOnClickListener(l)
}

/**
 * The marker in the map's centre: it bounces while the points around the centre load.
 */
class MarkerPointView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    fun startAnimation() {
        // Moves up by 8dp, then back to 0. The second end action only starts the cycle again while
        // isBouncing is true.
        animate().translationY(-DimenUtils.dp(8).toFloat()).setDuration(300L)
            .withEndAction { animate().translationY(0f).setDuration(300L).withEndAction { if (isBouncing) startAnimation() } }
            .start()
        // Set right after start(). The first end action runs at least 300 ms later, so the flag is
        // already true by then.
        isBouncing = true
    }

    fun stopAnimation() {
        // The flag is cleared first so no later end action starts a new cycle. cancel() skips the
        // pending end actions, and resetting translationY puts the view back at rest.
        isBouncing = false
        animate().cancel()
        translationY = 0f
    }

    private var isBouncing = false

    // The chooser shows its centre marker while the map can pick a place, and hides it otherwise.
    fun show() {
        visibility = VISIBLE
    }

    fun hide() {
        // Bouncing stops first, so a hidden marker does not keep animating.
        stopAnimation()
        visibility = GONE
    }
}
