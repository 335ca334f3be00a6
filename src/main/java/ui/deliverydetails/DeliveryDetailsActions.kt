/*
 * Runs one of three actions for a courier delivery details view, chosen by kind. Kind 0 resolves
 * and returns the view's CourierDeliveryDetailsViewModel from the view tree's store owner. Kind 1
 * hides the keyboard and fires the street search callback. Any other kind hides the keyboard and
 * fires the change-region callback. Kinds 1 and up return Unit.
 */
package ui.deliverydetails

import app.ui.util.ViewUtils
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.elmelix.meestcreateparcel.presentation.customView.deliveryDetails.CourierDeliveryDetailsView
import com.elmelix.meestcreateparcel.presentation.customView.deliveryDetails.CourierDeliveryDetailsViewModel
import androidx.lifecycle.ViewModelProvider as h_2
import kotlin.jvm.functions.Function0
import views.ViewFinder

class DeliveryDetailsActions(val view: CourierDeliveryDetailsView, val kind: Int) :
    Function0<Any> {
    override fun invoke(): Any = when (kind) {
        0 -> {
            val flag = CourierDeliveryDetailsView.NO_VALUE
            // Resolves the view model from the nearest ViewModelStoreOwner of the view tree
            val owner = view.findViewTreeViewModelStoreOwner()!!
            val viewModelStore = owner.viewModelStore
            // Owners with defaults supply their own factory and creation extras. Other owners fall
            // back to NewInstanceFactory, which needs a no-argument constructor, with empty
            // extras.
            val hasDefaults = owner is HasDefaultViewModelProviderFactory
            val defaultViewModelProviderFactory: ViewModelProvider.Factory = if (hasDefaults) {
                (owner as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
            } else {
                ViewModelProvider.NewInstanceFactory()
            }
            val defaultViewModelCreationExtras: CreationExtras = if (hasDefaults) {
                (owner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
            val provider = h_2(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
            val modelClass = CourierDeliveryDetailsViewModel::class
            // qualifiedName is null for local and anonymous classes, which therefore cannot be
            // keyed.
            val canonicalName = modelClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            // Every call builds the same key from the class name, so repeated calls on one store
            // return the instance already held there.
            provider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName,
                modelClass.java
            ) as CourierDeliveryDetailsViewModel
        }
        1 -> {
            val flag = CourierDeliveryDetailsView.NO_VALUE
            // The keyboard is hidden even when onStreetSearchClick is null, in which case hiding
            // it is the only effect.
            ViewUtils.hideKeyboard(view)
            view.`onStreetSearchClick`?.invoke()
            Unit
        }
        else -> {
            val flag = CourierDeliveryDetailsView.NO_VALUE
            ViewUtils.hideKeyboard(view)
            // As with the street search, a null onChangeRegionClick leaves only the keyboard
            // hidden.
            view.`onChangeRegionClick`?.invoke()
            Unit
        }
    }
}
