/*
 * Base for fragments that build their view binding in onCreateView and release it in
 * onDestroyView, so the binding is not held past the view's life. attachViewModel passes a view
 * model to the host activity's observeViewModel, so the view model's loading, dialog and message
 * events are shown by the activity. If the host is not a BaseActivity, it does nothing.
 */
package app.presentation.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<VB : ViewBinding> : Fragment() {
    private var viewBinding: ViewBinding? = null

    /** The binding that [createBinding] made, as the subclass's type; only between onCreateView and onDestroyView. */
    @Suppress("UNCHECKED_CAST")
    val binding: VB get() = viewBinding!! as VB

    fun attachViewModel(viewModel: BaseViewModel) {
        val hostActivity = activity
        if (hostActivity is BaseActivity<*>) {
            hostActivity.observeViewModel(viewModel)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View  {
        viewBinding = createBinding(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        viewBinding = null
        super.onDestroyView()
    }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

}
