package parcel

import android.accounts.Account
import android.app.PendingIntent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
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
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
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
import util.ParcelFieldReader

/**
 * Parcelable creator shared by several types; [type] selects the one that is read.
 * Safe-parcel types are read field by field, dispatching on the id in each field header.
 */
class ParcelableFactory(@JvmField val type: Int) :
    Parcelable.Creator<Any> {

    /**
     * Each non-safe-parcel branch reads values strictly in the order the matching writer wrote
     * them, with no tags or lengths. Reordering or retyping a single read shifts every later value
     * and silently corrupts the object.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        return with(parcel) {
            // [type] fixes the layout to expect. Any value outside 0 to 28 falls to the last
            // branch and is read as GetPhoneNumberHintIntentRequest, not rejected.
            when (type) {
                0 -> SelectableDataUi(
                    readString(), readString(), readInt() != 0,
                    readString(), readString(), readString(), readInt(),
                )

                1 -> LinkTextPositionModel(
                    readInt(), readInt(),
                    readString()
                )

                // The text comes first, then an element count. A negative count makes the
                // ArrayList constructor throw IllegalArgumentException; a count of 0 yields an
                // empty list.
                2 -> {
                    val text = readString()
                    val linkCount = readInt()
                    val links = ArrayList<LinkTextPositionModel>(linkCount)
                    // Elements follow one after another with no per-element null marker, so the
                    // writer must emit each link in place and never write a null.
                    repeat(linkCount) { links.add(LinkTextPositionModel.CREATOR.createFromParcel(this)) }
                    ParsedTextWithLinks(text, links)
                }

                // Every value set in this first block is replaced by the sixteen reads that
                // follow, so the parcel must supply all of them.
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
                    // The read order here is order, grow, shrink, alignSelf, basis percent, min
                    // and max sizes, wrap flag, then margins in bottom, left, right, top order,
                    // then height and width. It differs from the constructor and assignment order
                    // above.
                    order = readInt()
                    flexGrow = readFloat()
                    flexShrink = readFloat()
                    alignSelf = readInt()
                    flexBasisPercent = readFloat()
                    minWidth = readInt()
                    minHeight = readInt()
                    maxWidth = readInt()
                    maxHeight = readInt()
                    // The wrap flag is a single byte, not an int as the other booleans in this
                    // class are. The writer must use writeByte or every later value is misread.
                    isWrapBefore = readByte().toInt() != 0
                    bottomMargin = readInt()
                    leftMargin = readInt()
                    rightMargin = readInt()
                    topMargin = readInt()
                    height = readInt()
                    width = readInt()
                }

                // All six strings may be null, since readString returns null for a string written
                // as null.
                4 -> BaseAutocompleteAddressModelUi(
                    readString(), readString(), readString(),
                    readString(), readString(), readString(),
                )

                // The list may come back null when the writer stored a null list.
                5 -> StateTransitionModel(readString(), createStringArrayList())
                // Types 6 and 8 share one wire layout (flag, int, int) but build two different
                // VerificationStateDataUi classes. Keep them in step if either layout changes.
                6 -> VerificationStateDataUi(readInt() != 0, readInt(), readInt())
                7 -> ContactInfoUi(readString(), readString(), readString(), readString())
                8 -> com.elmelix.meestsettings.domain.model.VerificationStateDataUi(readInt() != 0, readInt(), readInt())
                9 -> {
                    // This returns the position where this object's fields stop. The loop below
                    // reads headers until it gets there, so bytes beyond it are left for whatever
                    // follows this object in the parcel.
                    val end = ParcelFieldReader.validateObjectHeader(this)
                    var accountName: String? = null
                    var changeData: String? = null
                    var versionCode = 0
                    var changeType = 0
                    var eventIndex = 0
                    var eventId = 0L
                    // Fields may come in any order. A missing field keeps its initial value (0,
                    // null or false), and when an id repeats, the last occurrence wins.
                    while (dataPosition() < end) {
                        val header = readInt()
                        // Only the low 16 bits of the header survive toChar(), and they carry the
                        // field id, so a header of 0x00080003 selects id 3 whatever its upper half
                        // holds. The size in the upper bits is left for the ParcelFieldReader call
                        // to use.
                        when (header.toChar()) {
                            '\u0001' -> versionCode = ParcelFieldReader.readInt(header, this)
                            '\u0002' -> eventId = ParcelFieldReader.readLong(header, this)
                            '\u0003' -> accountName = ParcelFieldReader.createString(header, this)
                            '\u0004' -> changeType = ParcelFieldReader.readInt(header, this)
                            '\u0005' -> eventIndex = ParcelFieldReader.readInt(header, this)
                            '\u0006' -> changeData = ParcelFieldReader.createString(header, this)
                            else -> ParcelFieldReader.skipUnknownField(header, this)
                        }
                    }
                    // This runs only once the position has reached or passed end. A position past
                    // end means the last field claimed more bytes than the object holds.
                    ParcelFieldReader.ensureAtEnd(end, this)
                    AccountChangeEvent(versionCode, eventId, accountName, changeType, eventIndex, changeData)
                }

                10 -> {
                    val end = ParcelFieldReader.validateObjectHeader(this)
                    var accountName: String? = null
                    var versionCode = 0
                    var eventIndex = 0
                    // The account is read through Account.CREATOR and stays null when field 4 is
                    // absent.
                    var account: Account? = null
                    while (dataPosition() < end) {
                        val header = readInt()
                        when (header.toChar()) {
                            '\u0001' -> versionCode = ParcelFieldReader.readInt(header, this)
                            '\u0002' -> eventIndex = ParcelFieldReader.readInt(header, this)
                            '\u0003' -> accountName = ParcelFieldReader.createString(header, this)
                            '\u0004' -> account =
                                ParcelFieldReader.createParcelable(this, header, Account.CREATOR) as Account?
                            else -> ParcelFieldReader.skipUnknownField(header, this)
                        }
                    }
                    ParcelFieldReader.ensureAtEnd(end, this)
                    AccountChangeEventsRequest(versionCode, eventIndex, accountName, account)
                }

                11 -> {
                    val end = ParcelFieldReader.validateObjectHeader(this)
                    // events stays null when field 2 is missing, and that null is passed on to the
                    // response as is.
                    var events: ArrayList<AccountChangeEvent>? = null
                    var versionCode = 0
                    while (dataPosition() < end) {
                        val header = readInt()
                        when (header.toChar()) {
                            '\u0001' -> versionCode = ParcelFieldReader.readInt(header, this)
                            '\u0002' -> events =
                                ParcelFieldReader.createTypedList(this, header, AccountChangeEvent.CREATOR)
                            else -> ParcelFieldReader.skipUnknownField(header, this)
                        }
                    }
                    ParcelFieldReader.ensureAtEnd(end, this)
                    AccountChangeEventsResponse(versionCode, events)
                }

                // An int, a string, then two ints. Type 13 differs by ending with a string instead
                // of an int.
                12 -> DeliveryOptionTagItemModel(readInt(), readString(), readInt(), readInt())
                13 -> LabelItemModel(readInt(), readString(), readInt(), readString())
                // The flag in the ninth position is read as an int compared with 0, as are the
                // other booleans in this class except FlexboxLayout's wrap flag.
                14 ->
                    MiddleMileUi(
                        readLong(), readString(), readInt(),
                        if (readInt() != 0) readInt() else null,
                        readInt(), readInt(), readString(),
                        readString(), readInt() != 0, readString(), readString(), readInt(),
                        readInt(), readInt(),
                    )

                15 -> {
                    val name = readString()
                    val country = readString()
                    val cityKey = readString()
                    val address = readString()
                    val keyType = readString()
                    val key = readString()
                    val fullAddress = readString()
                    val cityName = readString()
                    // The working hours sit between cityName and the cargo type lists as a count
                    // followed by that many inline WorkingHoursUI records.
                    val workingHoursCount = readInt()
                    val workingHours = ArrayList<WorkingHoursUI>(workingHoursCount)
                    repeat(workingHoursCount) {
                        workingHours.add(WorkingHoursUI.CREATOR.createFromParcel(this))
                    }
                    // createStringArrayList returns null when the stored length is -1. These lists
                    // may therefore be null even though workingHours never is.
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
                        name = name,
                        country = country,
                        cityKey = cityKey,
                        address = address,
                        keyType = keyType,
                        key = key,
                        fullAddress = fullAddress,
                        cityName = cityName,
                        workingHours = workingHours,
                        cargoTypeKeys = cargoTypeKeys,
                        cargoTypeNames = cargoTypeNames,
                        phone = phone,
                        twisterKey = twisterKey,
                        latitude = latitude,
                        longitude = longitude,
                        maxDimension = maxDimension,
                        rateTypeKey = rateTypeKey,
                        rateType = rateType,
                        carrierKeys = carrierKeys,
                        carrierName = carrierName,
                    )
                }

                // The day label string comes first, then its open flag as an int.
                16 -> WorkingHoursUI(readString(), readInt() != 0)
                17 -> {
                    val end = ParcelFieldReader.validateObjectHeader(this)
                    // This records which field ids actually arrived, so zzo can tell an absent
                    // field from one written as 0 or null. A repeated id is stored once.
                    val presentFields = HashSet<Int>()
                    var versionCode = 0
                    var entries: ArrayList<zzu>? = null
                    var details: zzs? = null
                    var state = 0
                    while (dataPosition() < end) {
                        val header = readInt()
                        when (header.toChar()) {
                            '\u0001' -> {
                                versionCode = ParcelFieldReader.readInt(header, this)
                                presentFields.add(1)
                            }
                            '\u0002' -> {
                                // The list elements are zzu objects, each read by zzu.CREATOR,
                                // which is type 19 here when that creator is a ParcelableFactory.
                                entries = ParcelFieldReader.createTypedList(this, header, zzu.CREATOR)
                                presentFields.add(2)
                            }
                            '\u0003' -> {
                                state = ParcelFieldReader.readInt(header, this)
                                presentFields.add(3)
                            }
                            '\u0004' -> {
                                details = ParcelFieldReader.createParcelable(this, header, zzs.CREATOR) as zzs?
                                presentFields.add(4)
                            }
                            else -> ParcelFieldReader.skipUnknownField(header, this)
                        }
                    }
                    // The loop can leave the position beyond end when a field's length crosses the
                    // object boundary. That overread is rejected here before zzo is built. Types
                    // 19 and 20 repeat the same check.
                    if (dataPosition() != end) {
                        throw SafeParcelReader.ParseException(
                            com.google.android.recaptcha.internal.a_2.g(end, "Overread allowed size end="), this
                        )
                    }
                    zzo(presentFields, versionCode, entries, state, details)
                }

                18 -> {
                    val end = ParcelFieldReader.validateObjectHeader(this)
                    // Ids 2 to 6 each hold an optional string list. Any of them left unsent stays
                    // null.
                    var stringsField2: ArrayList<String>? = null
                    var stringsField3: ArrayList<String>? = null
                    var stringsField4: ArrayList<String>? = null
                    var stringsField5: ArrayList<String>? = null
                    var stringsField6: ArrayList<String>? = null
                    var versionCode = 0
                    while (dataPosition() < end) {
                        val header = readInt()
                        when (header.toChar()) {
                            '\u0001' -> versionCode = ParcelFieldReader.readInt(header, this)
                            '\u0002' -> stringsField2 = ParcelFieldReader.createStringList(header, this)
                            '\u0003' -> stringsField3 = ParcelFieldReader.createStringList(header, this)
                            '\u0004' -> stringsField4 = ParcelFieldReader.createStringList(header, this)
                            '\u0005' -> stringsField5 = ParcelFieldReader.createStringList(header, this)
                            '\u0006' -> stringsField6 = ParcelFieldReader.createStringList(header, this)
                            else -> ParcelFieldReader.skipUnknownField(header, this)
                        }
                    }
                    ParcelFieldReader.ensureAtEnd(end, this)
                    zzs(versionCode, stringsField2, stringsField3, stringsField4, stringsField5, stringsField6)
                }

                19 -> {
                    // presentFields feeds zzu in the same way as in type 17. Each string field is
                    // marked only when its id was actually read.
                    val end = ParcelFieldReader.validateObjectHeader(this)
                    val presentFields = HashSet<Int>()
                    var versionCode = 0
                    var transferData: zzw? = null
                    var stringField3: String? = null
                    var stringField4: String? = null
                    var stringField5: String? = null
                    while (dataPosition() < end) {
                        val header = readInt()
                        when (header.toChar()) {
                            '\u0001' -> {
                                versionCode = ParcelFieldReader.readInt(header, this)
                                presentFields.add(1)
                            }
                            '\u0002' -> {
                                transferData = ParcelFieldReader.createParcelable(this, header, zzw.CREATOR) as zzw?
                                presentFields.add(2)
                            }
                            '\u0003' -> {
                                stringField3 = ParcelFieldReader.createString(header, this)
                                presentFields.add(3)
                            }
                            '\u0004' -> {
                                stringField4 = ParcelFieldReader.createString(header, this)
                                presentFields.add(4)
                            }
                            '\u0005' -> {
                                stringField5 = ParcelFieldReader.createString(header, this)
                                presentFields.add(5)
                            }
                            else -> ParcelFieldReader.skipUnknownField(header, this)
                        }
                    }
                    if (dataPosition() != end) {
                        throw SafeParcelReader.ParseException(
                            com.google.android.recaptcha.internal.a_2.g(end, "Overread allowed size end="), this
                        )
                    }
                    zzu(presentFields, versionCode, transferData, stringField3, stringField4, stringField5)
                }

                20 -> {
                    val end = ParcelFieldReader.validateObjectHeader(this)
                    val presentFields = HashSet<Int>()
                    var versionCode = 0
                    var stringField2: String? = null
                    var bytes: ByteArray? = null
                    var pendingIntent: PendingIntent? = null
                    var deviceMetaData: DeviceMetaData? = null
                    var intField3 = 0
                    // Both the byte array and the parcelables may stay null when their ids are
                    // absent, and only presentFields records whether they arrived.
                    while (dataPosition() < end) {
                        val header = readInt()
                        when (header.toChar()) {
                            '\u0001' -> {
                                versionCode = ParcelFieldReader.readInt(header, this)
                                presentFields.add(1)
                            }
                            '\u0002' -> {
                                stringField2 = ParcelFieldReader.createString(header, this)
                                presentFields.add(2)
                            }
                            '\u0003' -> {
                                intField3 = ParcelFieldReader.readInt(header, this)
                                presentFields.add(3)
                            }
                            '\u0004' -> {
                                bytes = ParcelFieldReader.createByteArray(header, this)
                                presentFields.add(4)
                            }
                            '\u0005' -> {
                                // The nested parcelable is read by its own creator within the
                                // length its header declares.
                                pendingIntent = ParcelFieldReader.createParcelable(
                                    this, header, PendingIntent.CREATOR
                                ) as PendingIntent?
                                presentFields.add(5)
                            }
                            '\u0006' -> {
                                deviceMetaData = ParcelFieldReader.createParcelable(
                                    this, header, DeviceMetaData.CREATOR
                                ) as DeviceMetaData?
                                presentFields.add(6)
                            }
                            else -> ParcelFieldReader.skipUnknownField(header, this)
                        }
                    }
                    if (dataPosition() != end) {
                        throw SafeParcelReader.ParseException(
                            com.google.android.recaptcha.internal.a_2.g(end, "Overread allowed size end="), this
                        )
                    }
                    zzw(presentFields, versionCode, stringField2, intField3, bytes, pendingIntent, deviceMetaData)
                }

                21 -> {
                    val end = ParcelFieldReader.validateObjectHeader(this)
                    var versionCode = 0
                    var lockScreenSolved = false
                    var challengeAllowed = false
                    var minAgeOfLockScreen = 0L
                    // The boolean fields default to false and the minimum age defaults to 0 when
                    // not sent.
                    while (dataPosition() < end) {
                        val header = readInt()
                        when (header.toChar()) {
                            '\u0001' -> versionCode = ParcelFieldReader.readInt(header, this)
                            '\u0002' -> lockScreenSolved = ParcelFieldReader.readBoolean(header, this)
                            '\u0003' -> minAgeOfLockScreen = ParcelFieldReader.readLong(header, this)
                            '\u0004' -> challengeAllowed = ParcelFieldReader.readBoolean(header, this)
                            else -> ParcelFieldReader.skipUnknownField(header, this)
                        }
                    }
                    ParcelFieldReader.ensureAtEnd(end, this)
                    DeviceMetaData(versionCode, lockScreenSolved, minAgeOfLockScreen, challengeAllowed)
                }

                22 -> {
                    // Slot dates come first as a count followed by inline SlotDateUi records, and
                    // each of those carries its own inline SlotTimeUi list. The tracking and party
                    // strings come only after all of them.
                    val slotDateCount = readInt()
                    val slotDates = ArrayList<SlotDateUi>(slotDateCount)
                    repeat(slotDateCount) {
                        slotDates.add(SlotDateUi.CREATOR.createFromParcel(this))
                    }
                    val trackingId = readString()
                    val trackingCode = readString()
                    val sender = readString()
                    val receiver = readString()
                    CourierPickUpDataUI(
                        slotDates = slotDates,
                        trackingId = trackingId,
                        trackingCode = trackingCode,
                        sender = sender,
                        receiver = receiver
                    )
                }

                23 -> {
                    val date = readString()
                    val dayName = readString()
                    val active = readInt() != 0
                    val id = readInt()
                    // The time slots come last, after id. A negative count throws from the
                    // ArrayList constructor.
                    val slotTimeCount = readInt()
                    val slotTimes = ArrayList<SlotTimeUi>(slotTimeCount)
                    repeat(slotTimeCount) {
                        slotTimes.add(SlotTimeUi.CREATOR.createFromParcel(this))
                    }
                    SlotDateUi(
                        date = date,
                        dayName = dayName,
                        isActive = active,
                        id = id,
                        times = slotTimes
                    )
                }

                24 -> {
                    // startTime comes before the availability flag, while date and timeSlot follow
                    // id.
                    val startTime = readString()
                    val isAvailable = readInt() != 0
                    val id = readInt()
                    val date = readString()
                    val timeSlot = readString()
                    SlotTimeUi(
                        startTime = startTime,
                        isAvailable = isAvailable,
                        id = id,
                        date = date,
                        timeSlot = timeSlot
                    )
                }

                // The wrapped VerificationStateDataUi is read inline through its own creator, with
                // no null marker ahead of it.
                25 -> ContactInfoTransitionData(VerificationStateDataUi.CREATOR.createFromParcel(this))
                26 -> {
                    val end = ParcelFieldReader.validateObjectHeader(this)
                    var requestedScopes: ArrayList<Scope>? = null
                    var serverClientId: String? = null
                    var account: Account? = null
                    var hostedDomain: String? = null
                    var sessionId: String? = null
                    var resourceParameters: Bundle? = null
                    var serverAuthCodeRequested = false
                    var idTokenRequested = false
                    var forceCodeForRefreshToken = false
                    while (dataPosition() < end) {
                        val header = readInt()
                        // Ids 8 and 9 are matched as '\b' and '\t', the character forms of 8 and
                        // 9.
                        when (header.toChar()) {
                            '\u0001' -> requestedScopes =
                                ParcelFieldReader.createTypedList(this, header, Scope.CREATOR)
                            '\u0002' -> serverClientId = ParcelFieldReader.createString(header, this)
                            '\u0003' -> serverAuthCodeRequested = ParcelFieldReader.readBoolean(header, this)
                            '\u0004' -> idTokenRequested = ParcelFieldReader.readBoolean(header, this)
                            '\u0005' -> account =
                                ParcelFieldReader.createParcelable(this, header, Account.CREATOR) as Account?
                            '\u0006' -> hostedDomain = ParcelFieldReader.createString(header, this)
                            '\u0007' -> sessionId = ParcelFieldReader.createString(header, this)
                            '\b' -> forceCodeForRefreshToken = ParcelFieldReader.readBoolean(header, this)
                            '\t' -> resourceParameters = ParcelFieldReader.createBundle(header, this)
                            else -> ParcelFieldReader.skipUnknownField(header, this)
                        }
                    }
                    ParcelFieldReader.ensureAtEnd(end, this)
                    // The account, field 5, is passed after both boolean flags, so the
                    // constructor's argument order does not follow field id order.
                    AuthorizationRequest(
                        requestedScopes, serverClientId, serverAuthCodeRequested, idTokenRequested, account,
                        hostedDomain, sessionId, forceCodeForRefreshToken, resourceParameters
                    )
                }

                27 -> {
                    val end = ParcelFieldReader.validateObjectHeader(this)
                    var serverAuthCode: String? = null
                    var accessToken: String? = null
                    var idToken: String? = null
                    var grantedScopes: ArrayList<String>? = null
                    var googleSignInAccount: GoogleSignInAccount? = null
                    var pendingIntent: PendingIntent? = null
                    while (dataPosition() < end) {
                        val header = readInt()
                        when (header.toChar()) {
                            '\u0001' -> serverAuthCode = ParcelFieldReader.createString(header, this)
                            '\u0002' -> accessToken = ParcelFieldReader.createString(header, this)
                            '\u0003' -> idToken = ParcelFieldReader.createString(header, this)
                            '\u0004' -> grantedScopes = ParcelFieldReader.createStringList(header, this)
                            '\u0005' -> googleSignInAccount = ParcelFieldReader.createParcelable(
                                this, header, GoogleSignInAccount.CREATOR
                            ) as GoogleSignInAccount?
                            '\u0006' -> pendingIntent = ParcelFieldReader.createParcelable(
                                this, header, PendingIntent.CREATOR
                            ) as PendingIntent?
                            else -> ParcelFieldReader.skipUnknownField(header, this)
                        }
                    }
                    ParcelFieldReader.ensureAtEnd(end, this)
                    AuthorizationResult(
                        serverAuthCode, accessToken, idToken, grantedScopes, googleSignInAccount, pendingIntent
                    )
                }

                28 -> {
                    val end = ParcelFieldReader.validateObjectHeader(this)
                    var pendingIntent: PendingIntent? = null
                    while (dataPosition() < end) {
                        val header = readInt()
                        // Only field 1 is used. Every other id is skipped by its declared size, so
                        // extra fields from a newer writer are tolerated.
                        if (header.toChar() != '\u0001') {
                            ParcelFieldReader.skipUnknownField(header, this)
                            continue
                        }
                        pendingIntent = ParcelFieldReader.createParcelable(
                            this, header, PendingIntent.CREATOR
                        ) as PendingIntent?
                    }
                    ParcelFieldReader.ensureAtEnd(end, this)
                    BeginSignInResult(pendingIntent)
                }

                else -> {
                    // This branch also handles every type outside 0 to 28. The theme stays 0 when
                    // field 1 is absent.
                    val end = ParcelFieldReader.validateObjectHeader(this)
                    var theme = 0
                    while (dataPosition() < end) {
                        val header = readInt()
                        if (header.toChar() != '\u0001') {
                            ParcelFieldReader.skipUnknownField(header, this)
                            continue
                        }
                        theme = ParcelFieldReader.readInt(header, this)
                    }
                    ParcelFieldReader.ensureAtEnd(end, this)
                    GetPhoneNumberHintIntentRequest(theme)
                }
            }
        }
    }

    /**
     * The mapping must mirror createFromParcel type by type. Returning an array of the concrete
     * element type keeps casts by callers of typed array readers valid; an Array<Any?> would fail
     * them at run time.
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
