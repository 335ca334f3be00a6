/*
 * One adapter class serves three lists, chosen at construction: a taxes main block, price rows or
 * countries. The first constructor takes adapterType and keeps a LayoutInflater in payload; the
 * second takes a CountryPresenter and fixes viewType to 2. Both onCreateViewHolder and
 * onBindViewHolder switch on that stored field rather than on RecyclerView's viewType argument,
 * and each branch casts payload and items to the type its mode expects. The price and country
 * branches look up their child views by hand and throw NullPointerException naming the first
 * resource not found.
 */
package app.createparcel.adapters

import android.content.Context
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.country.CountryDiffCallback
import app.country.CountryPresenter
import app.country.CountryViewHolder
import app.country.model.CountryItem
import app.createparcel.price.PriceDiffCallback
import app.createparcel.price.PriceViewHolder
import app.promo.PromoCodeSelectListener
import app.text.IconSpan
import app.text.ImageSpanTarget
import app.text.RemoteIconSpan
import app.text.drawable
import app.text.icon
import app.binding.ConstraintTwoTextsKindBinding
import coil.load
import deliveryOptions.TitleViewHolder
import utils.dpToPx
import views.ViewLookup

import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import app.binding.CountryRowBinding as s_2
import com.elmelix.meestcreateparcel.domain.model.price.PriceUIModel
import com.elmelix.meestcreateparcel.domain.model.taxes.TaxesMainBlockUIModel

internal class ParcelInfoAdapter : ListAdapter<Any, RecyclerView.ViewHolder> {
    // 0 — основной блок налогов, 1 — цена, иначе — страна
    private val viewType: Int
    /**
     * Holds a LayoutInflater when built with a Context and adapterType, and the CountryPresenter
     * when built with the presenter.
     */
    private val payload: Any

    /**
     * adapterType 1 selects PriceDiffCallback and every other value selects MAIN_BLOCK_CALLBACK.
     * The value is stored as viewType and fixes the row kind for the whole adapter.
     */
    constructor(context: Context, adapterType: Int) : super(
        when (adapterType) {
            1 -> PriceDiffCallback
            else -> DeliveryDiffCallback.MAIN_BLOCK_CALLBACK
        },
    ) {
        this.viewType = adapterType
        this.payload = LayoutInflater.from(context)
    }

    constructor(presenter: CountryPresenter) : super(CountryDiffCallback()) {
        this.viewType = 2
        this.payload = presenter
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The adapter's mode, not the method parameter, picks the holder, so all rows in one
        // adapter share a holder type.
        return when (this.viewType) {
            0 -> TitleViewHolder(
                (payload as LayoutInflater).inflate(2131493003, parent, false),
            )

            1 -> {
                val view = (payload as LayoutInflater).inflate(
                    2131493018,
                    parent,
                    false,
                )
                // Отсутствующая view приводит к NPE с именем её ресурса
                var missingId = 2131297282
                // Lookups run in order, and missingId is set before each one, so the exception
                // names the first child not found. If textA is found but textB is not, missingId
                // was already moved to textB's ID and the message names it.
                val textA: TextView? = ViewLookup.findChildViewById(view, 2131297282)
                if (textA != null) {
                    missingId = 2131297497
                    val textB: TextView? = ViewLookup.findChildViewById(view, 2131297497)
                    if (textB != null) {
                        return PriceViewHolder(
                            ConstraintTwoTextsKindBinding(view as ConstraintLayout, textA, textB, 0),
                        )
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId),
                )
            }

            else -> {
                // Inflates from the parent's context, because in this mode payload is the
                // presenter, not an inflater.
                val view = LayoutInflater.from(parent.context).inflate(2131492924, parent, false)
                var missingId = 2131296541
                // Same ordered lookup as the price branch, with three children; the first missing
                // one ends up in the exception message.
                val codeText: TextView? = ViewLookup.findChildViewById(view, 2131296541)
                if (codeText != null) {
                    missingId = 2131296542
                    val flag: ImageView? = ViewLookup.findChildViewById(view, 2131296542)
                    if (flag != null) {
                        missingId = 2131296544
                        val nameText: TextView? = ViewLookup.findChildViewById(view, 2131296544)
                        if (nameText != null) {
                            val binding = s_2(26, view as MaterialCardView, codeText, flag, nameText)
                            return CountryViewHolder(
                                binding,
                                payload as CountryPresenter,
                            )
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId),
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                holder as TitleViewHolder
                val item = getItem(position) as TaxesMainBlockUIModel

                val binding = holder.binding
                (binding.title as TextView).text = item.title
                (binding.rowContainer as LinearLayout).removeAllViews()

                // Rows are rebuilt on every bind, one TextView per text entry, after the container
                // was emptied above. holder.previousRowStyled lives on the holder and is read
                // before it is updated, so the first row's margin follows the holder's last bound
                // row. If one row carries a StyleSpan, the next row gets styledTopMargin;
                // otherwise it gets defaultTopMargin.
                item.texts.forEach { text ->
                    // Отступ сверху зависит от того, была ли у предыдущей строки StyleSpan
                    val topMargin =
                        if (holder.previousRowStyled) holder.styledTopMargin else holder.defaultTopMargin
                    val root = binding.root as LinearLayout
                    val textView = TextView(root.context)
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                    // Only the top margin is set, converted from dp to pixels.
                    params.setMargins(0, dpToPx(topMargin), 0, 0)
                    textView.layoutParams = params
                    textView.setTextAppearance(2131951920)
                    textView.setTextColor(ContextCompat.getColor(root.context, 2131034228))
                    textView.text = text

                    // Only the first IconSpan is used: its drawable becomes the start compound
                    // drawable, with 10 dp of padding.
                    text.getSpans(0, text.length, IconSpan::class.java).firstOrNull()?.let { span ->
                        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(span.drawable, null, null, null)
                        textView.compoundDrawablePadding = dpToPx(10)
                    }

                    // For the first RemoteIconSpan, Glide loads span.icon into an ImageSpanTarget
                    // built from holder.iconSize, the TextView and a local drawable. The load
                    // completes after bind returns.
                    text.getSpans(0, text.length, RemoteIconSpan::class.java).firstOrNull()?.let { span ->
                        val context = root.context
                        val drawable = ContextCompat.getDrawable(context, 2131165737)
                        val request = Glide.with(context).load(span.icon)
                        request.into(ImageSpanTarget(holder.iconSize, textView, drawable))
                    }

                    // Recorded after the row is built, so it only affects the margin of the next
                    // row.
                    holder.previousRowStyled =
                        text.getSpans(0, text.length, StyleSpan::class.java).firstOrNull() != null
                    (binding.rowContainer as LinearLayout).addView(textView)
                }
            }

            1 -> {
                holder as PriceViewHolder
                val dataItem = getItem(position) as PriceUIModel

                val binding = holder.binding
                binding.textB.text = dataItem.title
                binding.textA.text = dataItem.price
                // A non-null textColor is used directly as a colour int; null falls back to a
                // colour resource.
                binding.textA.setTextColor(
                    dataItem.textColor ?: ContextCompat.getColor(
                        binding.root.context,
                        2131034171,
                    ),
                )
            }

            else -> {
                // Each bind sets a new PromoCodeSelectListener carrying this holder and country,
                // so a recycled card reports the country it now shows.
                holder as CountryViewHolder
                // A null item returns without binding anything.
                val country = getItem(position) as CountryItem? ?: return
                val binding = holder.binding

                val context = (binding.b as MaterialCardView).context
                // Looks up the flag drawable by a name built from the country code, so code "pl"
                // gives ic_country_flag_pl. getIdentifier returns 0 when no such drawable exists,
                // and that 0 is what load receives.
                val flagId = context.resources.getIdentifier(
                    "ic_country_flag_${country.code}",
                    "drawable",
                    context.packageName,
                )
                (binding.d as ImageView).load(flagId)

                (binding.e as TextView).text = country.name
                (binding.c as TextView).text = country.formattedCode()

                (holder.binding.b as MaterialCardView).setOnClickListener(
                    PromoCodeSelectListener(2, holder, country),
                )
            }
        }
    }
}
