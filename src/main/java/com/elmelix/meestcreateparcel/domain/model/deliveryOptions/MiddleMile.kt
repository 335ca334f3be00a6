/*
 * Lists middle-mile transport modes, each with a type code and a priority from 0 to 5;
 * getSpecificCode checks a MiddleMileData's code against them.
 */
package com.elmelix.meestcreateparcel.domain.model.deliveryOptions

import androidx.annotation.Keep

@Keep
enum class MiddleMile (
    val typeCode: String,
    val priority: Int
){
    ALL(
        typeCode = "all",
        priority = 0
    ),

    AIR(
        typeCode = "air",
        priority = 1
    ),

    SEA(
        typeCode = "sea",
        priority = 2
    ),

    CAR(
        typeCode = "car",
        priority = 3
    ),

    EXPEDITED(
        typeCode = "expedited",
        priority = 4
    ),

    UNDEFINED(
        typeCode = "undefined",
        priority = 5
    );

    companion object {
        /**
         * It matches on typeCode and returns that same typeCode, so a known code comes back
         * unchanged, e.g. "sea" gives "sea"; any other code, or different casing, makes first
         * throw NoSuchElementException.
         */
        fun getSpecificCode(
            selectedMiddleMile: MiddleMileData
        ): String {
            return enumValues<MiddleMile>()
                .first { it.typeCode == selectedMiddleMile.middleMileCode }
                .typeCode
        }
    }
}
