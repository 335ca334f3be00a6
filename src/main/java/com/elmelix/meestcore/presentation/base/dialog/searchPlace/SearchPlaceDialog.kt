package com.elmelix.meestcore.presentation.base.dialog.searchPlace

import app.search.ui.SearchPlaceAdapter
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.view.isVisible
import com.elmelix.meestcore.domain.model.SearchPlaceUI
import com.elmelix.meestcore.presentation.base.dialog.searchPlace.model.SearchResultUI
import databinding.SearchPlaceDialogBinding
import dialogs.BaseBindingDialog
import observers.observe
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import places.PlacesInitializer

class SearchPlaceDialog : BaseBindingDialog<SearchPlaceDialogBinding>() {

    private val viewModel by viewModel<SearchPlaceDialogViewModel>()

    /** The dialog's view model (its query flow is set from outside, MultiActionCallback 12). */
    @JvmName("viewModelOf")
    fun getViewModel(): SearchPlaceDialogViewModel = viewModel
    private val placesInitializer by inject<PlacesInitializer>()

    var onPlaceSelected: ((SearchPlaceUI) -> Unit)? = null
    var onCitySelected: ((String) -> Unit)? = null
    var onQueryChanged: ((String?) -> Unit)? = null

    // A street typed and confirmed as is (the city-selected callback) and a cleared query, as the
    // receiver screen names them.
    var onStreetEntered: ((String) -> Unit)?
        get() = onCitySelected
        set(value) {
            onCitySelected = value
        }
    var onClear: ((String?) -> Unit)?
        get() = onQueryChanged
        set(value) {
            onQueryChanged = value
        }

    /**
     * The click lambda reads the callback fields at click time, so callbacks assigned after
     * creation still take effect. A picked place goes to the place callback; a city search without
     * one hands over the city text to the city callback; the dialog closes after a pick.
     */
    private val adapter by lazy {
        SearchPlaceAdapter(requireActivity()) { place ->
            if (viewModel.dialogType == DialogType.TYPE_CITY_SEARCH && onPlaceSelected == null) {
                onCitySelected?.invoke(place.fullText)
            } else {
                onPlaceSelected?.invoke(place)
            }
            dismiss()
        }
    }

    /** The results' adapter, for SearchPlaceObserver 1 that fills it from outside. */
    @JvmName("adapterOf")
    fun getAdapter(): SearchPlaceAdapter = adapter

    // Closes the dialog after a pick (SearchPlaceObserver).
    fun closeDialog() = dismiss()


    /**
     * Hands the final search text to the caller while the binding is still available, before the
     * view is torn down.
     */
    override fun onDestroyView() {
        onQueryChanged?.invoke(binding.searchField.getText())
        super.onDestroyView()
    }

    override fun inflateBinding(): SearchPlaceDialogBinding {
        return SearchPlaceDialogBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Places is initialized before observers are attached and the arguments are applied, since
        // either can start a search.
        placesInitializer.initialize()

        observe(viewModel.errorSignal) {
            onErrorTriggeredWithSound(it)
        }
        observe(viewModel.searchResults, ::submitResults)
        observe(viewModel.loadingState, ::updateLoadingState)
        observe(viewModel.searchCompleted, ::showEmptyState)
        // An empty result hides the list instead of showing a blank one.
        observe(viewModel.emptyResultSignal) { query ->
            binding.recyclerView.visibility = View.GONE
        }
        observe(viewModel.queryLiveData, binding.searchField::setText)
        observe(viewModel.clearSignal) { binding.searchField.clear() }

        binding.recyclerView.adapter = adapter
        binding.searchField.onTextChangeListener = viewModel::search
        // If arg4 is missing, getBoolean gives false. If arg2 is missing or is not a DialogType,
        // the type is null.
        arguments?.let { arg ->
            viewModel.setSearchDialogTransitionModel(
                query = arg.getString("arg1"),
                countryCode = arg.getString("arg3"),
                isUSAddress = arg.getBoolean("arg4"),
                // The typed getSerializable overload exists only from API 33 on
                typeAutoSearch = if (Build.VERSION.SDK_INT >= 33) {
                    arg.getSerializable("arg2", DialogType::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    arg.getSerializable("arg2") as? DialogType
                },
            )
        }
        configureDialog()
        binding.searchField.requestFocus()
        // The same arg2 value is read again to set up the screen for this dialog type.
        arguments?.apply {
            viewModel.setDialogTypeForScreen(
                if (Build.VERSION.SDK_INT >= 33) {
                    getSerializable("arg2", DialogType::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    getSerializable("arg2") as? DialogType
                }
            )
        }
        // Keeps the keyboard open for the search field that got focus above.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    private fun submitResults(result: SearchResultUI<List<SearchPlaceUI>>) {
        adapter.submitList(result.results)
        binding.recyclerView.visibility = View.VISIBLE
    }

    private fun updateLoadingState(signal: Unit) {
        binding.progressBar.visibility = View.VISIBLE
    }

    /**
     * A finished search that found nothing shows the empty-result text.
     */
    private fun showEmptyState(signal: Unit) {
        binding.progressBar.visibility = View.GONE
        binding.tvEmptyResult.isVisible = viewModel.searchResults.value?.results.isNullOrEmpty()
    }

    // The picked place, under the name the profile's address search sets it by.
    var callbackPlace: ((SearchPlaceUI) -> Unit)?
        get() = onPlaceSelected
        set(value) {
            onPlaceSelected = value
        }

    companion object {
        // The dialog for [type] starting from [query]; [countryCode] limits the search.
        fun newInstance(query: String, type: DialogType, countryCode: String?): SearchPlaceDialog =
            SearchPlaceDialog().apply {
                arguments = Bundle().apply {
                    putString("arg1", query)
                    putSerializable("arg2", type)
                    putString("arg3", countryCode)
                }
            }
    }
}
