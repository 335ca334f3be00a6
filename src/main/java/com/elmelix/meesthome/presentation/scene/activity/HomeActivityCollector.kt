/*
 * Turns the value each of the view model's use cases hands back into ongoing work on that view
 * model, with the constructor's branch number deciding how the value is read. Branches 0 to 3 each
 * collect a flow in a coroutine from the view model's scope and store the job in one of its job
 * fields, which onCleared cancels. Those branches feed incoming values into the view model's state
 * flow, event live data or message bus queue. Any other branch takes a language code and switches
 * the app language only when it differs from the current one.
 */
package com.elmelix.meesthome.presentation.scene.activity

import com.elmelix.meestcore.data.local.model.LeaveFeedbackTransitionModel
import com.elmelix.meestcore.data.local.model.UserEntity
import com.elmelix.meestcore.data.network.model.MessageBusItemModel
import coroutine.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dev.b3nedikt.app_locale.AppLocale as LocaleProvider

// Handles the value delivered by one of the view model's use cases; [branch] selects which one.
internal class HomeActivityCollector(private val viewModel: HomeActivityViewModel, private val branch: Int) : (Any?) -> Unit {

    override fun invoke(input: Any?) {
        when (branch) {
            0 -> { val flow = input as Flow<Any?>
                // Feedback models arrive here; the job is kept in observeRecreateJob so the view
                // model can cancel it when it is cleared.
                viewModel.observeRecreateJob = CoroutineLauncher.launch(viewModel.createScope()) {
                    flow.collect {
                        // Switching to the main dispatcher keeps the result post and the event
                        // assignment below on the main thread.
                        withContext(Dispatchers.Main) {
                            // A sent feedback's model: the thank-you snackbar and the store review
                            // prompt, each when the model asks for it.
                            val model = it as LeaveFeedbackTransitionModel
                            if (model.shouldShowSuccessSnackbar) viewModel.postResult(true, model.titleResId, model.descriptionResId)
                            if (model.shouldShowPlayStoreDialog) viewModel.playStoreEvent.value = null
                        }
                    }
                }
            }
            1 -> { val flow = input as Flow<UserEntity?>
                // Every emitted user, null included, goes into userState; the initial null and any
                // later null never reach userLiveData.
                viewModel.observeUserJob = CoroutineLauncher.launch(viewModel.createScope()) { flow.collect { viewModel.userState.emit(it) } }
            }
            2 -> { val flow = input as Flow<MessageBusItemModel>
                viewModel.observeMessageBusJob = CoroutineLauncher.launch(viewModel.createScope()) {
                    // Each arrival is added and then one item is handled and removed from the
                    // head, so with an empty queue beforehand the queue is empty again after this
                    // call.
                    flow.collect { viewModel.messageBusQueue.add(it); viewModel.processMessageBusQueue() }
                }
            }
            3 -> { val flow = input as Flow<Any?>
                // Each emission fires a recreate event; the emitted value itself is ignored.
                viewModel.observeLocaleJob = CoroutineLauncher.launch(viewModel.createScope()) { flow.collect { viewModel.recreateActivityEvent.value = null } }
            }
            else -> { val str = input as String
                // Example: with current language "uk", a code "UK" matches and nothing happens,
                // while "en" triggers a language change.
                if (!LocaleProvider.currentLocale().language.equals(str, ignoreCase = true)) {
                    viewModel.createScope().launch {
                        viewModel.meestLocaleManager.applyLanguageCode(str)
                    }
                }
            }
        }
    }
}
