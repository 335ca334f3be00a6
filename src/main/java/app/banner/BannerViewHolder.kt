/*
 * A fragment that shows one banner card. It loads the image URL from "arg2" into ivBanner with
 * Glide, showing a placeholder drawable until the image arrives. A click action on the whole card
 * is chosen by "arg3": "url" builds a SwitchLambda with selector 16, the fragment and the "arg1"
 * value, and "shopping" builds a ViewAction with 3. createBinding builds the view binding by hand
 * from the banner layout.
 */
package app.banner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import app.adapters.ViewAction
import app.callbacks.SwitchLambda
import app.presentation.base.BaseFragment
import app.ui.util.ViewUtils
import com.bumptech.glide.Glide
import com.elmelix.meesthome.R
import homebinding.BannerBinding

class BannerViewHolder : BaseFragment<BannerBinding>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no arguments, nothing is loaded and the card gets no click handler.
        arguments?.let { bundle ->
            bundle.getString("arg2")?.let {
                Glide.with(requireContext()).load(it).placeholder(R.drawable.bgr_table_place_holder).into(binding.ivBanner)
            }
            bundle.getString("arg3")?.let {
                // Any other "arg3" value, a missing one, or "url" without "arg1" leaves the card
                // without a click handler.
                when (it) {
                    "url" -> {
                        bundle.getString("arg1")?.let {
                            ViewUtils.setOnClick(binding.root, SwitchLambda(16,this, it))
                        }
                    }
                    "shopping" -> {
                        ViewUtils.setOnClick(binding.root, ViewAction(this, 3))
                    }
                }
            }
        }
    }

    /**
     * The layout root is cast to CardView, so a layout whose root is a different view type fails
     * here with ClassCastException.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BannerBinding {
        val root = inflater.inflate(R.layout.banner, container, false)

        // If ivBanner is missing, this throws at once with the resource name in the message,
        // rather than failing later when the image is loaded.
        val bannerImage =
                ViewBindings.findChildViewById<ImageView>(root, R.id.ivBanner)
                        ?: run { throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.ivBanner)}" ) }

        return BannerBinding(root as CardView, bannerImage)
    }
}
