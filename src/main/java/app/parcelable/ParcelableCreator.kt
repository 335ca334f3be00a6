/*
 * Rebuilds objects from an Android Parcel for one of thirty classes, chosen by the integer type
 * fixed at construction, and makes arrays of those same classes. Most branches read a field-tagged
 * layout: ParcelFieldReader.readHeader yields an end position, a loop reads one int header per
 * field and dispatches on its id to a typed reader, unknown ids go to skipUnknownField, and
 * validateHeaderEnd runs before the gathered values reach the target constructor. Branches 11, 25,
 * 26 and 27 instead read plain values in a fixed sequence, and branch 17 hands the whole parcel to
 * ParcelImpl. createFromParcel and newArray share the same type-to-class mapping, including an
 * else branch that sends every unlisted type to TelemetryData, so both must be changed together.
 */
package app.parcelable

import android.app.PendingIntent
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import androidx.versionedparcelable.ParcelImpl
import com.google.android.gms.auth.api.identity.GetSignInIntentRequest
import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenRequest
import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenResult
import com.google.android.gms.auth.api.identity.SavePasswordRequest
import com.google.android.gms.auth.api.identity.SavePasswordResult
import com.google.android.gms.auth.api.identity.SignInCredential
import com.google.android.gms.auth.api.identity.SignInPassword
import com.google.android.gms.auth.api.proxy.ProxyRequest
import com.google.android.gms.auth.api.proxy.ProxyResponse
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.Feature
import com.google.android.gms.common.internal.ClientIdentity
import com.google.android.gms.common.internal.MethodInvocation
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.common.server.converter.StringToIntConverter
import com.google.android.gms.common.server.converter.zaa
import com.google.android.gms.common.server.converter.zac
import com.google.android.gms.common.server.response.FastJsonResponse.Field
import com.google.android.gms.common.server.response.SafeParcelResponse
import com.google.android.gms.common.server.response.zal
import com.google.android.gms.common.server.response.zam
import com.google.android.gms.common.server.response.zan
import com.google.android.gms.common.zzo
import com.google.android.gms.common.zzq
import com.google.android.gms.common.zzs
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredential
import com.elmelix.meestcore.common.utils.analytics.ParcelCreationAnalyticEntity
import com.elmelix.meestcore.common.utils.analytics.ParcelCreationItemsAnalyticsEntity
import com.elmelix.meesthome.domain.model.ParcelAdditionalInfoUIModel
import com.elmelix.meestsettings.domain.model.ContactInfoUi
import com.elmelix.meestsettings.domain.model.VerificationStateDataUi
import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails.model.ContactInfoTransitionData
import safeparcel.ParcelFieldReader

/**
 * Shared creator for several parcelable types; [type] selects which one is read.
 * Field headers carry the field id in their low 16 bits.
 */
@Suppress("UNCHECKED_CAST")
class ParcelableCreator(@JvmField val type: Int) : Parcelable.Creator<Any> {

  /**
   * Reads one object of the class picked by type, moving forward from the parcel's current data
   * position. Tagged branches accept fields in any order. When an id appears twice, the later
   * assignment overwrites the earlier value. The result is typed Any, so callers cast it to the
   * class that matches type.
   */
  override fun createFromParcel(parcel: Parcel): Any {
    // Any type outside 0 to 28, negative values included, falls into the else branch and is read
    // as TelemetryData; type 29 and type -1 both end up there.
    return when (type) {
        // Type 0 maps ids 1 to 4 to strings, id 5 to a boolean and id 6 to an int. Each local
        // starts at its default, so a field missing from the parcel reaches the constructor as
        // null, false or 0. A parcel holding only ids 1 and 6 yields null for strings two to four
        // and false for the boolean.
        0 -> {
            // The returned end is an absolute data position, because the loop compares it directly
            // with parcel.dataPosition(). It bounds this object's fields so that bytes after the
            // object are not read as fields.
            val end = ParcelFieldReader.readHeader(parcel)
            var stringField1: String? = null
            var stringField2: String? = null
            var stringField3: String? = null
            var stringField4: String? = null
            var booleanField5 = false
            var intField6 = 0
            // The loop stops once the position reaches or passes end. Each reader called inside
            // must move the position past its field, or this condition would never turn false.
            while (parcel.dataPosition() < end) {
                // The whole header value, not only its id, is passed on to the chosen field
                // reader.
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> stringField1 = ParcelFieldReader.readString(header, parcel)
                    '\u0002' -> stringField2 = ParcelFieldReader.readString(header, parcel)
                    '\u0003' -> stringField3 = ParcelFieldReader.readString(header, parcel)
                    '\u0004' -> stringField4 = ParcelFieldReader.readString(header, parcel)
                    '\u0005' -> booleanField5 = ParcelFieldReader.readBoolean(header, parcel)
                    '\u0006' -> intField6 = ParcelFieldReader.readInt(header, parcel)
                    else -> ParcelFieldReader.skipUnknownField(header, parcel)
                }
            }
            // Runs only after the loop has exited, so the position is at or beyond end here. end
            // and the parcel are passed together so the two can be compared.
            ParcelFieldReader.validateHeaderEnd(end, parcel)

            // Arguments follow field ids 1 to 6 in order. A new field needs a local, a when arm
            // and a constructor argument, all three.
            GetSignInIntentRequest(
                stringField1,
                stringField2,
                stringField3,
                stringField4,
                booleanField5,
                intField6
            )
        }

        // Type 1 mixes kinds: id 1 is a nested PendingIntent rebuilt through
        // PendingIntent.CREATOR, id 4 is a list of strings, ids 2, 3 and 5 are strings and id 6 is
        // an int. All are passed on in id order.
        1 -> {
            val end = ParcelFieldReader.readHeader(parcel)
            var pendingIntentField1: PendingIntent? = null
            var stringField2: String? = null
            var stringField3: String? = null
            var stringListField4: ArrayList<String>? = null
            var stringField5: String? = null
            var intField6 = 0
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> pendingIntentField1 = ParcelFieldReader.readParcelable(parcel, header, PendingIntent.CREATOR)
                    '\u0002' -> stringField2 = ParcelFieldReader.readString(header, parcel)
                    '\u0003' -> stringField3 = ParcelFieldReader.readString(header, parcel)
                    '\u0004' -> stringListField4 = ParcelFieldReader.readStringArrayList(header, parcel)
                    '\u0005' -> stringField5 = ParcelFieldReader.readString(header, parcel)
                    '\u0006' -> intField6 = ParcelFieldReader.readInt(header, parcel)
                    else -> ParcelFieldReader.skipUnknownField(header, parcel)
                }
            }
            ParcelFieldReader.validateHeaderEnd(end, parcel)

            SaveAccountLinkingTokenRequest(
                pendingIntentField1,
                stringField2,
                stringField3,
                stringListField4,
                stringField5,
                intField6
            )
        }

        // Types 2 and 4 share one layout, a single PendingIntent at id 1, and differ only in the
        // class they build. Any other id in their parcels is skipped, and a missing id 1 gives a
        // null PendingIntent.
        2 -> {
            val end = ParcelFieldReader.readHeader(parcel)
            var pendingIntentField1: PendingIntent? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> pendingIntentField1 = ParcelFieldReader.readParcelable(parcel, header, PendingIntent.CREATOR)
                    else -> ParcelFieldReader.skipUnknownField(header, parcel)
                }
            }
            ParcelFieldReader.validateHeaderEnd(end, parcel)

            SaveAccountLinkingTokenResult(
                pendingIntentField1
            )
        }

        // Type 3 reads a nested SignInPassword at id 1 with SignInPassword.CREATOR, a string at id
        // 2 and an int at id 3, and passes them on in that order.
        3 -> {
            val end = ParcelFieldReader.readHeader(parcel)
            var signInPasswordField1: SignInPassword? = null
            var stringField2: String? = null
            var intField3 = 0
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> signInPasswordField1 = ParcelFieldReader.readParcelable(parcel, header, SignInPassword.CREATOR)
                    '\u0002' -> stringField2 = ParcelFieldReader.readString(header, parcel)
                    '\u0003' -> intField3 = ParcelFieldReader.readInt(header, parcel)
                    else -> ParcelFieldReader.skipUnknownField(header, parcel)
                }
            }
            ParcelFieldReader.validateHeaderEnd(end, parcel)

            SavePasswordRequest(
                signInPasswordField1,
                stringField2,
                intField3
            )
        }

        // Same single-PendingIntent layout as type 2, built into SavePasswordResult instead.
        4 -> {
            val end = ParcelFieldReader.readHeader(parcel)
            var pendingIntentField1: PendingIntent? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> pendingIntentField1 = ParcelFieldReader.readParcelable(parcel, header, PendingIntent.CREATOR)
                    else -> ParcelFieldReader.skipUnknownField(header, parcel)
                }
            }
            ParcelFieldReader.validateHeaderEnd(end, parcel)

            SavePasswordResult(
                pendingIntentField1
            )
        }

        // Type 5 has nine ids: strings at 1 to 4 and 6 to 8, a Uri at id 5 read through
        // Uri.CREATOR, and a PublicKeyCredential at id 9. Constructor arguments run in id order 1
        // to 9.
        5 -> {
            val end = ParcelFieldReader.readHeader(parcel)
            var stringField1: String? = null
            var stringField2: String? = null
            var stringField3: String? = null
            var stringField4: String? = null
            var uriField5: Uri? = null
            var stringField6: String? = null
            var stringField7: String? = null
            var stringField8: String? = null
            var publicKeyCredentialField9: PublicKeyCredential? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> stringField1 = ParcelFieldReader.readString(header, parcel)
                    '\u0002' -> stringField2 = ParcelFieldReader.readString(header, parcel)
                    '\u0003' -> stringField3 = ParcelFieldReader.readString(header, parcel)
                    '\u0004' -> stringField4 = ParcelFieldReader.readString(header, parcel)
                    '\u0005' -> uriField5 = ParcelFieldReader.readParcelable(parcel, header, Uri.CREATOR)
                    '\u0006' -> stringField6 = ParcelFieldReader.readString(header, parcel)
                    '\u0007' -> stringField7 = ParcelFieldReader.readString(header, parcel)
                    '\u0008' -> stringField8 = ParcelFieldReader.readString(header, parcel)
                    '\u0009' -> publicKeyCredentialField9 = ParcelFieldReader.readParcelable(parcel, header, PublicKeyCredential.CREATOR)
                    else -> ParcelFieldReader.skipUnknownField(header, parcel)
                }
            }
            ParcelFieldReader.validateHeaderEnd(end, parcel)

            SignInCredential(
                stringField1,
                stringField2,
                stringField3,
                stringField4,
                uriField5,
                stringField6,
                stringField7,
                stringField8,
                publicKeyCredentialField9
            )
        }

        // Type 6 reads two strings, at ids 1 and 2, and passes them in that order.
        6 -> {
            val end = ParcelFieldReader.readHeader(parcel)
            var stringField1: String? = null
            var stringField2: String? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> stringField1 = ParcelFieldReader.readString(header, parcel)
                    '\u0002' -> stringField2 = ParcelFieldReader.readString(header, parcel)
                    else -> ParcelFieldReader.skipUnknownField(header, parcel)
                }
            }
            ParcelFieldReader.validateHeaderEnd(end, parcel)

            SignInPassword(
                stringField1,
                stringField2
            )
        }

        // Type 7 uses ids 1 to 5 plus id 1000. The locals are declared in a different order from
        // the ids, which has no effect, because only the when arms decide which local a field
        // fills.
        7 -> {
            val end = ParcelFieldReader.readHeader(parcel)
            var stringField1: String? = null
            // A missing id 4 or id 5 leaves the byte array or the Bundle null.
            var byteArrayField4: ByteArray? = null
            var bundleField5: Bundle? = null
            var longField3 = 0L
            var intField1000 = 0
            var intField2 = 0
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> stringField1 = ParcelFieldReader.readString(header, parcel)
                    '\u0002' -> intField2 = ParcelFieldReader.readInt(header, parcel)
                    '\u0003' -> longField3 = ParcelFieldReader.readLong(header, parcel)
                    '\u0004' -> byteArrayField4 = ParcelFieldReader.readByteArray(header, parcel)
                    '\u0005' -> bundleField5 = ParcelFieldReader.readBundle(header, parcel)
                    1000.toChar() -> intField1000 = ParcelFieldReader.readInt(header, parcel)
                    else -> ParcelFieldReader.skipUnknownField(header, parcel)
                }
            }
            ParcelFieldReader.validateHeaderEnd(end, parcel)

            // The value from field 1000 is passed first, ahead of fields 1 to 5 in id order.
            ProxyRequest(
                intField1000,
                stringField1,
                intField2,
                longField3,
                byteArrayField4,
                bundleField5
            )
        }

        // Type 8 follows the pattern of type 7 with a different field set: an int at id 1, a
        // PendingIntent at id 2, an int at id 3, a Bundle at id 4, bytes at id 5 and an int at id
        // 1000.
        8 -> {
            val end = ParcelFieldReader.readHeader(parcel)
            var pendingIntentField2: PendingIntent? = null
            var bundleField4: Bundle? = null
            var byteArrayField5: ByteArray? = null
            var intField1 = 0
            var intField3 = 0
            var intField1000 = 0
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> intField1 = ParcelFieldReader.readInt(header, parcel)
                    '\u0002' -> pendingIntentField2 = ParcelFieldReader.readParcelable(parcel, header, PendingIntent.CREATOR)
                    '\u0003' -> intField3 = ParcelFieldReader.readInt(header, parcel)
                    '\u0004' -> bundleField4 = ParcelFieldReader.readBundle(header, parcel)
                    '\u0005' -> byteArrayField5 = ParcelFieldReader.readByteArray(header, parcel)
                    1000.toChar() -> intField1000 = ParcelFieldReader.readInt(header, parcel)
                    else -> ParcelFieldReader.skipUnknownField(header, parcel)
                }
            }
            ParcelFieldReader.validateHeaderEnd(end, parcel)

            // As with type 7, field 1000 goes first, followed by ids 1 to 5.
            ProxyResponse(
                intField1000,
                intField1,
                pendingIntentField2,
                intField3,
                bundleField4,
                byteArrayField5
            )
        }

        // Type 9 reads ints at ids 1 and 2 and a Bundle at id 3. The locals are declared out of id
        // order, but the constructor receives them in id order.
        9 -> {
            val end = ParcelFieldReader.readHeader(parcel)
            var intField1 = 0
            var bundleField3: Bundle? = null
            var intField2 = 0
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> intField1 = ParcelFieldReader.readInt(header, parcel)
                    '\u0002' -> intField2 = ParcelFieldReader.readInt(header, parcel)
                    '\u0003' -> bundleField3 = ParcelFieldReader.readBundle(header, parcel)
                    else -> ParcelFieldReader.skipUnknownField(header, parcel)
                }
            }
            ParcelFieldReader.validateHeaderEnd(end, parcel)

            GoogleSignInOptionsExtensionParcelable(
                intField1,
                intField2,
                bundleField3
            )
        }

        // Type 10 recognises only ids 2 and 5. If ids 1, 3 or 4 are present, they go to
        // skipUnknownField like any other unlisted id.
        10 -> {
            val end = ParcelFieldReader.readHeader(parcel)
            var stringField2: String? = null
            var googleSignInOptionsField5: GoogleSignInOptions? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0002' -> stringField2 = ParcelFieldReader.readString(header, parcel)
                    '\u0005' -> googleSignInOptionsField5 = ParcelFieldReader.readParcelable(parcel, header, GoogleSignInOptions.CREATOR)
                    else -> ParcelFieldReader.skipUnknownField(header, parcel)
                }
            }
            ParcelFieldReader.validateHeaderEnd(end, parcel)

            SignInConfiguration(
                stringField2,
                googleSignInOptionsField5
            )
        }

        // Type 11 has no field headers: it reads a ContactInfoUi and then a
        // VerificationStateDataUi, back to back, from the current position. Kotlin evaluates
        // arguments left to right, so swapping the two arguments would also swap which bytes each
        // creator reads. No end bound is checked in this branch.
        11 -> {
            ContactInfoTransitionData(
                ContactInfoUi.CREATOR.createFromParcel(parcel),
                VerificationStateDataUi.CREATOR.createFromParcel(parcel)
            )
        }

        // Type 12 reads two ints, a PendingIntent and a string at ids 1 to 4, passed in id order.
        12 -> {
            val end = ParcelFieldReader.readHeader(parcel)
            var intField1 = 0
            var intField2 = 0
            var pendingIntentField3: PendingIntent? = null
            var stringField4: String? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> intField1 = ParcelFieldReader.readInt(header, parcel)
                    '\u0002' -> intField2 = ParcelFieldReader.readInt(header, parcel)
                    '\u0003' -> pendingIntentField3 = ParcelFieldReader.readParcelable(parcel, header, PendingIntent.CREATOR)
                    '\u0004' -> stringField4 = ParcelFieldReader.readString(header, parcel)
                    else -> ParcelFieldReader.skipUnknownField(header, parcel)
                }
            }
            ParcelFieldReader.validateHeaderEnd(end, parcel)

            ConnectionResult(
                intField1,
                intField2,
                pendingIntentField3,
                stringField4
            )
        }

        13 -> {
            val end = ParcelFieldReader.readHeader(parcel)
            var stringField1: String? = null
            var intField2 = 0
            // Unlike the other numeric defaults, this one is -1, so a parcel without id 3 gives
            // Feature a long of -1 rather than 0.
            var longField3 = -1L
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> stringField1 = ParcelFieldReader.readString(header, parcel)
                    '\u0002' -> intField2 = ParcelFieldReader.readInt(header, parcel)
                    '\u0003' -> longField3 = ParcelFieldReader.readLong(header, parcel)
                    else -> ParcelFieldReader.skipUnknownField(header, parcel)
                }
            }
            ParcelFieldReader.validateHeaderEnd(end, parcel)

            // The long from id 3 goes first, then the string from id 1 and the int from id 2.
            Feature(
                longField3,
                stringField1,
                intField2
            )
        }

        // Type 14 reads, in id order, a string, two booleans, an IBinder through readIBinder and
        // two more booleans at ids 1 to 6.
        14 -> {
            val end = ParcelFieldReader.readHeader(parcel)
            var stringField1: String? = null
            var booleanField2 = false
            var booleanField3 = false
            var binderField4: IBinder? = null
            var booleanField5 = false
            var booleanField6 = false
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> stringField1 = ParcelFieldReader.readString(header, parcel)
                    '\u0002' -> booleanField2 = ParcelFieldReader.readBoolean(header, parcel)
                    '\u0003' -> booleanField3 = ParcelFieldReader.readBoolean(header, parcel)
                    '\u0004' -> binderField4 = ParcelFieldReader.readIBinder(header, parcel)
                    '\u0005' -> booleanField5 = ParcelFieldReader.readBoolean(header, parcel)
                    '\u0006' -> booleanField6 = ParcelFieldReader.readBoolean(header, parcel)
                    else -> ParcelFieldReader.skipUnknownField(header, parcel)
                }
            }
            ParcelFieldReader.validateHeaderEnd(end, parcel)

            zzo(
                stringField1,
                booleanField2,
                booleanField3,
                binderField4,
                booleanField5,
                booleanField6
            )
        }

        15 -> {
            val end = ParcelFieldReader.readHeader(parcel)
            var booleanField1 = false
            var stringField2: String? = null
            var intField3 = 0
            var intField4 = 0
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> booleanField1 = ParcelFieldReader.readBoolean(header, parcel)
                    '\u0002' -> stringField2 = ParcelFieldReader.readString(header, parcel)
                    '\u0003' -> intField3 = ParcelFieldReader.readInt(header, parcel)
                    '\u0004' -> intField4 = ParcelFieldReader.readInt(header, parcel)
                    else -> ParcelFieldReader.skipUnknownField(header, parcel)
                }
            }
            ParcelFieldReader.validateHeaderEnd(end, parcel)

            // The boolean from id 1 is passed last, after the string from id 2 and the ints from
            // ids 3 and 4.
            zzq(
                stringField2,
                intField3,
                intField4,
                booleanField1
            )
        }

        // Type 16 reads a string, an IBinder and two booleans at ids 1 to 4, in id order.
        16 -> {
            val end = ParcelFieldReader.readHeader(parcel)
            var stringField1: String? = null
            var binderField2: IBinder? = null
            var booleanField3 = false
            var booleanField4 = false
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> stringField1 = ParcelFieldReader.readString(header, parcel)
                    '\u0002' -> binderField2 = ParcelFieldReader.readIBinder(header, parcel)
                    '\u0003' -> booleanField3 = ParcelFieldReader.readBoolean(header, parcel)
                    '\u0004' -> booleanField4 = ParcelFieldReader.readBoolean(header, parcel)
                    else -> ParcelFieldReader.skipUnknownField(header, parcel)
                }
            }
            ParcelFieldReader.validateHeaderEnd(end, parcel)

            zzs(
                stringField1,
                binderField2,
                booleanField3,
                booleanField4
            )
        }

        17 -> {
            // Type 17 hands the parcel straight to ParcelImpl, without reading a header or
            // bounding its length here.
            ParcelImpl(parcel)
        }

        // Type 18 reads an int at id 1 and a nested StringToIntConverter at id 2 through
        // StringToIntConverter.CREATOR. Type 19 builds the same class when it is asked for
        // directly.
        18 -> {
            val end = ParcelFieldReader.readHeader(parcel)
            var converterField2: StringToIntConverter? = null
            var intField1 = 0
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> intField1 = ParcelFieldReader.readInt(header, parcel)
                    '\u0002' -> converterField2 = ParcelFieldReader.readParcelable(parcel, header, StringToIntConverter.CREATOR)
                    else -> ParcelFieldReader.skipUnknownField(header, parcel)
                }
            }
            ParcelFieldReader.validateHeaderEnd(end, parcel)

            zaa(
                intField1,
                converterField2
            )
        }

        // Type 19 reads an int at id 1 and, at id 2, a typed list whose elements are each decoded
        // by zac.CREATOR. The list stays null when id 2 is absent.
        19 -> {
            val end = ParcelFieldReader.readHeader(parcel)
            var intField1 = 0
            var listField2: ArrayList<zac>? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> intField1 = ParcelFieldReader.readInt(header, parcel)
                    '\u0002' -> listField2 = ParcelFieldReader.readTypedList(parcel, header, zac.CREATOR)
                    else -> ParcelFieldReader.skipUnknownField(header, parcel)
                }
            }
            ParcelFieldReader.validateHeaderEnd(end, parcel)

            StringToIntConverter(
                intField1,
                listField2
            )
        }

        // Type 20 reads an int, a string and an int at ids 1 to 3, in id order.
        20 -> {
            val end = ParcelFieldReader.readHeader(parcel)
            var intField1 = 0
            var stringField2: String? = null
            var intField3 = 0
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> intField1 = ParcelFieldReader.readInt(header, parcel)
                    '\u0002' -> stringField2 = ParcelFieldReader.readString(header, parcel)
                    '\u0003' -> intField3 = ParcelFieldReader.readInt(header, parcel)
                    else -> ParcelFieldReader.skipUnknownField(header, parcel)
                }
            }
            ParcelFieldReader.validateHeaderEnd(end, parcel)

            zac(
                intField1,
                stringField2,
                intField3
            )
        }

        // Type 21 reads an int at id 1, a string at id 2 and a nested Field at id 3 through
        // Field.CREATOR.
        21 -> {
            val end = ParcelFieldReader.readHeader(parcel)
            var intField1 = 0
            var stringField2: String? = null
            var fieldField3: Field? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> intField1 = ParcelFieldReader.readInt(header, parcel)
                    '\u0002' -> stringField2 = ParcelFieldReader.readString(header, parcel)
                    '\u0003' -> fieldField3 = ParcelFieldReader.readParcelable(parcel, header, Field.CREATOR)
                    else -> ParcelFieldReader.skipUnknownField(header, parcel)
                }
            }
            ParcelFieldReader.validateHeaderEnd(end, parcel)

            // Arguments run in reverse id order: the Field from id 3, then the string from id 2,
            // then the int from id 1.
            zam(
                fieldField3,
                stringField2,
                intField1
            )
        }

        // Type 22 reads an int at id 1, a typed list at id 2 decoded with zal.CREATOR, and a
        // string at id 3.
        22 -> {
            val end = ParcelFieldReader.readHeader(parcel)
            var intField1 = 0
            var stringField3: String? = null
            var listField2: ArrayList<zal>? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> intField1 = ParcelFieldReader.readInt(header, parcel)
                    '\u0002' -> listField2 = ParcelFieldReader.readTypedList(parcel, header, zal.CREATOR)
                    '\u0003' -> stringField3 = ParcelFieldReader.readString(header, parcel)
                    else -> ParcelFieldReader.skipUnknownField(header, parcel)
                }
            }
            ParcelFieldReader.validateHeaderEnd(end, parcel)

            // The string from id 3 comes before the list from id 2, so constructor order differs
            // from id order here.
            zan(
                intField1,
                stringField3,
                listField2
            )
        }

        // Type 23 reads an int, a string and a typed list at ids 1 to 3, with each list element
        // decoded by zam.CREATOR.
        23 -> {
            val end = ParcelFieldReader.readHeader(parcel)
            var stringField2: String? = null
            var intField1 = 0
            var listField3: ArrayList<zam>? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> intField1 = ParcelFieldReader.readInt(header, parcel)
                    '\u0002' -> stringField2 = ParcelFieldReader.readString(header, parcel)
                    '\u0003' -> listField3 = ParcelFieldReader.readTypedList(parcel, header, zam.CREATOR)
                    else -> ParcelFieldReader.skipUnknownField(header, parcel)
                }
            }
            ParcelFieldReader.validateHeaderEnd(end, parcel)

            zal(
                intField1,
                stringField2,
                listField3
            )
        }

        24 -> {
            val end = ParcelFieldReader.readHeader(parcel)
            var intField1 = 0
            var zanField3: zan? = null
            // Field 2 is raw bytes copied out rather than decoded. It stays null both when it is
            // absent and when its size is zero.
            var parcelField2: Parcel? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> intField1 = ParcelFieldReader.readInt(header, parcel)
                    '\u0002' -> {
                        // Copy the embedded parcel bytes into a parcel of their own
                        val readSize = ParcelFieldReader.readSize(header, parcel)
                        // start is taken after readSize, so it marks the first byte of the
                        // embedded data.
                        val start = parcel.dataPosition()
                        // A zero size means there is nothing to copy and no bytes to skip, so the
                        // position is left where it is.
                        if (readSize == 0) {
                            parcelField2 = null
                        } else {
                            // The obtained parcel is not recycled in this method; it is handed on
                            // to SafeParcelResponse.
                            val p = Parcel.obtain()
                            // appendFrom copies readSize bytes from this parcel, beginning at
                            // start, into p. For example, start 120 and readSize 48 copy bytes 120
                            // to 167.
                            parcelField2 = p.apply { appendFrom(parcel, start, readSize) }
                            // The position is set explicitly past the copied bytes, whatever
                            // appendFrom did to it. With start 120 and readSize 48, the next
                            // header is read at 168. Without this step, the loop could read the
                            // embedded bytes as field headers.
                            parcel.setDataPosition(start + readSize)
                        }
                    }
                    '\u0003' -> zanField3 = ParcelFieldReader.readParcelable(parcel, header, zan.CREATOR)
                    else -> ParcelFieldReader.skipUnknownField(header, parcel)
                }
            }
            ParcelFieldReader.validateHeaderEnd(end, parcel)

            SafeParcelResponse(
                intField1,
                parcelField2,
                zanField3
            )
        }

        // Type 25 is a plain sequential layout: a double, three strings, then an int count
        // followed by that many items. Reads happen in argument order, left to right, so the count
        // is read just before the items it counts.
        25 -> {
            ParcelCreationAnalyticEntity(
                parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                List(parcel.readInt()) {
                    // Each item is read by the item creator right where the previous one ended,
                    // index 0 first. A count of 0 gives an empty list, while a negative count
                    // makes List throw IllegalArgumentException before any item is read.
                    ParcelCreationItemsAnalyticsEntity.CREATOR.createFromParcel(parcel)
                }
            )
        }

        // Type 26 stores optional numbers as an int marker followed by the value only when the
        // marker is non-zero. A marker of 0 yields null and consumes just the marker; any other
        // marker, such as 1, is followed by the int or double. The fifteenth argument is a plain
        // int with no marker.
        26 -> {
            ParcelCreationItemsAnalyticsEntity(
                parcel.readString(),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        // Type 27 reads two strings in order, with no header.
        27 -> {
            ParcelAdditionalInfoUIModel(
                parcel.readString(),
                parcel.readString()
            )
        }

        // Type 28 reads an int at id 1 and a string at id 2.
        28 -> {
            val end = ParcelFieldReader.readHeader(parcel)
            var intField1 = 0
            var stringField2: String? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> intField1 = ParcelFieldReader.readInt(header, parcel)
                    '\u0002' -> stringField2 = ParcelFieldReader.readString(header, parcel)
                    else -> ParcelFieldReader.skipUnknownField(header, parcel)
                }
            }
            ParcelFieldReader.validateHeaderEnd(end, parcel)

            ClientIdentity(
                intField1,
                stringField2
            )
        }

        else -> {
            // Reached by every type without its own branch; reads an int at id 1 and, at id 2, a
            // typed list decoded with MethodInvocation.CREATOR.
            val end = ParcelFieldReader.readHeader(parcel)
            var intField1 = 0
            var listField2: ArrayList<MethodInvocation>? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> intField1 = ParcelFieldReader.readInt(header, parcel)
                    '\u0002' -> listField2 = ParcelFieldReader.readTypedList(parcel, header, MethodInvocation.CREATOR)
                    else -> ParcelFieldReader.skipUnknownField(header, parcel)
                }
            }
            ParcelFieldReader.validateHeaderEnd(end, parcel)

            TelemetryData(
                intField1,
                listField2
            )
        }
    }
  }

  /**
   * Makes an array, with every slot null, of the class that createFromParcel builds for the same
   * type. A negative size makes the array creation throw NegativeArraySizeException.
   */
  override fun newArray(size: Int): Array<Any?> {
    // arrayOfNulls creates an array whose runtime element type is the listed class. JVM arrays are
    // covariant, so the unchecked cast to Array<Any?> succeeds, and the Suppress annotation on the
    // class covers that cast.
    return when (type) {
        // Entries must keep the same numbering as in createFromParcel. An array of the wrong class
        // would make storing a created object throw ArrayStoreException.
        0 -> arrayOfNulls<GetSignInIntentRequest?>(size)
        1 -> arrayOfNulls<SaveAccountLinkingTokenRequest?>(size)
        2 -> arrayOfNulls<SaveAccountLinkingTokenResult?>(size)
        3 -> arrayOfNulls<SavePasswordRequest?>(size)
        4 -> arrayOfNulls<SavePasswordResult?>(size)
        5 -> arrayOfNulls<SignInCredential?>(size)
        6 -> arrayOfNulls<SignInPassword?>(size)
        7 -> arrayOfNulls<ProxyRequest?>(size)
        8 -> arrayOfNulls<ProxyResponse?>(size)
        9 -> arrayOfNulls<GoogleSignInOptionsExtensionParcelable?>(size)
        10 -> arrayOfNulls<SignInConfiguration?>(size)
        11 -> arrayOfNulls<ContactInfoTransitionData?>(size)
        12 -> arrayOfNulls<ConnectionResult?>(size)
        13 -> arrayOfNulls<Feature?>(size)
        14 -> arrayOfNulls<zzo?>(size)
        15 -> arrayOfNulls<zzq?>(size)
        16 -> arrayOfNulls<zzs?>(size)
        // Type 17 gives ParcelImpl arrays, matching the branch that passes the whole parcel to
        // ParcelImpl.
        17 -> arrayOfNulls<ParcelImpl?>(size)
        18 -> arrayOfNulls<zaa?>(size)
        19 -> arrayOfNulls<StringToIntConverter?>(size)
        20 -> arrayOfNulls<zac?>(size)
        21 -> arrayOfNulls<zam?>(size)
        22 -> arrayOfNulls<zan?>(size)
        23 -> arrayOfNulls<zal?>(size)
        24 -> arrayOfNulls<SafeParcelResponse?>(size)
        25 -> arrayOfNulls<ParcelCreationAnalyticEntity?>(size)
        26 -> arrayOfNulls<ParcelCreationItemsAnalyticsEntity?>(size)
        27 -> arrayOfNulls<ParcelAdditionalInfoUIModel?>(size)
        28 -> arrayOfNulls<ClientIdentity?>(size)
        else -> arrayOfNulls<TelemetryData?>(size)
    } as Array<Any?>
  }
}
