package delivery

import com.elmelix.meestcore.common.utils.ResourceProvider

import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.MiddleMile

import kotlin.text.m_2

// The numbers below are resource ids.

fun getIconRes(typeCode: String): Int {
    // CAR and UNDEFINED share one icon; any other code throws rather than returning a default.
    return if (m_2.g(typeCode, MiddleMile.AIR.typeCode)) {
        2131165728
    } else if (m_2.g(typeCode, MiddleMile.SEA.typeCode)) {
        2131165757
    } else if (m_2.g(typeCode, MiddleMile.EXPEDITED.typeCode)) {
        2131165664
    } else if (m_2.g(typeCode, MiddleMile.CAR.typeCode) || m_2.g(typeCode, MiddleMile.UNDEFINED.typeCode)) {
        2131165392
    } else {
        throw IllegalArgumentException("Unsupported type $typeCode")
    }
}

/**
 * Mirrors getIconRes branch for branch, so a new MiddleMile code must be added to both or one of
 * them throws.
 */
fun getLabel(typeCode: String, resourceProvider: ResourceProvider): String {
    return if (m_2.g(typeCode, MiddleMile.AIR.typeCode)) {
        resourceProvider.getString(2131886336)
    } else if (m_2.g(typeCode, MiddleMile.SEA.typeCode)) {
        resourceProvider.getString(2131886463)
    } else if (m_2.g(typeCode, MiddleMile.EXPEDITED.typeCode)) {
        resourceProvider.getString(2131886388)
    } else if (m_2.g(typeCode, MiddleMile.CAR.typeCode) || m_2.g(typeCode, MiddleMile.UNDEFINED.typeCode)) {
        resourceProvider.getString(2131886399)
    } else {
        throw IllegalArgumentException("Unsupported type $typeCode")
    }
}

/**
 * Unlike the other two lookups, this never throws: only EXPEDITED gets a distinct badge, and every
 * other code, known or not, falls back to the same one.
 */
fun getBadgeRes(typeCode: String): Int {
    return if (m_2.g(typeCode, MiddleMile.AIR.typeCode) || m_2.g(typeCode, MiddleMile.SEA.typeCode)) {
        2131165355
    } else if (m_2.g(typeCode, MiddleMile.EXPEDITED.typeCode)) {
        2131165356
    } else if (m_2.g(typeCode, MiddleMile.CAR.typeCode) || m_2.g(typeCode, MiddleMile.UNDEFINED.typeCode)) {
        2131165355
    } else {
        2131165355
    }
}
