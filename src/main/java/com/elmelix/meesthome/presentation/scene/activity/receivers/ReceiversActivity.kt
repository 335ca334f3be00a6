/*
 * Shows a paged list of receivers behind a back button, optionally narrowed to an article whose id
 * and title arrive in the intent. createBinding inflates the layout and checks each required child
 * view in turn, throwing with the resource name of the first one missing. onCreate wires the
 * adapter, its load-state footer and the LiveData observers, then calls resetState, sets
 * navigation and messages from whether an article id came in, fills the view model's paging source
 * and launches loadReceivers in a view-model scope. The load-state listener added in onCreate is
 * removed in onDestroy.
 */
package com.elmelix.meesthome.presentation.scene.activity.receivers

import receiver.ReceiverAdapter
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.PagingConfig
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.presentation.base.BaseActivity
import app.ui.util.ViewUtils
import app.recycler.addItemSpacing
import databinding.ReceiversBinding
import coroutine.CoroutineLauncher
import loadstate.FooterLoadStateAdapter
import livedata.LiveDataObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.receivers.ReceiversActivityCallback
import receivers.ReceiversActivityClickAction
import app.receivers.ReceiversViewModel
import app.receivers.ReceiversViewModelCallback
import sources.ReceiversPagingSource

class ReceiversActivity : BaseActivity<ReceiversBinding>() {
    private val viewModel: ReceiversViewModel by viewModel()
    private val receiversAdapter: ReceiverAdapter by lazy { ReceiverAdapter(this) }

    private val receiversCallback: ReceiversActivityCallback = ReceiversActivityCallback(this, 6)
    /**
     * recreate destroys and rebuilds the activity, so onCreate runs the whole setup again.
     */
    override fun onAppReady() {
        recreate()
    }

    override fun createBinding(): ReceiversBinding {
        val view = layoutInflater.inflate(2131492911, null, false)
        // missingId always holds the id currently being checked, so the exception names the first
        // view not found; the checks stop at the first miss.
        var missingId = 2131296511
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131296511) != null) {
            missingId = 2131296733
            val ivBack = ViewBindings.findChildViewById<ImageView>(view, 2131296733)
            if (ivBack != null) {
                missingId = 2131296834
                val layout = ViewBindings.findChildViewById<LinearLayout>(view, 2131296834)
                if (layout != null) {
                    missingId = 2131297088
                    val rvReceivers = ViewBindings.findChildViewById<RecyclerView>(view, 2131297088)
                    if (rvReceivers != null) {
                        // The root is cast to LinearLayout; any other root type throws
                        // ClassCastException here.
                        return ReceiversBinding(view as LinearLayout, ivBack, layout, rvReceivers)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun currentAdapter(): ReceiverAdapter = receiversAdapter

    fun currentViewModel(): ReceiversViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewModel(currentViewModel())

        val receiversViewModel = currentViewModel()
        // The listener goes on receiversAdapter itself, not on the wrapper below, and is removed
        // in onDestroy.
        currentAdapter().addLoadStateListener(receiversCallback)
        binding.apply {
            rvReceivers.run {
                // withLoadStateFooter returns a wrapping adapter that adds a footer for append
                // load states; the list gets the wrapper while data and load states stay on
                // receiversAdapter.
                adapter = currentAdapter().withLoadStateFooter(FooterLoadStateAdapter(this@ReceiversActivity))
                addItemSpacing(12)
            }
            ViewUtils.setOnClick(ivBack, ReceiversActivityClickAction(this@ReceiversActivity, 1))
        }
        // Each of the six LiveData gets its own ReceiversActivityCallback, numbered 0 to 5; number
        // 6 is the load-state listener.
        LiveDataObserver.observe(this, receiversViewModel.loading2, ReceiversActivityCallback(this, 0))
        LiveDataObserver.observe(this, receiversViewModel.errors, ReceiversActivityCallback(this, 1))
        LiveDataObserver.observe(this, receiversViewModel.result, ReceiversActivityCallback(this, 2))
        LiveDataObserver.observe(this, receiversViewModel.navigation, ReceiversActivityCallback(this, 3))
        LiveDataObserver.observe(this, receiversViewModel.messages, ReceiversActivityCallback(this, 4))
        LiveDataObserver.observe(this, receiversViewModel.emptyState, ReceiversActivityCallback(this, 5))

        // Розбираємо дані з Intent
        val (articleId, articleTitle) = intent.takeIf { it.hasExtra("key2") }?.run {
            // key3 is read only when key2 is present, so no key2 gives both values null.
            getStringExtra("key2") to getStringExtra("key3")
        } ?: (null to null)

        val viewModel = currentViewModel()

        // resetState is called first, so the navigation and messages values below are written
        // after it.
        viewModel.resetState()

// Встановлюємо UI-стан через LiveData
        viewModel.navigation.value = if (articleId != null) 2131165406 else 2131165376
        // Both values follow articleId: with an id, messages is true and navigation takes the
        // first resource; without one, false and the second.
        viewModel.messages.value = articleId != null

// Налаштовуємо джерело пагінації
        val source: ReceiversPagingSource = viewModel.pagingSource
        // These three fields must be set before the launch below, as every fresh
        // ReceiversPagingSource in loadReceivers copies them from this source.
        source.errorHandler = ReceiversViewModelCallback(viewModel, 0)
        source.articleId = articleId
        source.articleTitle = articleTitle

// Конфігурація пейджингу
        val config = PagingConfig(pageSize = 15)

// Запускаємо завантаження даних у CoroutineScope
        viewModel.job = CoroutineLauncher.launch(viewModel.createScope()) {
            // loadReceivers keeps collecting until the scope is cancelled, writing each page
            // snapshot to viewModel.errors, which callback 1 above observes.
            loadReceivers(config, viewModel)
        }

    }

    override fun onDestroy() {
        // Removed before super.onDestroy so the adapter no longer holds this activity's callback.
        currentAdapter().removeLoadStateListener(receiversCallback)
        super.onDestroy()
    }
}
