/*
 * A cold flow: every collect collects upstream again. Each parcel that has a sender phone becomes
 * one pair of the formatted message and the raw phone number. The phone is formatted into a string
 * resource through the view model's resource provider.
 */
package app.flow

import app.callbacks.PhoneVerificationViewModel
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The parcel flow turned into what the wizard's phone check shows (kind 1): the text telling where
 * the code was sent, paired with the sender's phone that the screen sets in bold. Parcels without
 * a sender phone are skipped.
 */
class ViewModelMappedFlow(
    private val upstream: Flow<ParcelCreationEntity?>,
    private val viewModel: PhoneVerificationViewModel,
    private val kind: Int,
) : Flow<Pair<String, String>> {

    override suspend fun collect(collector: FlowCollector<Pair<String, String>>) {
        // Runs until upstream completes; each emit suspends until the downstream collector takes
        // the pair, which holds back upstream.
        upstream.collect { parcel ->
            val phone = parcel?.sender?.phone ?: return@collect
            // Formatted anew for every parcel, so parcels repeating the same phone emit equal
            // pairs again.
            val text = viewModel.resourceProvider.getStringFormatted(
                R.string.enter_sent_confirmation_code_with_phone_number_and_support_text, phone
            )
            // First is the full message; second is the phone alone, so the screen can find it in
            // the text.
            collector.emit(Pair(text, phone))
        }
    }
}
