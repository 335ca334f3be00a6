/*
 * Rebuilds one object from a Parcel, and the target type is fixed by the creatorType given to the
 * constructor, which both createFromParcel and newArray switch on. Branches 0–6, 8, 20–28 and the
 * fallback read a tagged layout: validateObjectHeader yields an end position, each field opens
 * with an int header whose low 16 bits choose the local it fills, unmatched ids go to
 * skipUnknownField, and ensureAtEnd closes the object. Branches 7 and 9–19 read bare values with
 * no headers, so their read order must match the write order value for value. Nested lists there
 * are a count followed by that many inline elements. The instance holds no state besides
 * creatorType.
 */
package app.parcel

import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.os.WorkSource
import android.view.View
import coil.memory.MemoryCache
import com.google.android.gms.common.internal.ClientIdentity
import com.google.android.gms.internal.location.zze
import com.google.android.gms.internal.location.zzek
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.DeviceOrientation
import com.google.android.gms.location.DeviceOrientationRequest
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.zzb
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Cap
import com.google.android.gms.maps.model.FeatureStyle
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.StampStyle
import com.google.android.gms.maps.model.StrokeStyle
import com.google.android.gms.maps.model.StyleSpan
import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.VisibleRegion
import com.elmelix.meesthome.domain.model.parcelAction.ParcelActionDataUi
import com.elmelix.meesthome.domain.model.prireTo.DocumentsSummaryUI
import com.elmelix.meesthome.domain.model.prireTo.MisaNorDataUi
import com.elmelix.meesthome.domain.model.prireTo.ParcelDeliveryDetailsDataUi
import com.elmelix.meesthome.domain.model.prireTo.PrireToClientInfoUI
import com.elmelix.meesthome.domain.model.prireTo.PrireToDataUi
import com.elmelix.meesthome.domain.model.prireTo.ParcelStatusHistoryItemUI
import com.elmelix.meesthome.domain.model.prireTo.ParcelStatusItemDetailsUI
import com.elmelix.meesthome.domain.model.prireTo.ParcelStatusItemUI
import com.elmelix.meesthome.domain.model.prireTo.TipUi
import com.elmelix.meesthome.domain.model.parcelStatus.ParcelStatusTagsModel
import com.elmelix.meesthome.domain.model.parcels.FileNamesUI
import converters.ByteBooleanConverter
import icons.MarkerIcon
import reader.ParcelFieldReader
import wrapper.BinderAdapter

class TypedParcelCreator(@JvmField val creatorType: Int) : Parcelable.Creator<Any> {
    /**
     * Reading starts at the parcel's current data position, and each branch consumes one object,
     * so a caller can read the next value straight after. Every branch returns directly and shares
     * no post-processing. A required string that reads as null fails at its !! with a
     * NullPointerException.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        when (creatorType) {
            0 -> {
                // The returned end bounds the loop below. Fields may arrive in any order. A
                // repeated id overwrites the earlier value, so the last one wins. Any id that
                // never appears leaves the initial value declared here.
                val end = ParcelFieldReader.validateObjectHeader(parcel)
                var workSource: WorkSource? = null
                var firstText: String? = null
                var intValues: IntArray? = null
                var secondText: String? = null
                var thirdText: String? = null
                var firstLong = 0L
                var secondLong = 0L
                var firstFlag = false
                var secondFlag = false
                // The loop tests the position before each header, so it stops as soon as the
                // position reaches or passes end. An object with no fields at all skips the loop
                // and returns every default.
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> firstLong = ParcelFieldReader.readLong(header, parcel)
                        '\u0002' -> firstFlag = ParcelFieldReader.readBoolean(header, parcel)
                        '\u0003' -> workSource = ParcelFieldReader.createParcelable(parcel, header, WorkSource.CREATOR) as WorkSource?
                        '\u0004' -> firstText = ParcelFieldReader.createString(header, parcel)
                        '\u0005' -> intValues = ParcelFieldReader.createIntArray(header, parcel)
                        '\u0006' -> secondFlag = ParcelFieldReader.readBoolean(header, parcel)
                        '\u0007' -> secondText = ParcelFieldReader.createString(header, parcel)
                        '\b' -> secondLong = ParcelFieldReader.readLong(header, parcel)
                        '\t' -> thirdText = ParcelFieldReader.createString(header, parcel)
                        else -> ParcelFieldReader.skipUnknownField(header, parcel)
                    }
                }
                // This runs once the loop has stopped, with the same end that bounded it.
                ParcelFieldReader.ensureAtEnd(end, parcel)
                // The nine arguments follow the ids in order, 1 through 9: firstLong, firstFlag,
                // workSource, firstText, intValues, secondFlag, secondText, secondLong, thirdText.
                // Absent strings, the array and workSource arrive as null, longs as 0 and flags as
                // false.
                return zzb(
                    firstLong,
                    firstFlag,
                    workSource,
                    firstText,
                    intValues,
                    secondFlag,
                    secondText,
                    secondLong,
                    thirdText
                )
            }
            1 -> {
                // This is the same tagged loop with only two int ids. A missing id leaves its
                // value at 0.
                val end = ParcelFieldReader.validateObjectHeader(parcel)
                var activityType = 0
                var transitionType = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> activityType = ParcelFieldReader.readInt(header, parcel)
                        '\u0002' -> transitionType = ParcelFieldReader.readInt(header, parcel)
                        else -> ParcelFieldReader.skipUnknownField(header, parcel)
                    }
                }
                ParcelFieldReader.ensureAtEnd(end, parcel)
                // activityType comes from id 1 and transitionType from id 2, both 0 when absent.
                return ActivityTransition(activityType, transitionType)
            }
            2 -> {
                val end = ParcelFieldReader.validateObjectHeader(parcel)
                // Both lists stay null when their id is absent, and null is what the constructor
                // then receives. An empty list is only produced if the field is present.
                var transitions: ArrayList<ActivityTransition>? = null
                var tag: String? = null
                var clients: ArrayList<ClientIdentity>? = null
                var attributionTag: String? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> transitions = ParcelFieldReader.createTypedList(parcel, header, ActivityTransition.CREATOR)
                        '\u0002' -> tag = ParcelFieldReader.createString(header, parcel)
                        '\u0003' -> clients = ParcelFieldReader.createTypedList(parcel, header, ClientIdentity.CREATOR)
                        '\u0004' -> attributionTag = ParcelFieldReader.createString(header, parcel)
                        else -> ParcelFieldReader.skipUnknownField(header, parcel)
                    }
                }
                ParcelFieldReader.ensureAtEnd(end, parcel)
                // The arguments follow ids 1 to 4: transitions, tag, clients, attributionTag.
                return ActivityTransitionRequest(transitions, tag, clients, attributionTag)
            }
            3 -> {
                val end = ParcelFieldReader.validateObjectHeader(parcel)
                // workSource starts as a fresh WorkSource rather than null, so a missing id 6
                // still yields a non-null value. A present id 6 replaces it with whatever
                // createParcelable returns, which the cast allows to be null.
                var workSource: WorkSource? = WorkSource()
                var internalValue: zze? = null
                var firstInt = 0
                var flag = false
                var thirdInt = 0
                // Both longs default to Long.MAX_VALUE when their id is absent, not to 0.
                var firstLong = Long.MAX_VALUE
                var secondLong = Long.MAX_VALUE
                // secondInt starts at 102 and keeps it unless id 3 is present.
                var secondInt = 102
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    // Id 8 has no arm here, so it goes to skipUnknownField like any unknown id.
                    when (header.toChar()) {
                        '\u0001' -> firstLong = ParcelFieldReader.readLong(header, parcel)
                        '\u0002' -> firstInt = ParcelFieldReader.readInt(header, parcel)
                        '\u0003' -> secondInt = ParcelFieldReader.readInt(header, parcel)
                        '\u0004' -> secondLong = ParcelFieldReader.readLong(header, parcel)
                        '\u0005' -> flag = ParcelFieldReader.readBoolean(header, parcel)
                        '\u0006' -> workSource = ParcelFieldReader.createParcelable(parcel, header, WorkSource.CREATOR) as WorkSource?
                        '\u0007' -> thirdInt = ParcelFieldReader.readInt(header, parcel)
                        '\t' -> internalValue = ParcelFieldReader.createParcelable(parcel, header, zze.CREATOR) as zze?
                        else -> ParcelFieldReader.skipUnknownField(header, parcel)
                    }
                }
                ParcelFieldReader.ensureAtEnd(end, parcel)
                // The constructor order is ids 1, 2, 3, 4, 5, then 7 before 6, then 9. thirdInt
                // comes ahead of workSource, so the argument list does not follow id order at its
                // end.
                return CurrentLocationRequest(
                    firstLong,
                    firstInt,
                    secondInt,
                    secondLong,
                    flag,
                    thirdInt,
                    workSource,
                    internalValue
                )
            }
            4 -> {
                val end = ParcelFieldReader.validateObjectHeader(parcel)
                var firstFloat = 0f
                var secondFloat = 0f
                var thirdFloat = 0f
                var fourthFloat = 0f
                // flags is the only Byte field in this branch. It stays 0 when id 7 is absent.
                var flags: Byte = 0
                var timestamp = 0L
                var floatValues: FloatArray? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    // Ids 2 and 3 have no arm and are skipped. Id 1 is read by hand instead of
                    // through a ParcelFieldReader helper.
                    when (header.toChar()) {
                        '\u0001' -> {
                            // size is the byte length of this field's payload, and start marks
                            // where the payload begins, just after the header.
                            val size = ParcelFieldReader.readSize(header, parcel)
                            val start = parcel.dataPosition()
                            // An empty field leaves the array null
                            if (size == 0) {
                                floatValues = null
                            } else {
                                floatValues = parcel.createFloatArray()
                                // This jumps to the field's end whatever createFloatArray
                                // consumed, so the next header is read from the right place. For
                                // example, size 16 at start 100 puts the next read at 116.
                                parcel.setDataPosition(start + size)
                            }
                        }
                        '\u0004' -> firstFloat = ParcelFieldReader.readFloat(header, parcel)
                        '\u0005' -> secondFloat = ParcelFieldReader.readFloat(header, parcel)
                        '\u0006' -> timestamp = ParcelFieldReader.readLong(header, parcel)
                        '\u0007' -> flags = ParcelFieldReader.readByte(header, parcel)
                        '\b' -> thirdFloat = ParcelFieldReader.readFloat(header, parcel)
                        '\t' -> fourthFloat = ParcelFieldReader.readFloat(header, parcel)
                        else -> ParcelFieldReader.skipUnknownField(header, parcel)
                    }
                }
                ParcelFieldReader.ensureAtEnd(end, parcel)
                // The constructor takes floatValues from id 1, then ids 4, 5, 6, 7, 8, 9 in order:
                // firstFloat, secondFloat, timestamp, flags, thirdFloat, fourthFloat.
                return DeviceOrientation(floatValues, firstFloat, secondFloat, timestamp, flags, thirdFloat, fourthFloat)
            }
            5 -> {
                val end = ParcelFieldReader.validateObjectHeader(parcel)
                var flag = false
                // Only ids 2 and 6 are read. Every other id, including 1, is skipped, and absent
                // values stay 0 and false.
                var period = 0L
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0002' -> period = ParcelFieldReader.readLong(header, parcel)
                        '\u0006' -> flag = ParcelFieldReader.readBoolean(header, parcel)
                        else -> ParcelFieldReader.skipUnknownField(header, parcel)
                    }
                }
                ParcelFieldReader.ensureAtEnd(end, parcel)
                // period from id 2 comes first, then flag from id 6.
                return DeviceOrientationRequest(
                    period,
                    flag
                )
            }
            6 -> {
                val end = ParcelFieldReader.validateObjectHeader(parcel)
                // geofences stays null if id 1 is absent. Id 3 has no arm and is skipped.
                var geofences: ArrayList<zzek>? = null
                var trigger = 0
                var tag: String? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> geofences = ParcelFieldReader.createTypedList(parcel, header, zzek.CREATOR)
                        '\u0002' -> trigger = ParcelFieldReader.readInt(header, parcel)
                        '\u0004' -> tag = ParcelFieldReader.createString(header, parcel)
                        else -> ParcelFieldReader.skipUnknownField(header, parcel)
                    }
                }
                ParcelFieldReader.ensureAtEnd(end, parcel)
                // The constructor takes ids in the order 2, 4, 1 (trigger, tag, geofences), not in
                // id order.
                return GeofencingRequest(
                    trigger,
                    tag,
                    geofences
                )
            }
            7 -> {
                // This is a headerless layout with an int, an int, a non-null string and an int,
                // read in exactly that order. The second string read position depends on the two
                // ints before it, so reordering either side shifts every later value.
                return ParcelActionDataUi(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt()
                )
            }
            8 -> {
                val end = ParcelFieldReader.validateObjectHeader(parcel)
                // Each local is named after the id it holds, for example flag14 for id 14. Byte
                // flags start at -1 and are handed unchanged to ByteBooleanConverter when absent,
                // so that converter decides what a missing flag means. The nullable boxes stay
                // null when absent.
                var int4 = 0
                var int23 = 0
                var flag2: Byte = -1
                var flag3: Byte = -1
                var camera: CameraPosition? = null
                var flag6: Byte = -1
                var flag7: Byte = -1
                var flag8: Byte = -1
                var flag9: Byte = -1
                var flag10: Byte = -1
                var flag11: Byte = -1
                var flag12: Byte = -1
                var flag14: Byte = -1
                var flag15: Byte = -1
                var flag19: Byte = -1
                var float16: Float? = null
                var float17: Float? = null
                var bounds: LatLngBounds? = null
                var integer20: Int? = null
                var text21: String? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    // Ids 1, 13 and 22 have no arm and are skipped, like any id above 23.
                    when (header.toChar()) {
                        '\u0002' -> flag2 = ParcelFieldReader.readByte(header, parcel)
                        '\u0003' -> flag3 = ParcelFieldReader.readByte(header, parcel)
                        '\u0004' -> int4 = ParcelFieldReader.readInt(header, parcel)
                        '\u0005' -> camera = ParcelFieldReader.createParcelable(parcel, header, CameraPosition.CREATOR) as CameraPosition?
                        '\u0006' -> flag6 = ParcelFieldReader.readByte(header, parcel)
                        '\u0007' -> flag7 = ParcelFieldReader.readByte(header, parcel)
                        '\b' -> flag8 = ParcelFieldReader.readByte(header, parcel)
                        '\t' -> flag9 = ParcelFieldReader.readByte(header, parcel)
                        '\n' -> flag10 = ParcelFieldReader.readByte(header, parcel)
                        '\u000b' -> flag11 = ParcelFieldReader.readByte(header, parcel)
                        '\u000c' -> flag12 = ParcelFieldReader.readByte(header, parcel)
                        '\u000e' -> flag14 = ParcelFieldReader.readByte(header, parcel)
                        '\u000f' -> flag15 = ParcelFieldReader.readByte(header, parcel)
                        '\u0010' -> float16 = ParcelFieldReader.readFloatObject(header, parcel)
                        '\u0011' -> float17 = ParcelFieldReader.readFloatObject(header, parcel)
                        '\u0012' -> bounds = ParcelFieldReader.createParcelable(parcel, header, LatLngBounds.CREATOR) as LatLngBounds?
                        '\u0013' -> flag19 = ParcelFieldReader.readByte(header, parcel)
                        '\u0014' -> integer20 = ParcelFieldReader.readIntegerObject(header, parcel)
                        '\u0015' -> text21 = ParcelFieldReader.createString(header, parcel)
                        '\u0017' -> int23 = ParcelFieldReader.readInt(header, parcel)
                        else -> ParcelFieldReader.skipUnknownField(header, parcel)
                    }
                }
                ParcelFieldReader.ensureAtEnd(end, parcel)
                // GoogleMapOptions is built with its int constructor, and its fields are then
                // written directly instead of through constructor arguments.
                val options = GoogleMapOptions(0)
                options.c = -1
                options.w = null
                options.x = null
                options.y = null
                options.A = null
                options.B = null
                // Every byte flag goes through ByteBooleanConverter.toBoolean, including the -1
                // left by an absent id.
                options.a = ByteBooleanConverter.toBoolean(flag2)
                options.b = ByteBooleanConverter.toBoolean(flag3)
                // int4 comes from id 4 and is 0 when absent. It replaces the -1 written just
                // above.
                options.c = int4
                options.d = camera
                options.e = ByteBooleanConverter.toBoolean(flag6)
                options.f = ByteBooleanConverter.toBoolean(flag7)
                options.i = ByteBooleanConverter.toBoolean(flag8)
                options.q = ByteBooleanConverter.toBoolean(flag9)
                options.r = ByteBooleanConverter.toBoolean(flag10)
                options.s = ByteBooleanConverter.toBoolean(flag11)
                options.t = ByteBooleanConverter.toBoolean(flag12)
                options.u = ByteBooleanConverter.toBoolean(flag14)
                options.v = ByteBooleanConverter.toBoolean(flag15)
                // float16, float17, bounds, integer20 and text21 are nullable, so any absent one
                // writes null here.
                options.w = float16
                options.x = float17
                options.y = bounds
                options.z = ByteBooleanConverter.toBoolean(flag19)
                options.A = integer20
                options.B = text21
                // int23 comes from id 23, which is the only id above 21 that is read. It is 0 when
                // absent.
                options.C = int23
                return options
            }
            9 -> {
                // Two required strings are read in order. A null in either throws at its !!.
                return DocumentsSummaryUI(parcel.readString()!!, parcel.readString()!!)
            }
            10 -> {
                // The fourth value is an int turned into a boolean, so any non-zero int, such as
                // 2, reads as true. The first and fifth strings may be null, and the other three
                // are required.
                return MisaNorDataUi(
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString()!!
                )
            }
            11 -> {
                // Seven strings are read in order. Positions one, two and six may be null, and
                // positions three, four, five and seven are required.
                return ParcelDeliveryDetailsDataUi(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!
                )
            }
            12 -> {
                // Five required strings come first, then a count and that many DocumentsSummaryUI
                // entries.
                return PrireToClientInfoUI(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt().let { size ->
                        ArrayList<DocumentsSummaryUI>(size).apply {
                            // Each entry is read straight through DocumentsSummaryUI.CREATOR, with
                            // no per-entry null marker or class name, so entries must be written
                            // inline in the form that creator expects. A count of 0 gives an empty
                            // list. A negative count makes the ArrayList constructor throw
                            // IllegalArgumentException.
                            repeat(size) {
                                add(DocumentsSummaryUI.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                )
            }
            13 -> {
                // This one class loader serves every nested readParcelable and readParcelableList
                // below, so each nested type must be loadable through it.
                val classLoader = PrireToDataUi::class.java.classLoader
                // 33 values are read in strict order: a long, then strings, int-encoded booleans,
                // nested parcelables, four count-prefixed lists and one plain int. Only the 32nd
                // value, a string, is required. Every other string and parcelable may come back
                // null. Adding, removing or swapping a value here shifts every value after it.
                return PrireToDataUi(
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readParcelable<ParcelStatusHistoryItemUI>(classLoader),
                    parcel.readParcelable<ParcelDeliveryDetailsDataUi>(classLoader),
                    parcel.readParcelable<ParcelDeliveryDetailsDataUi>(classLoader),
                    parcel.readParcelable<PrireToClientInfoUI>(classLoader),
                    parcel.readParcelable<PrireToClientInfoUI>(classLoader),
                    parcel.readString(),
                    parcel.readString(),
                    readParcelableList(parcel, classLoader),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readParcelable<TipUi>(classLoader),
                    parcel.readParcelable<FileNamesUI>(classLoader),
                    parcel.readString(),
                    readParcelableList(parcel, classLoader),
                    readParcelableList(parcel, classLoader),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    readParcelableList(parcel, classLoader),
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )
            }
            14 -> {
                // A required string comes first, then a ParcelStatusTagsModel read inline through
                // its creator, with no null marker, so it is never null. Two count-prefixed lists
                // of ParcelStatusItemUI follow.
                return ParcelStatusHistoryItemUI(
                    parcel.readString()!!,
                    ParcelStatusTagsModel.CREATOR.createFromParcel(parcel),
                    parcel.readInt().let { size ->
                        ArrayList<ParcelStatusItemUI>(size).apply {
                            // The first list must be consumed completely, count and elements,
                            // before the second count is read. The position after the last element
                            // of this list is where the second count starts.
                            repeat(size) {
                                add(ParcelStatusItemUI.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    parcel.readInt().let { size ->
                        ArrayList<ParcelStatusItemUI>(size).apply {
                            // This is the same element reader as the first list, and it starts
                            // from its own count. Either list may be empty when its count is 0.
                            repeat(size) {
                                add(ParcelStatusItemUI.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                )
            }
            15 -> {
                // Two required strings, in order.
                return ParcelStatusItemDetailsUI(parcel.readString()!!, parcel.readString()!!)
            }
            16 -> {
                // Three required strings come first, then a count-prefixed list of details, two
                // int-encoded booleans and four plain ints.
                return ParcelStatusItemUI(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt().let { size ->
                        ArrayList<ParcelStatusItemDetailsUI>(size).apply {
                            repeat(size) {
                                // Details are read inline through
                                // ParcelStatusItemDetailsUI.CREATOR, one after another, with no
                                // per-element marker.
                                add(ParcelStatusItemDetailsUI.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }
            17 -> {
                // A required string followed by three ints.
                return TipUi(parcel.readString()!!, parcel.readInt(), parcel.readInt(), parcel.readInt())
            }
            18 -> {
                // Three ints come first and the required string last. This is the reverse of the
                // order used for TipUi just above.
                return ParcelStatusTagsModel(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!
                )
            }
            19 -> {
                // Layout: a required key string, then a pair count, then that many key and value
                // strings, all required.
                val key = parcel.readString()!!
                val size = parcel.readInt()
                // LinkedHashMap keeps pairs in read order. A negative count makes its constructor
                // throw IllegalArgumentException before any pair is read.
                val extras = LinkedHashMap<String, String>(size)
                repeat(size) {
                    val extraKey = parcel.readString()!!
                    val extraValue = parcel.readString()!!
                    // A repeated key replaces the earlier value but keeps its first position. For
                    // example, the pairs (a,1), (b,2), (a,3) give {a=3, b=2}.
                    extras[extraKey] = extraValue
                }
                // The map is passed as the extras of a Coil MemoryCache.Key together with the key
                // string.
                return MemoryCache.Key(key, extras)
            }
            20 -> {
                val end = ParcelFieldReader.validateObjectHeader(parcel)
                // target stays null if id 2 is absent. zoom, tilt and bearing default to 0. Id 1
                // is skipped.
                var target: LatLng? = null
                var zoom = 0f
                var tilt = 0f
                var bearing = 0f
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0002' -> target = ParcelFieldReader.createParcelable(parcel, header, LatLng.CREATOR) as LatLng?
                        '\u0003' -> zoom = ParcelFieldReader.readFloat(header, parcel)
                        '\u0004' -> tilt = ParcelFieldReader.readFloat(header, parcel)
                        '\u0005' -> bearing = ParcelFieldReader.readFloat(header, parcel)
                        else -> ParcelFieldReader.skipUnknownField(header, parcel)
                    }
                }
                ParcelFieldReader.ensureAtEnd(end, parcel)
                // The arguments follow ids 2 to 5 in order.
                return CameraPosition(
                    target,
                    zoom,
                    tilt,
                    bearing
                )
            }
            21 -> {
                val end = ParcelFieldReader.validateObjectHeader(parcel)
                // width and both colors default to 0, flag to false and stamp to null when their
                // ids are absent.
                var width = 0f
                var fromColor = 0
                var toColor = 0
                var flag = false
                var stamp: StampStyle? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0002' -> width = ParcelFieldReader.readFloat(header, parcel)
                        '\u0003' -> fromColor = ParcelFieldReader.readInt(header, parcel)
                        '\u0004' -> toColor = ParcelFieldReader.readInt(header, parcel)
                        '\u0005' -> flag = ParcelFieldReader.readBoolean(header, parcel)
                        '\u0006' -> stamp = ParcelFieldReader.createParcelable(parcel, header, StampStyle.CREATOR) as StampStyle?
                        else -> ParcelFieldReader.skipUnknownField(header, parcel)
                    }
                }
                ParcelFieldReader.ensureAtEnd(end, parcel)
                // The arguments follow ids 2 to 6 in order.
                return StrokeStyle(
                    width,
                    fromColor,
                    toColor,
                    flag,
                    stamp
                )
            }
            22 -> {
                val end = ParcelFieldReader.validateObjectHeader(parcel)
                var style: StrokeStyle? = null
                // segments is a double from id 3, and it defaults to 0.0 when absent. style stays
                // null without id 2.
                var segments = 0.0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0002' -> style = ParcelFieldReader.createParcelable(parcel, header, StrokeStyle.CREATOR) as StrokeStyle?
                        '\u0003' -> segments = ParcelFieldReader.readDouble(header, parcel)
                        else -> ParcelFieldReader.skipUnknownField(header, parcel)
                    }
                }
                ParcelFieldReader.ensureAtEnd(end, parcel)
                // style from id 2 comes first, then segments from id 3.
                return StyleSpan(
                    style,
                    segments
                )
            }
            23 -> {
                val end = ParcelFieldReader.validateObjectHeader(parcel)
                // data stays null unless id 4 is present. width and height default to 0.
                var data: ByteArray? = null
                var width = 0
                var height = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0002' -> width = ParcelFieldReader.readInt(header, parcel)
                        '\u0003' -> height = ParcelFieldReader.readInt(header, parcel)
                        '\u0004' -> data = ParcelFieldReader.createByteArray(header, parcel)
                        else -> ParcelFieldReader.skipUnknownField(header, parcel)
                    }
                }
                ParcelFieldReader.ensureAtEnd(end, parcel)
                // data comes first, although its id, 4, is the highest of the three.
                return Tile(data, width, height)
            }
            24 -> {
                val end = ParcelFieldReader.validateObjectHeader(parcel)
                // All five values are nullable and stay null when their id is absent, so the
                // resulting region can hold any mix of nulls.
                var nearLeft: LatLng? = null
                var nearRight: LatLng? = null
                var farLeft: LatLng? = null
                var farRight: LatLng? = null
                var bounds: LatLngBounds? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0002' -> nearLeft = ParcelFieldReader.createParcelable(parcel, header, LatLng.CREATOR) as LatLng?
                        '\u0003' -> nearRight = ParcelFieldReader.createParcelable(parcel, header, LatLng.CREATOR) as LatLng?
                        '\u0004' -> farLeft = ParcelFieldReader.createParcelable(parcel, header, LatLng.CREATOR) as LatLng?
                        '\u0005' -> farRight = ParcelFieldReader.createParcelable(parcel, header, LatLng.CREATOR) as LatLng?
                        '\u0006' -> bounds = ParcelFieldReader.createParcelable(parcel, header, LatLngBounds.CREATOR) as LatLngBounds?
                        else -> ParcelFieldReader.skipUnknownField(header, parcel)
                    }
                }
                ParcelFieldReader.ensureAtEnd(end, parcel)
                // The arguments follow ids 2 to 6: the four corner points, then the bounds.
                return VisibleRegion(
                    nearLeft,
                    nearRight,
                    farLeft,
                    farRight,
                    bounds
                )
            }
            25 -> {
                val end = ParcelFieldReader.validateObjectHeader(parcel)
                // type defaults to 0. bitmapBinder and refWidth stay null when absent, which keeps
                // a missing width distinct from a width of 0.
                var type = 0
                var bitmapBinder: IBinder? = null
                var refWidth: Float? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0002' -> type = ParcelFieldReader.readInt(header, parcel)
                        '\u0003' -> bitmapBinder = ParcelFieldReader.readIBinder(header, parcel)
                        '\u0004' -> refWidth = ParcelFieldReader.readFloatObject(header, parcel)
                        else -> ParcelFieldReader.skipUnknownField(header, parcel)
                    }
                }
                ParcelFieldReader.ensureAtEnd(end, parcel)
                // The arguments follow ids 2, 3, 4 in order.
                return Cap(type, bitmapBinder, refWidth)
            }
            26 -> {
                val end = ParcelFieldReader.validateObjectHeader(parcel)
                // All four values are boxed, so an absent id gives null, while a present zero
                // gives 0 or 0.0f.
                var fillColor: Int? = null
                var strokeColor: Int? = null
                var strokeWidth: Float? = null
                var pointRadius: Float? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> fillColor = ParcelFieldReader.readIntegerObject(header, parcel)
                        '\u0002' -> strokeColor = ParcelFieldReader.readIntegerObject(header, parcel)
                        '\u0003' -> strokeWidth = ParcelFieldReader.readFloatObject(header, parcel)
                        '\u0004' -> pointRadius = ParcelFieldReader.readFloatObject(header, parcel)
                        else -> ParcelFieldReader.skipUnknownField(header, parcel)
                    }
                }
                ParcelFieldReader.ensureAtEnd(end, parcel)
                // The arguments follow ids 1 to 4 in order.
                return FeatureStyle(
                    fillColor,
                    strokeColor,
                    strokeWidth,
                    pointRadius
                )
            }
            27 -> {
                val end = ParcelFieldReader.validateObjectHeader(parcel)
                // Each corner stays null when its id is absent.
                var southwest: LatLng? = null
                var northeast: LatLng? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0002' -> southwest = ParcelFieldReader.createParcelable(parcel, header, LatLng.CREATOR) as LatLng?
                        '\u0003' -> northeast = ParcelFieldReader.createParcelable(parcel, header, LatLng.CREATOR) as LatLng?
                        else -> ParcelFieldReader.skipUnknownField(header, parcel)
                    }
                }
                ParcelFieldReader.ensureAtEnd(end, parcel)
                // southwest from id 2 comes first, then northeast from id 3.
                return LatLngBounds(
                    southwest,
                    northeast
                )
            }
            28 -> {
                val end = ParcelFieldReader.validateObjectHeader(parcel)
                // Both coordinates default to 0.0 when absent. Id 1 and ids above 3 are skipped.
                var latitude = 0.0
                var longitude = 0.0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0002' -> latitude = ParcelFieldReader.readDouble(header, parcel)
                        '\u0003' -> longitude = ParcelFieldReader.readDouble(header, parcel)
                        else -> ParcelFieldReader.skipUnknownField(header, parcel)
                    }
                }
                ParcelFieldReader.ensureAtEnd(end, parcel)
                // latitude from id 2, then longitude from id 3.
                return LatLng(latitude, longitude)
            }
            else -> {
                // This is the fallback for every creatorType outside 0 to 28. alpha starts at 1.0f
                // and infoWindowAnchorU at 0.5f. The other numbers start at 0, the flags at false
                // and the references at null.
                val end = ParcelFieldReader.validateObjectHeader(parcel)
                var draggable = false
                var visible = false
                var flat = false
                var firstInt = 0
                var secondInt = 0
                var alpha = 1.0f
                var infoWindowAnchorU = 0.5f
                var position: LatLng? = null
                var title: String? = null
                var snippet: String? = null
                var iconBinder: IBinder? = null
                var anchorU = 0.0f
                var anchorV = 0.0f
                var rotation = 0.0f
                var infoWindowAnchorV = 0.0f
                var zIndex = 0.0f
                var viewBinder: IBinder? = null
                var extraText: String? = null
                var extraFloat = 0.0f
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    // Ids 1 and 16 have no arm and are skipped, along with any id above 21.
                    when (header.toChar()) {
                        '\u0002' -> position = ParcelFieldReader.createParcelable(parcel, header, LatLng.CREATOR) as LatLng?
                        '\u0003' -> title = ParcelFieldReader.createString(header, parcel)
                        '\u0004' -> snippet = ParcelFieldReader.createString(header, parcel)
                        '\u0005' -> iconBinder = ParcelFieldReader.readIBinder(header, parcel)
                        '\u0006' -> anchorU = ParcelFieldReader.readFloat(header, parcel)
                        '\u0007' -> anchorV = ParcelFieldReader.readFloat(header, parcel)
                        '\b' -> draggable = ParcelFieldReader.readBoolean(header, parcel)
                        '\t' -> visible = ParcelFieldReader.readBoolean(header, parcel)
                        '\n' -> flat = ParcelFieldReader.readBoolean(header, parcel)
                        '\u000b' -> rotation = ParcelFieldReader.readFloat(header, parcel)
                        '\u000c' -> infoWindowAnchorU = ParcelFieldReader.readFloat(header, parcel)
                        '\r' -> infoWindowAnchorV = ParcelFieldReader.readFloat(header, parcel)
                        '\u000e' -> alpha = ParcelFieldReader.readFloat(header, parcel)
                        '\u000f' -> zIndex = ParcelFieldReader.readFloat(header, parcel)
                        '\u0011' -> firstInt = ParcelFieldReader.readInt(header, parcel)
                        '\u0012' -> viewBinder = ParcelFieldReader.readIBinder(header, parcel)
                        '\u0013' -> secondInt = ParcelFieldReader.readInt(header, parcel)
                        '\u0014' -> extraText = ParcelFieldReader.createString(header, parcel)
                        '\u0015' -> extraFloat = ParcelFieldReader.readFloat(header, parcel)
                        else -> ParcelFieldReader.skipUnknownField(header, parcel)
                    }
                }
                ParcelFieldReader.ensureAtEnd(end, parcel)
                // MarkerOptions is built with its int constructor and filled by direct field
                // writes. The preset values written next are all replaced further down by the
                // loop's locals, so an absent id yields the local default declared above, for
                // example 0.0f for anchorU.
                val options = MarkerOptions(0)
                options.e = 0.5f
                options.f = 1.0f
                options.q = true
                options.r = false
                options.s = 0.0f
                options.t = 0.5f
                options.u = 0.0f
                options.v = 1.0f
                options.x = 0
                options.a = position
                options.b = title
                options.c = snippet
                // A missing icon binder gives a null icon. Otherwise the binder is passed through
                // BinderAdapter.fromBinder and wrapped in MarkerIcon.
                if (iconBinder == null) {
                    options.d = null
                } else {
                    options.d = MarkerIcon(BinderAdapter.fromBinder(iconBinder))
                }
                options.e = anchorU
                options.f = anchorV
                options.i = draggable
                options.q = visible
                options.r = flat
                options.s = rotation
                options.t = infoWindowAnchorU
                options.u = infoWindowAnchorV
                options.v = alpha
                options.w = zIndex
                // z receives secondInt from id 19 and x receives firstInt from id 17. x thereby
                // overrides the 0 preset above.
                options.z = secondInt
                options.x = firstInt
                // fromBinder is called even when viewBinder is null. Its result is checked for
                // null before unwrap, and the unwrapped object is cast to View?, so an object that
                // is not a View throws ClassCastException.
                val viewWrapper = BinderAdapter.fromBinder(viewBinder)
                options.y = if (viewWrapper == null) null else BinderAdapter.unwrap(viewWrapper) as View?
                options.A = extraText
                // extraFloat comes from id 21 and is 0.0f when absent.
                options.B = extraFloat
                return options
            }
        }
    }

    // Elements may be null; the list takes whatever readParcelable returns
    @Suppress("UNCHECKED_CAST")
    private fun <T> readParcelableList(parcel: Parcel, classLoader: ClassLoader?): ArrayList<T> {
        // The count comes first and sizes the list. A negative count makes the ArrayList
        // constructor throw IllegalArgumentException, and 0 gives an empty list.
        val size = parcel.readInt()
        val list = ArrayList<Parcelable?>(size)
        repeat(size) {
            // Each element uses the caller's class loader. The final cast to ArrayList<T> is
            // unchecked, so an element of another type only fails when it is later read as T.
            list.add(parcel.readParcelable(classLoader))
        }
        return list as ArrayList<T>
    }

    /**
     * Each branch allocates a null-filled array of the type that the branch with the same number
     * in createFromParcel returns. The fallback mirrors it with MarkerOptions. A negative size
     * throws NegativeArraySizeException.
     */
    override fun newArray(size: Int): Array<Any?> {
        @Suppress("UNCHECKED_CAST")
        return when (creatorType) {
            0 -> {
                arrayOfNulls<zzb>(size)
            }
            1 -> {
                arrayOfNulls<ActivityTransition>(size)
            }
            2 -> {
                arrayOfNulls<ActivityTransitionRequest>(size)
            }
            3 -> {
                arrayOfNulls<CurrentLocationRequest>(size)
            }
            4 -> {
                arrayOfNulls<DeviceOrientation>(size)
            }
            5 -> {
                arrayOfNulls<DeviceOrientationRequest>(size)
            }
            6 -> {
                arrayOfNulls<GeofencingRequest>(size)
            }
            7 -> {
                arrayOfNulls<ParcelActionDataUi>(size)
            }
            8 -> {
                arrayOfNulls<GoogleMapOptions>(size)
            }
            9 -> {
                arrayOfNulls<DocumentsSummaryUI>(size)
            }
            10 -> {
                arrayOfNulls<MisaNorDataUi>(size)
            }
            11 -> {
                arrayOfNulls<ParcelDeliveryDetailsDataUi>(size)
            }
            12 -> {
                arrayOfNulls<PrireToClientInfoUI>(size)
            }
            13 -> {
                arrayOfNulls<PrireToDataUi>(size)
            }
            14 -> {
                arrayOfNulls<ParcelStatusHistoryItemUI>(size)
            }
            15 -> {
                arrayOfNulls<ParcelStatusItemDetailsUI>(size)
            }
            16 -> {
                arrayOfNulls<ParcelStatusItemUI>(size)
            }
            17 -> {
                arrayOfNulls<TipUi>(size)
            }
            18 -> {
                arrayOfNulls<ParcelStatusTagsModel>(size)
            }
            19 -> {
                arrayOfNulls<MemoryCache.Key>(size)
            }
            20 -> {
                arrayOfNulls<CameraPosition>(size)
            }
            21 -> {
                arrayOfNulls<StrokeStyle>(size)
            }
            22 -> {
                arrayOfNulls<StyleSpan>(size)
            }
            23 -> {
                arrayOfNulls<Tile>(size)
            }
            24 -> {
                arrayOfNulls<VisibleRegion>(size)
            }
            25 -> {
                arrayOfNulls<Cap>(size)
            }
            26 -> {
                arrayOfNulls<FeatureStyle>(size)
            }
            27 -> {
                arrayOfNulls<LatLngBounds>(size)
            }
            28 -> {
                arrayOfNulls<LatLng>(size)
            }
            else -> arrayOfNulls<MarkerOptions>(size)
        } as Array<Any?>
    }
}
