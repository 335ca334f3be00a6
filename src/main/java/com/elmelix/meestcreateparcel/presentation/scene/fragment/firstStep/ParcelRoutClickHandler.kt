/*
 * Turns a click into coroutine work on the parcel route screen, with each branch launched in a new
 * scope from the view model. For kind 0 it reads the insurance field's error state and launches
 * the next-step action.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep

import androidx.core.view.isVisible
import app.binding.ParcelFormBinding
import coroutine.CoroutineLauncher

class ParcelRoutClickHandler(
    private val fragment: ParcelRoutFragment,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // kind 0: next button, otherwise: select the sender country
        when (kind) {
            0 -> {
                val viewModel = fragment.viewModel
                // The error label's visibility is read on the calling thread before the launch.
                // Its negation is passed as whether the step may proceed. binding must be non-null
                // and a ParcelFormBinding, or this line throws.
                val isErrorVisible = (fragment.binding!! as ParcelFormBinding)
                    .vInsurance.binding.inputField.binding.tvError.isVisible
                CoroutineLauncher.launch(
                    scope = viewModel.createScope(),
                    block = { ProcessNextBtnClickAction(viewModel, !isErrorVisible)(this) }
                )
            }
            else -> {
                val viewModel = fragment.viewModel
                // This branch takes no input from the screen and only starts the sender-country
                // selection action.
                CoroutineLauncher.launch(
                    scope = viewModel.createScope(),
                    block = { ProcessSelectCountryFromAction(viewModel)(this) }
                )
            }
        }
    }
}
