package com.elmelix.meesthome.presentation.scene.fragment.settings

import actions.SettingsEventCollector
import kotlinx.coroutines.flow.Flow
import coroutine.CoroutineLauncher

class UserFlowHandler(
    private val viewModel: SettingsFragmentViewModel,
    private val selector: Int,
) : (Any?) -> Unit {

    /**
     * Each call replaces the stored job without cancelling the old one, so invoking it twice
     * leaves two collectors running.
     */
    override fun invoke(value: Any?) {
        // the use case's result: the user (card) flow
        @Suppress("UNCHECKED_CAST")
        val flow = value as Flow<Any>
        // 0 collects the user card flow, anything else the user entity flow.
        when (selector) {
            // Selector 0 stores its job as userCardJob and passes 0 to the collector; any other
            // value stores userEntityJob and passes 1.
            0 -> {
                viewModel.userCardJob = CoroutineLauncher.launch(viewModel.createScope()) {
                    flow.collect(SettingsEventCollector(viewModel, 0))
                }
            }
            else -> {
                viewModel.userEntityJob = CoroutineLauncher.launch(viewModel.createScope()) {
                    flow.collect(SettingsEventCollector(viewModel, 1))
                }
            }
        }
    }
}
