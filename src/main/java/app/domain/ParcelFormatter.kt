/*
 * Turns parcel, address, phone, pickup-point and tutorial network DTOs into display strings and UI
 * models. An instance supplies localized labels through the resource provider and phone parsing
 * through the phone helper. toUiModel is the main path: it derives the dates, payment button text,
 * status tag and status colour for one ParcelDto and packs them into a ParcelUIModel. The
 * companion functions use no instance state and work from their arguments, the current date or the
 * current locale.
 */
package app.domain

import extensions.formatDate
import extensions.parseLocalDate
import app.domain2.PhoneNumberHelper
import app.locale.LocaleManager
import com.bumptech.glide.formatPrice
import app.currency.CurrencyLookup
import app.parcel.status.ParcelStatusTags
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.common.utils.date.DateTimeFormats
import com.elmelix.meestcore.domain.model.currency.CurrencyTypes
import com.elmelix.meesthome.R
import com.elmelix.meesthome.data.network.model.response.AddressDto
import com.elmelix.meesthome.data.network.model.response.ParcelDto
import com.elmelix.meesthome.data.network.model.response.manual.TutorialDto
import com.elmelix.meesthome.data.network.model.response.parcel.ClientDto
import com.elmelix.meesthome.data.network.model.response.parcel.PudoInfoDto
import com.elmelix.meesthome.domain.model.parcelStatus.ParcelStatus
import com.elmelix.meesthome.domain.model.parcels.FileNamesUI
import com.elmelix.meesthome.domain.model.parcels.ParcelUIModel
import com.elmelix.meesthome.domain.model.tutorial.TutorialPagerUiModel
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale
import dev.b3nedikt.app_locale.AppLocale as LocaleProvider
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

class ParcelFormatter(
    val resources: ResourceProvider,
    private val phoneFormat: PhoneNumberHelper,
    private val localeManager: LocaleManager,
) {
    /**
     * Returns an empty string when the phone is null or empty, when the helper's format returns
     * null, when parse returns null, or when formatting throws. The value from format is passed to
     * parse as its region, and only a parsed number is printed in international form.
     */
    fun formatPhone(phone: String?): String {
        if (phone.isNullOrEmpty()) return ""
        val formattedPhone = phoneFormat.format(phone) ?: return ""
        return phoneFormat.parse(
            input = phone,
            region = formattedPhone
        )?.let {
            // Any exception from the library's formatter becomes null here, which the elvis below
            // turns into an empty string.
            try {
                phoneFormat.phoneNumberUtil.format(it, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
            } catch (e: Exception) {
                null
            }
        } ?: ""
    }

    /**
     * dayNumber uses Calendar numbering, Sunday 1 through Saturday 7. For example, 2 gives the
     * short name for Monday in the current app locale with its first character uppercased, and a
     * null display name gives an empty string.
     */
    fun getDayName(dayNumber: Int): String {
        val calendar = Calendar.getInstance(LocaleProvider.currentLocale())
        calendar.set(Calendar.DAY_OF_WEEK, dayNumber)
        val dayName = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, LocaleProvider.currentLocale())
        return dayName?.replaceFirstChar { char -> char.uppercaseChar() } ?: ""
    }

    /**
     * Starts from the city, or an empty string when the address or city is null, and appends each
     * non-empty part after a comma. Apartment, section and buzz code get a localized label, and
     * the note goes on a new line. City "A", street "B" and building "5" give "A, B, 5". A missing
     * city with a street present gives a result starting with ", ".
     */
    fun formatFullAddress(address: AddressDto?): String {
        var fullAddress = address?.city ?: ""

        if (address?.street.isNullOrEmpty().not())
            fullAddress += ", ${address?.street}"
        if (address?.building.isNullOrEmpty().not())
            fullAddress += ", ${address?.building}"
        if (address?.apartment.isNullOrEmpty().not())
            fullAddress += ",  ${resources.getString(R.string.apartment)} ${address?.apartment}"
        if (address?.section.isNullOrEmpty().not())
            fullAddress += ",  ${resources.getString(R.string.section)} ${address?.section}"
        if (address?.buzzCode.isNullOrEmpty().not())
            fullAddress += ",  ${resources.getString(R.string.buzz_code)} ${address?.buzzCode}"
        if (address?.note.isNullOrEmpty().not())
            fullAddress += ", \n${address?.note}"

        return fullAddress
    }

    fun toUiModel(dto: ParcelDto, currencyType: CurrencyTypes): ParcelUIModel {
        // At most three item descriptions are joined, so items A, B, C and D give "A / B / C". An
        // empty list gives an empty string.
        val firstThreeItems = dto.items.take(3)
        val trimmedContents = if (dto.items.isNotEmpty()) {
            firstThreeItems.joinToString(" / ") { it.descriptionStandard }
        } else {
            ""
        }

        val serverFormat = DateTimeFormats.PARCEL_SERVER_FORMAT
        // createdAt is normalized to the server format, reparsed as a LocalDate and printed in the
        // display format. A failure at any step yields an empty string.
        val shipDate = dto.createdAt.formatDate(serverFormat.value).orEmpty()
            .parseLocalDate(serverFormat)
            ?.format(DateTimeFormatter.ofPattern(DateTimeFormats.DATE_FORMAT.value))
            .orEmpty()

        // Estimated delivery is updatedAt plus deliveryTime days, so the 10th with deliveryTime 3
        // gives the 13th. The model later prefixes "~" unconditionally, so a failed parse shows
        // "~".
        val deliveryDate = dto.updatedAt.formatDate(serverFormat.value).orEmpty()
            .parseLocalDate(serverFormat)
            ?.plusDays(dto.deliveryTime.toLong())
            ?.format(DateTimeFormatter.ofPattern(DateTimeFormats.DATE_FORMAT.value))
            .orEmpty()

        // The button is shown when payment or a label is available, but only while no payment is
        // in process.
        val completedPayForParcel = dto.flags.canPay && !dto.flags.paymentInProcess ||
                dto.flags.canReceiveLabel && !dto.flags.paymentInProcess

        val hasAwb = dto.flags.canReceiveLabel && !dto.flags.paymentInProcess
        val currency = CurrencyLookup.fromCode(dto.convertedPrice.currency)
        val price = dto.convertedPrice.totalPrice.formatPrice(currency)

        // The pay label wins over the invoice label. When canPay and canReceiveLabel are both true
        // and no payment is running, the text is the pay string followed by the price in
        // parentheses.
        val priceLabel = when {
            dto.flags.canPay && !dto.flags.paymentInProcess -> {
                resources.getString(R.string.pay_price) + " ($price)"
            }

            hasAwb -> {
                resources.getString(R.string.get_invoice)
            }

            else -> ""
        }

        // While a payment is in process, the PaymentInProcess code replaces the server status for
        // the tag and colour only. The model's statusCode and status fields still carry
        // dto.status.
        val status = if (dto.flags.paymentInProcess) ParcelStatus.PaymentInProcess.apiCode else dto.status
        val tags = if (dto.flags.paymentInProcess) {
            resources.getString(R.string.payment_in_process) + "…"
        } else {
            ParcelStatusTags.createTagsModel(status, resources).status
        }

        // Missing parts leave empty text around the separator, so a null city with country "X"
        // gives ", X".
        val senderCity = "${dto.sender.address?.city ?: ""}, ${dto.sender.address?.country ?: ""}"
        val recipientCity = "${dto.recipient.address?.city ?: ""}, ${dto.recipient.address?.country ?: ""}"
        val senderName = "${dto.sender.firstName ?: ""} ${dto.sender.lastName ?: ""}"

        // Progress colour by status group
        val statusColorRes = when {
            // Groups are checked top to bottom against each status's apiCode and the first match
            // wins. A status in no group throws IllegalArgumentException, which makes the whole
            // toUiModel call fail.
            listOf(ParcelStatus.Created, ParcelStatus.Declined, ParcelStatus.Lost)
                .any { it.apiCode == status } -> R.color.status_red
            listOf(
                ParcelStatus.PaymentInProcess, ParcelStatus.Paid, ParcelStatus.Sent,
                ParcelStatus.InDelivery, ParcelStatus.CustomClearance, ParcelStatus.InReturnTransit
            ).any { it.apiCode == status } -> R.color.status_orange
            listOf(ParcelStatus.ReadyToPickUp, ParcelStatus.ReturnedToSender)
                .any { it.apiCode == status } -> R.color.status_green
            listOf(
                ParcelStatus.Surcharge, ParcelStatus.ReturnRequired,
                ParcelStatus.AwaitingDisposal, ParcelStatus.Disposed
            ).any { it.apiCode == status } -> R.color.status_dark_red
            listOf(ParcelStatus.Draft).any { it.apiCode == status } -> R.color.status_gray
            listOf(ParcelStatus.Received).any { it.apiCode == status } -> R.color.status_blue
            listOf(ParcelStatus.Hold).any { it.apiCode == status } -> R.color.status_lightish_red
            else -> throw IllegalArgumentException("Unsupported progress status = $status")
        }

        return ParcelUIModel(
            shipmentId = dto.id,
            isFavourite = dto.isFavorite,
            parcelStep = dto.dotsTrack.position,
            parcelTrackNumber = dto.trackingNumber.orEmpty(),
            senderCarrierName = dto.sender.carrier?.deliveryCarrierName ?: "",
            borderDrawableId = R.drawable.ic_carrier_logo,
            statusCode = dto.status,
            parcelStatus = tags,
            createdDate = shipDate,
            deliveryDate = "~$deliveryDate",
            from = senderCity,
            to = recipientCity,
            hsCodes = trimmedContents,
            senderName = senderName,
            printLabel = hasAwb,
            statusColor = statusColorRes,
            isArchived = dto.isArchived,
            hasInvoice = dto.flags.canReceiveInvoice,
            deliveryDays = dto.deliveryTime,
            buttonText = priceLabel,
            shouldShowButton = completedPayForParcel,
            status = dto.status,
            lastUpdate = runCatching {
                // updatedAt is parsed as a date only, with the default locale, and turned into
                // epoch milliseconds at UTC midnight. Any parse failure gives 0L through
                // runCatching.
                val formatter = DateTimeFormatter
                    .ofPattern(DateTimeFormats.PARCEL_SERVER_FORMAT.value, Locale.getDefault())

                LocalDate
                    .parse(dto.updatedAt, formatter)
                    .atStartOfDay(ZoneOffset.UTC)
                    .toInstant()
                    .toEpochMilli()
            }.getOrDefault(0L),
            fileNames = FileNamesUI(
                label = dto.fileNames.label.orEmpty(),
                invoice = dto.fileNames.invoice.orEmpty()
            )
        )
    }

    /**
     * Country comes first, then postcode and city. Each optional part gets a leading ", " only
     * when it is non-empty, so a null client yields just the country text.
     */
    fun formatClientAddress(
        country: String?,
        client: ClientDto?
    ) = buildString {
        append(country.orEmpty())
        if (!client?.address?.postCode.isNullOrEmpty())
            append(", ").append(client?.address?.postCode)
        if (!client?.address?.city.isNullOrEmpty())
            append(", ").append(client?.address?.city)
    }

    companion object {
        fun getTodayWorkingHours(pudoInfo: PudoInfoDto?): String {
            // LocalDate numbers Monday as 1 through Sunday as 7, while Calendar.DAY_OF_WEEK and
            // getDayName number Sunday as 1 through Saturday as 7, so the LocalDate value is shifted
            // to the Calendar numbering.
            val todayNumber = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // Sunday gives 7 % 7 + 1 = 1 and Monday gives 1 % 7 + 1 = 2, matching
                // Calendar.SUNDAY and Calendar.MONDAY.
                LocalDate.now().dayOfWeek.value % 7 + 1
            } else {
                // Below API 26, GregorianCalendar already returns Calendar numbering, so no shift
                // is applied.
                java.util.GregorianCalendar().get(java.util.Calendar.DAY_OF_WEEK)
            }
            // The first entry whose dayNumber converts with toInt to today's number is used. A
            // null pudoInfo, a null list or no match gives an empty string.
            val todaySchedule = pudoInfo?.workingTime?.firstOrNull { it.dayNumber.toInt() == todayNumber }
            // Only openTime decides whether hours are shown, so a missing closeTime still produces
            // the open time followed by " - ".
            return if (todaySchedule?.openTime != null) {
                "${todaySchedule.openTime ?: ""} - ${todaySchedule.closeTime ?: ""}"
            } else {
                ""
            }
        }

        /**
         * Uses the same parse-and-reformat chain as the ship date in toUiModel, but returns null
         * instead of an empty string when parsing fails.
         */
        fun String.formatShipDate(): String? {
            return this.formatDate(DateTimeFormats.PARCEL_SERVER_FORMAT.value).orEmpty()
                .parseLocalDate(DateTimeFormats.PARCEL_SERVER_FORMAT)
                ?.format(
                    DateTimeFormatter.ofPattern(
                        DateTimeFormats.DATE_FORMAT.value
                    )
                )
        }

        /**
         * An empty date stays empty, ReadyToPickUp and Received return the date unchanged, and
         * every other status gets a "~" prefix.
         */
        fun withTildePrefix(status: String, date: String): String {
            return when {
                date.isEmpty() -> ""
                status == ParcelStatus.ReadyToPickUp.apiCode || status == ParcelStatus.Received.apiCode -> date
                else -> "~$date"
            }
        }

        /**
         * Maps screens one to one in their order and copies the same skip flag onto every page. An
         * empty screen list gives an empty list.
         */
        fun toPagerModels(tutorialDto: TutorialDto): List<TutorialPagerUiModel> {
            val allowSkip = tutorialDto.flags.allowedSkipButton
            return tutorialDto.screens.map {
                TutorialPagerUiModel(
                    imageUrl = it.imageUrl,
                    title = it.title,
                    description = it.description,
                    buttonText = it.buttonText,
                    buttonSkipIsVisible = allowSkip
                )
            }
        }
    }
}
