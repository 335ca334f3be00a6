/*
 * Rebuilds app model objects, Flexbox layout params and Google auth objects from a Parcel, with
 * one integer code per target class fixed when the creator is built. createFromParcel reads fields
 * one after another in exactly the order the matching writer stored them, so each branch is a wire
 * format: reordering, adding or dropping a read shifts every later value. Nested lists are stored
 * as a count followed by inline element records, which element creators read from the same parcel.
 * newArray follows the same code-to-class table and has to change together with createFromParcel.
 */
package parcel

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.google.android.flexbox.FlexboxLayout
import com.google.android.gms.auth.AccountChangeEvent
import com.google.android.gms.auth.AccountChangeEventsRequest
import com.google.android.gms.auth.AccountChangeEventsResponse
import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData
import com.google.android.gms.auth.api.accounttransfer.zzo
import com.google.android.gms.auth.api.accounttransfer.zzs
import com.google.android.gms.auth.api.accounttransfer.zzu
import com.google.android.gms.auth.api.accounttransfer.zzw
import com.google.android.gms.auth.api.identity.AuthorizationRequest
import com.google.android.gms.auth.api.identity.AuthorizationResult
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.domain.model.checkbox.LinkTextPositionModel
import com.elmelix.meestcore.domain.model.checkbox.ParsedTextWithLinks
import com.elmelix.meestcore.domain.model.googleAutocomplete.BaseAutocompleteAddressModelUi
import com.elmelix.meestcore.domain.model.googleAutocomplete.StateTransitionModel
import com.elmelix.meestcore.domain.model.map.pudo.PudoUI
import com.elmelix.meestcore.domain.model.map.pudo.WorkingHoursUI
import com.elmelix.meestcore.domain.model.pickUpCourier.CourierPickUpDataUI
import com.elmelix.meestcore.domain.model.pickUpCourier.SlotDateUi
import com.elmelix.meestcore.domain.model.pickUpCourier.SlotTimeUi
import com.elmelix.meestcreateparcel.domain.model.VerificationStateDataUi
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryOptionTagItemModel
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.LabelItemModel
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.MiddleMileUi
import com.elmelix.meestcreateparcel.presentation.scene.fragment.phoneVerification.model.ContactInfoTransitionData
import com.elmelix.meestsettings.domain.model.ContactInfoUi

/**
 * Parcelable creator shared by several types; [type] selects the one that is read.
 * Safe-parcel library types are read by their own CREATOR.
 */
class ParcelableFactory(@JvmField val type: Int) :
    Parcelable.Creator<Any> {

    /**
     * Codes 0 to 28 each map to one class, and any other value, negative ones included, falls
     * through to GetPhoneNumberHintIntentRequest. Booleans are stored as an int where any nonzero
     * value means true, so a stored 2 still yields true.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        // with(parcel) makes the bare read calls and `this` refer to the parcel, also inside the
        // repeat lambdas below, so nested creators continue at the current read position.
        return with(parcel) {
            when (type) {
                // Seven values in constructor order: string, string, boolean int, three strings,
                // then an int.
                0 -> SelectableDataUi(
                    readString(), readString(), readInt() != 0,
                    readString(), readString(), readString(), readInt(),
                )

                // Two ints followed by a string; each link inside a code 2 object is stored with
                // this same layout.
                1 -> LinkTextPositionModel(
                    readInt(), readInt(),
                    readString()
                )

                // Layout is the text, a link count, then that many inline link records; with a
                // count of 2 the stream is string, int 2, then int, int, string twice.
                2 -> {
                    val text = readString()
                    val linkCount = readInt()
                    // The count doubles as initial capacity, so a negative count makes the
                    // ArrayList constructor throw IllegalArgumentException before any link is
                    // read; a count of 0 yields an empty list.
                    val links = ArrayList<LinkTextPositionModel>(linkCount)
                    repeat(linkCount) { links.add(LinkTextPositionModel.CREATOR.createFromParcel(this)) }
                    ParsedTextWithLinks(text, links)
                }

                3 -> FlexboxLayout.LayoutParams(0, 0).apply {
                    order = 1
                    flexGrow = 0f
                    flexShrink = 1f
                    alignSelf = -1
                    flexBasisPercent = -1f
                    minWidth = -1
                    minHeight = -1
                    maxWidth = 16777215
                    maxHeight = 16777215
                    // From here the parcel supplies sixteen values in fixed order: five flex
                    // properties (int, float, float, int, float), four size limits, the wrap flag,
                    // four margins, and finally height and width, which replace the 0 passed to
                    // the constructor.
                    order = readInt()
                    flexGrow = readFloat()
                    flexShrink = readFloat()
                    alignSelf = readInt()
                    flexBasisPercent = readFloat()
                    minWidth = readInt()
                    minHeight = readInt()
                    maxWidth = readInt()
                    maxHeight = readInt()
                    // The wrap flag is stored as a byte rather than an int, with nonzero meaning
                    // true.
                    isWrapBefore = readByte().toInt() != 0
                    // Margins arrive as bottom, left, right, top, which differs from the left,
                    // top, right, bottom order of setMargins.
                    bottomMargin = readInt()
                    leftMargin = readInt()
                    rightMargin = readInt()
                    topMargin = readInt()
                    height = readInt()
                    width = readInt()
                }

                4 -> BaseAutocompleteAddressModelUi(
                    readString(), readString(), readString(),
                    readString(), readString(), readString(),
                )

                // A string followed by a string list; createStringArrayList gives null when the
                // stored length is -1.
                5 -> StateTransitionModel(readString(), createStringArrayList())
                // A boolean int followed by two ints.
                6 -> VerificationStateDataUi(readInt() != 0, readInt(), readInt())
                7 -> ContactInfoUi(readString(), readString(), readString(), readString())
                // Same wire layout as code 6 but builds the class of the same name from the
                // settings package; the full name is needed because the import binds the other
                // one.
                8 -> com.elmelix.meestsettings.domain.model.VerificationStateDataUi(readInt() != 0, readInt(), readInt())
                // Codes 9 to 11, 17 to 21, 26 to 28 and the fallback read no fields here; the
                // delegated CREATOR consumes the whole record starting at the current position.
                9 -> AccountChangeEvent.CREATOR.createFromParcel(this)

                10 -> AccountChangeEventsRequest.CREATOR.createFromParcel(this)

                11 -> AccountChangeEventsResponse.CREATOR.createFromParcel(this)

                12 -> DeliveryOptionTagItemModel(readInt(), readString(), readInt(), readInt())
                13 -> LabelItemModel(readInt(), readString(), readInt(), readString())
                // Fourteen values; the fourth is optional, stored as a presence int followed by
                // the value only when that int is nonzero, so a null takes one int and a present 7
                // is stored as 1 then 7.
                14 ->
                    MiddleMileUi(
                        readLong(), readString(), readInt(),
                        if (readInt() != 0) readInt() else null,
                        readInt(), readInt(), readString(),
                        readString(), readInt() != 0, readString(), readString(), readInt(),
                        readInt(), readInt(),
                    )

                // Eight strings, a working-hours list, two string lists, two strings, two doubles,
                // an int, two strings, another string list and a last string; the PudoUI arguments
                // below are matched by read position, not by these local names.
                15 -> {
                    val name = readString()
                    val country = readString()
                    val cityKey = readString()
                    val address = readString()
                    val keyType = readString()
                    val key = readString()
                    val fullAddress = readString()
                    val cityName = readString()
                    val workingHoursCount = readInt()
                    val workingHours = ArrayList<WorkingHoursUI>(workingHoursCount)
                    // Each entry is read by WorkingHoursUI's own CREATOR, so that creator decides
                    // how many values one entry consumes.
                    repeat(workingHoursCount) {
                        workingHours.add(WorkingHoursUI.CREATOR.createFromParcel(this))
                    }
                    val cargoTypeKeys = createStringArrayList()
                    val cargoTypeNames = createStringArrayList()
                    val phone = readString()
                    val twisterKey = readString()
                    val latitude = readDouble()
                    val longitude = readDouble()
                    val maxDimension = readInt()
                    val rateTypeKey = readString()
                    val rateType = readString()
                    val carrierKeys = createStringArrayList()
                    val carrierName = readString()
                    PudoUI(
                        pudoId = name,
                        logo = country,
                        name = cityKey,
                        city = address,
                        distance = keyType,
                        address = key,
                        fullAddress = fullAddress,
                        workTime = cityName,
                        workingHours = workingHours,
                        paymentMethods = cargoTypeKeys,
                        customerSupportLinks = cargoTypeNames,
                        maxWeight = phone,
                        locationDetails = twisterKey,
                        lat = latitude,
                        lng = longitude,
                        bottomBehaviorHeight = maxDimension,
                        moreDetails = rateTypeKey,
                        supportPhoneNumber = rateType,
                        supportPhoneNumbers = carrierKeys,
                        iconUrl = carrierName,
                    )
                }

                // A string followed by a boolean int.
                16 -> WorkingHoursUI(readString(), readInt() != 0)
                17 -> zzo.CREATOR.createFromParcel(this)

                18 -> zzs.CREATOR.createFromParcel(this)

                19 -> zzu.CREATOR.createFromParcel(this)

                20 -> zzw.CREATOR.createFromParcel(this)

                21 -> DeviceMetaData.CREATOR.createFromParcel(this)

                // A date-slot count and that many inline date records come first, then four
                // strings for the default date and time values.
                22 -> {
                    val slotDateCount = readInt()
                    val slotDates = ArrayList<SlotDateUi>(slotDateCount)
                    repeat(slotDateCount) {
                        // parcelableCreator returns the CREATOR that SlotDateUi declares, so that
                        // creator defines each element's layout.
                        slotDates.add(parcelableCreator<SlotDateUi>().createFromParcel(this))
                    }
                    val trackingId = readString()
                    val trackingCode = readString()
                    val sender = readString()
                    val receiver = readString()
                    CourierPickUpDataUI(
                        dateSlots = slotDates,
                        defaultDate = trackingId,
                        defaultTimeFrom = trackingCode,
                        defaultTimeTo = sender,
                        defaultFullDate = receiver
                    )
                }

                // Two strings, a boolean int and an int, then the time slots in the same
                // count-then-records form.
                23 -> {
                    val date = readString()
                    val dayName = readString()
                    val active = readInt() != 0
                    val id = readInt()
                    val slotTimeCount = readInt()
                    val slotTimes = ArrayList<SlotTimeUi>(slotTimeCount)
                    repeat(slotTimeCount) {
                        slotTimes.add(parcelableCreator<SlotTimeUi>().createFromParcel(this))
                    }
                    SlotDateUi(
                        date = date,
                        dateWithDayOfWeek = dayName,
                        isSelected = active,
                        backResId = id,
                        timeSlots = slotTimes
                    )
                }

                // Five values with no nested data: string, boolean int, int, string, string.
                24 -> {
                    val startTime = readString()
                    val isAvailable = readInt() != 0
                    val id = readInt()
                    val date = readString()
                    val timeSlot = readString()
                    SlotTimeUi(
                        data = startTime,
                        isSelected = isAvailable,
                        backResId = id,
                        fromTime = date,
                        toTime = timeSlot
                    )
                }

                // Stores no fields of its own; the parcel holds only the nested verification
                // state, read by that class's CREATOR.
                25 -> ContactInfoTransitionData(VerificationStateDataUi.CREATOR.createFromParcel(this))
                // Codes 26 to 28 and the fallback cover the identity request and result classes,
                // each read entirely by its own CREATOR.
                26 -> AuthorizationRequest.CREATOR.createFromParcel(this)

                27 -> AuthorizationResult.CREATOR.createFromParcel(this)

                28 -> BeginSignInResult.CREATOR.createFromParcel(this)

                else -> GetPhoneNumberHintIntentRequest.CREATOR.createFromParcel(this)
            }
        }
    }

    /**
     * Returns a null-filled array whose element class follows the same code table as
     * createFromParcel, fallback included; a code or class added there needs a matching entry
     * here.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (type) {
            0 -> arrayOfNulls<SelectableDataUi>(size)
            1 -> arrayOfNulls<LinkTextPositionModel>(size)
            2 -> arrayOfNulls<ParsedTextWithLinks>(size)
            3 -> arrayOfNulls<FlexboxLayout.LayoutParams>(size)
            4 -> arrayOfNulls<BaseAutocompleteAddressModelUi>(size)
            5 -> arrayOfNulls<StateTransitionModel>(size)
            6 -> arrayOfNulls<VerificationStateDataUi>(size)
            7 -> arrayOfNulls<ContactInfoUi>(size)
            8 -> arrayOfNulls<com.elmelix.meestsettings.domain.model.VerificationStateDataUi>(size)
            9 -> arrayOfNulls<AccountChangeEvent>(size)
            10 -> arrayOfNulls<AccountChangeEventsRequest>(size)
            11 -> arrayOfNulls<AccountChangeEventsResponse>(size)
            12 -> arrayOfNulls<DeliveryOptionTagItemModel>(size)
            13 -> arrayOfNulls<LabelItemModel>(size)
            14 -> arrayOfNulls<MiddleMileUi>(size)
            15 -> arrayOfNulls<PudoUI>(size)
            16 -> arrayOfNulls<WorkingHoursUI>(size)
            17 -> arrayOfNulls<zzo>(size)
            18 -> arrayOfNulls<zzs>(size)
            19 -> arrayOfNulls<zzu>(size)
            20 -> arrayOfNulls<zzw>(size)
            21 -> arrayOfNulls<DeviceMetaData>(size)
            22 -> arrayOfNulls<CourierPickUpDataUI>(size)
            23 -> arrayOfNulls<SlotDateUi>(size)
            24 -> arrayOfNulls<SlotTimeUi>(size)
            25 -> arrayOfNulls<ContactInfoTransitionData>(size)
            26 -> arrayOfNulls<AuthorizationRequest>(size)
            27 -> arrayOfNulls<AuthorizationResult>(size)
            28 -> arrayOfNulls<BeginSignInResult>(size)
            else -> arrayOfNulls<GetPhoneNumberHintIntentRequest>(size)
        }
    }
}
