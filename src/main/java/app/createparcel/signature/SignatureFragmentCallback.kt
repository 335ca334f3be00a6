/*
 * Turns one observed value into one action on the signature fragment, and `kind`, fixed when the
 * instance is built, picks the action. The actions are: open a link, clear the drawn signature,
 * set the Next button's text, go to the home screen and finish, show the price, or show or hide
 * the error text. Each branch casts the value to the type it expects, so an instance must be
 * registered only on a source that emits that type. Any other type throws ClassCastException. The
 * fragment's binding is cast to SignatureBinding again on each use.
 */
package app.createparcel.signature

import android.view.View
import android.widget.Button
import app.binding.SignatureBinding
import app.contract.ApplicationProvider
import links.openLink
import com.elmelix.meestcore.presentation.routing.RoutingDestination
import com.elmelix.meestcreateparcel.data.local.model.PriceEntity
import com.elmelix.meestcreateparcel.presentation.scene.fragment.signature.SignatureFragment

// Observer callbacks of the signature screen; `kind` selects which event is handled.
class SignatureFragmentCallback(
    val fragment: SignatureFragment,
    val kind: Int
) : (Any?) -> Unit {

    override operator fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Kinds 0 and 3 run the same call. requireActivity throws IllegalStateException if
                // the fragment is no longer attached when the value arrives.
                val link = value as String
                openLink(this.fragment.requireActivity(), link, null, false)
            }

            1 -> {
                // The cast only checks that the event carries Unit, and nothing is read from it.
                value as Unit
                (this.fragment.binding as SignatureBinding).signatureView.clear()
            }

            2 -> {
                val text = value as String
                ((this.fragment.binding as SignatureBinding).buttonBar.btnNext as Button).text = text
            }

            3 -> {
                val text = value as String
                openLink(this.fragment.requireActivity(), text, null, false)
            }

            4 -> {
                value as Unit
                val context = this.fragment.requireContext()
                // An intent is built only when the application context implements
                // ApplicationProvider. Otherwise the safe cast yields null and the branch does
                // nothing.
                val intent = (context.applicationContext as? ApplicationProvider)?.createIntent(RoutingDestination.HomeScreen, null)
                if (intent != null) {
                    // The home screen is started before this activity is finished, so finishing
                    // takes the signature screen off the back stack and does not leave the user
                    // with nothing shown.
                    this.fragment.startActivity(intent)
                    this.fragment.requireActivity().finish()
                }
            }

            5 -> {
                val entity = value as PriceEntity
                (this.fragment.binding as SignatureBinding).priceView.setPriceData(entity)
            }

            else -> {
                // Every kind outside 0..5 lands here, and a null message is allowed.
                val text = value as String?
                val binding = this.fragment.binding as SignatureBinding
                binding.tvErrorMessage.text = text
                val errorMessageView: View = (this.fragment.binding as SignatureBinding).tvErrorMessage
                // GONE also frees the view's space. For example, null or "" hides it, and any
                // non-empty text shows it.
                errorMessageView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }
    }
}
