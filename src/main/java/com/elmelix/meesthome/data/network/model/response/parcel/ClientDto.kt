/*
 * Holds a client record from a parcel response: an id and country, plus optional names, contacts,
 * address, carrier and identity documents. Nested fields are other response DTOs, so one Gson
 * parse fills the whole tree.
 */
package com.elmelix.meesthome.data.network.model.response.parcel

import androidx.annotation.Keep
import com.elmelix.meestcore.data.network.model.response.user.PhoneDto
import com.elmelix.meesthome.data.network.model.response.AddressDto
import com.elmelix.meesthome.data.network.model.response.ContactPhoneDto
import com.google.gson.annotations.SerializedName as FieldKey

/**
 * Every property except id and country is nullable, so a client may carry only those two;
 * documentsSummary being null is distinct from it being an empty list.
 */
@Keep
data class ClientDto(
    @FieldKey("id") val id: Long,
    @FieldKey("first_name") val firstName: String?,
    @FieldKey("last_name") val lastName: String?,
    @FieldKey("country") val country: String,
    @FieldKey("country_name") val countryName: String?,
    @FieldKey("email") val email: String?,
    @FieldKey("phone") val phone: PhoneDto?,
    @FieldKey("address") val address: AddressDto?,
    @FieldKey("carrier") val carrier: CarrierDto?,
    @FieldKey("contact_phone") val contactPhone: ContactPhoneDto?,
    @FieldKey("identify_docs") val identifyDocs: IdentifyDocsDTO?,
    @FieldKey("documents_summary") val documentsSummary: List<DocumentsSummaryDTO>?,
)
