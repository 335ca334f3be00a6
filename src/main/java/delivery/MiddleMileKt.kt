/*
 * Maps a middle-mile type code, compared without regard to case, to its icon, label and badge
 * resources. The icon and label lookups treat car and undefined alike and throw
 * IllegalArgumentException for any other code, while the badge lookup never throws.
 */
package delivery

import com.elmelix.meestcore.common.utils.ResourceProvider

import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.MiddleMile


// The numbers below are resource ids.

fun getIconRes(typeCode: String): Int {
    // ignoreCase lets codes that differ only in letter case match the same type.
    return if (typeCode.equals(MiddleMile.AIR.typeCode, ignoreCase = true)) {
        2131165728
    } else if (typeCode.equals(MiddleMile.SEA.typeCode, ignoreCase = true)) {
        2131165757
    } else if (typeCode.equals(MiddleMile.EXPEDITED.typeCode, ignoreCase = true)) {
        2131165664
    } else if (typeCode.equals(MiddleMile.CAR.typeCode, ignoreCase = true) || typeCode.equals(MiddleMile.UNDEFINED.typeCode, ignoreCase = true)) {
        2131165392
    } else {
        // Any code that matches none of the five types fails here, so callers must pass a known
        // code.
        throw IllegalArgumentException("Unsupported type $typeCode")
    }
}

fun getLabel(typeCode: String, resourceProvider: ResourceProvider): String {
    return if (typeCode.equals(MiddleMile.AIR.typeCode, ignoreCase = true)) {
        resourceProvider.getString(2131886336)
    } else if (typeCode.equals(MiddleMile.SEA.typeCode, ignoreCase = true)) {
        resourceProvider.getString(2131886463)
    } else if (typeCode.equals(MiddleMile.EXPEDITED.typeCode, ignoreCase = true)) {
        resourceProvider.getString(2131886388)
    } else if (typeCode.equals(MiddleMile.CAR.typeCode, ignoreCase = true) || typeCode.equals(MiddleMile.UNDEFINED.typeCode, ignoreCase = true)) {
        resourceProvider.getString(2131886399)
    } else {
        // Accepts exactly the same codes as getIconRes, so a code that yields an icon also yields
        // a label.
        throw IllegalArgumentException("Unsupported type $typeCode")
    }
}

fun getBadgeRes(typeCode: String): Int {
    // Air and sea share one badge and only expedited gets another, so every other code, known or
    // not, falls back to the shared badge.
    return if (typeCode.equals(MiddleMile.AIR.typeCode, ignoreCase = true) || typeCode.equals(MiddleMile.SEA.typeCode, ignoreCase = true)) {
        2131165355
    } else if (typeCode.equals(MiddleMile.EXPEDITED.typeCode, ignoreCase = true)) {
        2131165356
    } else if (typeCode.equals(MiddleMile.CAR.typeCode, ignoreCase = true) || typeCode.equals(MiddleMile.UNDEFINED.typeCode, ignoreCase = true)) {
        2131165355
    } else {
        2131165355
    }
}
