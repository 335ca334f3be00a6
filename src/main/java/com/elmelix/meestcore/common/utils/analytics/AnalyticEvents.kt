/*
 * Defines the fixed set of analytics event names, each constant carrying the exact string sent as
 * the event name. Callers pass a constant and read its event string, so the string is what
 * receivers see, not the constant's name. Each string in the list is distinct, so a received name
 * maps back to exactly one constant.
 */
package com.elmelix.meestcore.common.utils.analytics

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming these constants.
 */
@Keep
enum class AnalyticEvents(val event: String) {
    SessionStart("session_start"),
    SignUp("sign_up"),
    CheckAgreement("check_agreement"),

    PhoneVerifySuccess("phone_verify_success"),
    PhoneVerifyFault("phone_verify_fault"),

    DataMigrationSuccess("data_migration_success"),
    DataMigrationFault("data_migration_fault"),

    UserSignIn("user_sign_in"),
    MainCreateParcel("main_create_parcel"),
    MainDraftCreated("main_draft_created"),
    /**
     * Constant names and strings differ in several entries, e.g. PrireToEditParcel sends
     * "parcel_details_edit_parcel"; edit strings with care, since changing one renames the event
     * for receivers.
     */
    PrireToEditParcel("parcel_details_edit_parcel"),
    ProhibitedOpen("prohibited_open"),
    SignatureSuccess("signature_success"),
    CreateParcelAgreement("create_parcel_agreement"),
    MainCreateParcelComplete("main_create_parcel_complete"),
    CreateParcelPaymentOpen("create_parcel_payment_open"),
    ParcelPaymentOpen("parcel_payment_open"),
    InvoiceDownload("invoice_download"),
    ParcelStatusOpen("parcel_status_open"),
    ArchiveListOpen("archive_list_open"),
    LogOut("log_out"),
    CountrySelected("country_selected"),
    CountryFrom("country_from"),
    CountryTo("country_to"),
    ItemSelected("item_selected"),
    PromoCodeUsed("promocode_used"),
    FirstMile("first_mile"),
    LastMile("last_mile"),
    MidMile("mid_mile"),
    MisaNorData("items_count_value_data"),
    ItemName("item_name"),
    TotalItemsCount("total_items_count"),
    TotalItemsValue("total_items_value"),

    SignIn("sign_in"),
    /**
     * The af_ strings match AppsFlyer's predefined event names for registration and login,
     * separate from sign_up and sign_in.
     */
    AFSignUp("af_complete_registration"),
    AFLogin("af_login"),
    /**
     * These strings match Firebase's standard ecommerce event names rather than describing the
     * screen, e.g. DeliveryOptions sends "select_promotion".
     */
    PrireTo("begin_checkout"),
    DeliveryOptions("select_promotion"),
    SenderDetails("add_shipping_info"),
    ReceiverDetails("add_payment_info"),
    MisaNor("select_item"),
    Summary("view_cart"),

    AddToFavourite("add_delivery_to_favorites"),
    Archive("archive_delivery"),
    ShareDelivery("share_delivery"),
    CopyParcelNumber("copy_parcel_number"),

    BannerClick("banner_click"),

    ContactSupport("contact_support"),

    ShortcutMap("quick_map"),
    ShortcutCreateParcel("quick_create"),
    ShortcutTrackParcel("quick_track"),

    OpenPudoMap("pudo_map"),
    OpenCreateParcel("create_parcel"),
    OpenTrackParcel("track_parcel"),
    PushAgree("push_receive_agree"),
    PushDenied("push_receive_denied")
}
