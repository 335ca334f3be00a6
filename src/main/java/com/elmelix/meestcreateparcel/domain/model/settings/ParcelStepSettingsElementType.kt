/*
 * Maps settings element codes to enum constants, each carrying its apiCode string. Name prefixes
 * sort the constants into categories, last-mile cheapest options, setting names and setting
 * values.
 */
package com.elmelix.meestcreateparcel.domain.model.settings

import androidx.annotation.Keep

@Keep
enum class ParcelStepSettingsElementType(val apiCode: String) {
    CATEGORY_DELIVERY_OPTIONS("delivery_options"),
    CATEGORY_SHIPMENT_CREATION_FLOW("shipment_creation_flow"),

    /**
     * apiCode strings often differ from the constant names, for example
     * LAST_MILE_OTHER_MILE_CHEAPEST is "cheapest".
     */
    LAST_MILE_CHEAPEST_SETTING("delivery_options_default"),
    LAST_MILE_ADDRESS_CHEAPEST("cheapest_address_delivery"),
    LAST_MILE_OTHER_MILE_CHEAPEST("cheapest"),

    NAME_RECEIVER_COUNTRY("receiver_country"),
    NAME_RECEIVER_DOMESTIC("receiver_country_domestic"),
    NAME_MEEST_AGENT_FLOW("meest_agent_flow"),
    NAME_DYNAMIC_DELIVERY_TIME("dynamic_delivery_times"),

    VALUE_WITHOUT_ZIP("without_zip"),
    VALUE_DEFAULT_ZIP("default_flow"),
    VALUE_SHOW_MAP("show_map"),
}
