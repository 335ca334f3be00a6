/*
 * Shows a paged list of notifications under pull-to-refresh. createBinding inflates the screen and
 * requires its container and list. onViewCreated wires a paging adapter into the list and observes
 * the view model's page stream, its reload signal and its event bus. A swipe or a reload signal
 * refreshes the adapter, and the adapter's refresh load state turns the spinner on and off.
 */
package com.elmelix.meesthome.presentation.notifications

import C9.NotificationsAdapter
import C9.NotificationsDiffCallback
import app.presentation.base.BaseFragment
import livedata.LiveDataObserver
import Z8.NotificationsBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import app.recycler.addItemDivider
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.koin.androidx.viewmodel.ext.android.viewModel
import views.ViewFinder

class NotificationsFragment : BaseFragment<NotificationsBinding>() {

    private val viewModel: NotificationsFragmentViewModel by viewModel()

    var adapter: NotificationsAdapter? = null

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): NotificationsBinding {
        // Inflated without attaching to the container, since the fragment machinery adds the view
        // itself.
        val view = inflater.inflate(2131492965, container, false)
        val linearLayoutCompat = ViewFinder.findChildViewById(view, 2131296845) as LinearLayoutCompat?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131296845)
            )
        val rvContent = ViewFinder.findChildViewById(view, 2131297075) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131297075)
            )
        // The cast throws ClassCastException if the layout root is not a SwipeRefreshLayout.
        return NotificationsBinding(view as SwipeRefreshLayout, linearLayoutCompat, rvContent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new adapter is made each time the view is created, replacing any earlier one in the
        // field.
        adapter = NotificationsAdapter(NotificationsDiffCallback)

        (binding as NotificationsBinding).apply {
            // The spinner shows before any data arrives, and the load state listener below clears
            // it once refresh stops loading.
            rootView.isRefreshing = true
            rootView.setOnRefreshListener { adapter?.refresh() }

            val layoutManager = LinearLayoutManager(requireContext())

            rvContent.layoutManager = layoutManager
            rvContent.adapter = adapter

            rvContent.addItemDivider(requireContext(), 2131034297)

        }
        // The spinner is on only while the refresh state is Loading, whether a swipe, the reload
        // signal or the first load started it.
        adapter?.addLoadStateListener { loadState ->
            (binding as NotificationsBinding?)?.rootView?.isRefreshing = loadState.refresh is LoadState.Loading
        }
        LiveDataObserver.observe(this, viewModel.notificationsFlow) {
            // Submitting with the view lifecycle ties collection of this page data to that
            // lifecycle.
            adapter?.submitData(viewLifecycleOwner.lifecycle, it)
        }
        // Any value posted here, whatever it holds, triggers a full refresh of the adapter.
        LiveDataObserver.observe(this, viewModel.loadState) {
            adapter?.refresh()
        }
        // Events are observed but nothing is done with them.
        LiveDataObserver.observe(this, viewModel.eventBus) {
        }
    }
}
