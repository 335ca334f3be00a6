/*
 * A FrameLayout that inflates a checkbox layout, takes an optional description from its styled
 * attributes, and passes check changes and description taps to onCheckedListener and onLinkClick.
 * showError sets or clears an error: it sets the text, swaps the button drawable, shakes the box
 * and asks the view-scoped CheckboxViewModel to vibrate. The haptic feedback runs only after
 * attach, because onAttachedToWindow starts observing vibrateEvent then. setupView replaces the
 * description with text that carries clickable link spans.
 */
package com.elmelix.meestcore.presentation.customView.checkbox

import android.animation.ObjectAnimator
import android.content.Context
import android.text.Spannable
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.elmelix.meestcore.R
import com.elmelix.meestcore.domain.model.checkbox.ParsedTextWithLinks
import databinding.BaseCheckboxBinding
import delegates.viewModels
import observers.observe
import kotlin.jvm.JvmOverloads
import price.TaxesInfoSpan
import app.ui.util.viewSafeClick
import viewmodel.CheckboxViewModel

open class BaseCheckboxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    val binding: BaseCheckboxBinding
    private val viewModel by viewModels<CheckboxViewModel>()
    var onLinkClick: ((String) -> Unit)? = null
    var onCheckedListener: ((Boolean)->Unit)? = null

    init {
        // The layout is inflated without attaching and then added by hand, so root is the inflated
        // view that the binding needs.
        val root = LayoutInflater
            .from(getContext())
            .inflate(R.layout.base_checkbox, this, false)
        addView(root)
        binding = BaseCheckboxBinding.bind(root)

        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.BaseCheckboxView, 0,0)
        with(binding) {
            // Index 0 is the first attribute in the BaseCheckboxView styleable; a missing or empty
            // value keeps the layout's own text.
            typedArray.getString(0).orEmpty().takeIf { it.isNotEmpty() }?.let {
                tvDescription.text = it
            }
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                onCheckedListener?.invoke(isChecked)
            }
            tvDescription.viewSafeClick {
                // This passes the whole description text, not a link URL.
                onLinkClick?.invoke(tvDescription.text.toString())
            }
        }
    }

    fun showError(errorText: String) {
        binding.tvError.text = errorText
        // The error line stays hidden while the box is checked, yet the drawable, shake and
        // vibration below still happen.
        binding.tvError.isVisible = errorText.isNotEmpty() && !binding.checkBox.isChecked
        if(errorText.isNotEmpty()) {
            binding.checkBox.setButtonDrawable(R.drawable.checkbox_error)
            // The keyframes move the box 8 px to each side twice over 400 ms and end back at 0.
            ObjectAnimator.ofFloat(binding.checkBox, "translationX", 0f, -8f, 8f, -8f, 8f, 0f).apply {
                duration = 400
                start()
            }
            viewModel.makeVibroProcess()
        } else {
            binding.checkBox.setButtonDrawable(R.drawable.checkbox_selector)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // With no lifecycle owner in the view tree, nothing is observed and no haptic feedback
        // occurs.
        findViewTreeLifecycleOwner()?.observe(viewModel.vibrateEvent) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        }
    }

    fun setChecked(isChecked: Boolean) {
        // If the state changes, the listener set in init also fires onCheckedListener.
        binding.checkBox.isChecked = isChecked
    }

    fun setupView(model: ParsedTextWithLinks) {
        val spannable: Spannable = Spannable.Factory.getInstance().newSpannable(model.text)
        val customSpanColor: Int = context.getColor(R.color.explorer_text_color)

        for (linkWithPosition in model.linksWithPositionList) {
            // A link is skipped if its URL is empty or its range falls outside the text; for
            // example, start 5 and end 12 on a 10-character text is dropped because end exceeds
            // the length.
            if(linkWithPosition.url.isNotEmpty() && linkWithPosition.start < linkWithPosition.end && linkWithPosition.start >= 0 && linkWithPosition.end <= spannable.length) {
                // Type 1 is the span kind that reports the link's URL to this view's onLinkClick.
                val span = TaxesInfoSpan(this, linkWithPosition, customSpanColor, 1)
                spannable.setSpan(
                    span,
                    linkWithPosition.start,
                    linkWithPosition.end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        with(binding.tvDescription) {
            text = spannable
            // LinkMovementMethod routes taps on the spans to their click handlers.
            movementMethod = LinkMovementMethod.getInstance()
            isClickable = true
            isFocusable = true

            setLinksClickable(true)
            // When links exist, the view's own click listener is cleared; with no links, it stays
            // in place.
            if(model.linksWithPositionList.isNotEmpty()) setOnClickListener(null)
        }
    }
}
