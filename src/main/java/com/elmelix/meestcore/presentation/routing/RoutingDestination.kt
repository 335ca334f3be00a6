/*
 * Enumerates the routing destinations and defines the string key constants used alongside them.
 */
package com.elmelix.meestcore.presentation.routing

import androidx.annotation.Keep

@Keep
public enum class RoutingDestination {
    AccountSettings,
    OnboardingScreen,
    HomeScreen,
    CreateParcel,
    ShortcutTrackParcel,
    ShortcutPudoList,
    EditParcel,
    PrireTo,
    SelectReceiver,
    SelectCountry,
    PhoneEmailVerification,
    ApplicationVersionUpdate,
    LocationSettings,
    ContactSupportScreen;

    /**
     * Each key string is different, key1 through key7, so any new key must not reuse one of them.
     */
    public companion object{
        public const val SHIPMENT_BUNDLE_EXTRA: String = "key1"
        public const val COUNTRY_CODE_EXTRA_DATA: String = "key2"
        public const val ZIP_CODE_EXTRA_DATA: String = "key3"
        public const val SELECTED_RECEIVER_EXTRA_DATA: String = "key4"
        public const val AUTH_DESTINATION_KEY:String = "key5"
        public const val LOGIN_DESTINATION_KEY:String = "key6"
        public const val SUPPORT_TYPE_KEY:String = "key7"
    }
}
