/*
 * Keeps app state in SharedPreferences as Gson JSON or plain values, and also pushes live state to
 * screens through replay-1 shared flows. Readers fetch on demand, and writers persist and
 * sometimes emit. The menu flow is seeded in init so that setHasNewNotifications always has a menu
 * to rewrite. The secure session is the only value guarded by a lock. clear2 wipes storage and
 * resets only the user, auth-country and token flows.
 */
package app.domain3

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.elmelix.meestcore.R
import com.elmelix.meestcore.common.extensions.getValueBlockedOrNull
import com.elmelix.meestcore.data.local.model.AuthCountryEntity
import com.elmelix.meestcore.data.local.model.AvailableCountryEntity
import com.elmelix.meestcore.data.local.model.LeaveFeedbackTransitionModel
import com.elmelix.meestcore.data.local.model.MenuEntity
import com.elmelix.meestcore.data.local.model.MenuItemSpec
import com.elmelix.meestcore.data.local.model.ParcelCreatedTransitionModel
import com.elmelix.meestcore.data.local.model.UserEntity
import com.elmelix.meestcore.data.local.model.country.CountryEntity
import com.elmelix.meestcore.data.local.notification.PushPermissionState
import com.elmelix.meestcore.domain.model.AlertInfo
import com.elmelix.meestcore.domain.model.CountryDataTransitionModel
import com.elmelix.meestcore.data.network.model.MessageBusItemModel
import com.elmelix.meesthome.data.repository.model.ParcelFlagsModel
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import net.openid.appauth.AuthState
import java.util.EnumSet
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Store for local app preferences
 */
class LocalPrefsStore(appContext: Context) {

    /**
     * Gson and the preferences are both created on first use, not when the store is built.
     */
    private val gsonLazy = lazy { GsonBuilder().create() }
    val gson: Gson get() = gsonLazy.value
    private val prefsLazy = lazy { PrefsProvider.provide(appContext) }

    /**
     * Every flow keeps one replayed value, so tryEmit never suspends. With DROP_LATEST, a new
     * value is discarded while a slow collector still holds the buffer. With DROP_OLDEST, the held
     * value is replaced.
     */
    val userState = MutableSharedFlow<UserEntity?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_LATEST)
    val menuState = MutableSharedFlow<MenuEntity>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val countryState = MutableSharedFlow<ParcelCreatedTransitionModel?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_LATEST)
    val shippingState = MutableSharedFlow<Any?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_LATEST)
    val notificationsState = MutableSharedFlow<Any?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_LATEST)
    val cartState = MutableSharedFlow<Any?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val authCountryState = MutableSharedFlow<LeaveFeedbackTransitionModel?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_LATEST)
    val tokenState = MutableSharedFlow<List<MessageBusItemModel>?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_LATEST)
    val alertsState = MutableSharedFlow<List<AlertInfo>>(replay = 1, onBufferOverflow = BufferOverflow.DROP_LATEST)
    val cacheState = MutableSharedFlow<Any?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_LATEST)
    val draftCreatedState = MutableSharedFlow<Boolean>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val parcelFlagsState = MutableSharedFlow<ParcelFlagsModel>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val changeLocationState = MutableSharedFlow<CountryDataTransitionModel?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val parcelLoading = MutableSharedFlow<Boolean?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val parcelError = MutableSharedFlow<String?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)


    val prefs: SharedPreferences get() = prefsLazy.value
    /**
     * The lock is used only by getSecureSession and saveSecureSession, so reading the session
     * cannot interleave with writing it.
     */
    private val prefsLock = ReentrantLock()

    /**
     * This mirrors the last value passed to setHasNewNotifications and starts false. clear2 does
     * not reset it.
     */
    var hasNewNotifications: Boolean = false
        private set

    init {
        // This emits the stored or default menu first, because setHasNewNotifications rebuilds the
        // menu from this flow's current value.
        menuState.tryEmit(getMenu())
    }

    fun getUser(): UserEntity? = prefs.getString(USER_MODEL, "")?.let {
        gson.fromJson(it, UserEntity::class.java)
    }

    /**
     * A missing or empty stored value returns null without calling Gson.
     */
    fun getAuthCountry(): AuthCountryEntity? = prefs.getString(AUTH_COUNTRY_KEY, "")?.takeIf { it.isNotEmpty() }?.let {
        gson.fromJson(it, AuthCountryEntity::class.java)
    }

    // Falls back to an empty session when the stored value cannot be parsed
    fun getSecureSession(): AuthState = prefsLock.withLock {
        prefs.getString(SECURE_SESSION_KEY, null)
            ?.let { runCatching { AuthState.jsonDeserialize(it) }.getOrElse { AuthState() } }
            ?: AuthState()
    }

    fun getAvailableCountries(): List<AvailableCountryEntity> {
        // A missing key yields an empty list instead of a parse.
        val countriesString = prefs.getString(AVAILABLE_COUNTRIES_KEY, null) ?: return emptyList()
        // The TypeToken subclass keeps the list's element type, so Gson builds
        // AvailableCountryEntity objects rather than generic maps.
        val type = AvailableCountryListType().type
        return gson.fromJson(countriesString, type)
    }

    fun getCountry(): CountryEntity? = prefs.getString(COUNTRY_KEY, "")?.let {
        gson.fromJson(it, CountryEntity::class.java)
    }

    fun getMenu(): MenuEntity {
        val menuString = prefs.getString(MENU_KEY, null)
        // A missing or empty value produces a five-item default: HOME marked SELECTED, then
        // LOCATION, an EMPTY_ITEM placeholder with null, NOTIFICATIONS and SETTINGS.
        return if (menuString.isNullOrEmpty()) {
            MenuEntity(
                items = listOf(
                    MenuItemSpec(
                        menuType = MenuEntity.Type.HOME,
                        states = EnumSet.of(MenuEntity.MenuItem.State.SELECTED),
                        badgeCount = R.string.navigation_menu_home
                    ),
                    MenuItemSpec(MenuEntity.Type.LOCATION, R.string.navigation_menu_location),
                    MenuItemSpec(MenuEntity.Type.EMPTY_ITEM, null),
                    MenuItemSpec(MenuEntity.Type.NOTIFICATIONS, R.string.navigation_menu_notification),
                    MenuItemSpec(MenuEntity.Type.SETTINGS, R.string.navigation_menu_settings)
                )
            )
        } else {
            // This throws if Gson returns null for the stored text.
            gson.fromJson(menuString, MenuEntity::class.java)!!
        }
    }

    fun saveUser(user: UserEntity) {
        // The user is written first. The menu badge is updated next, and the user flow is emitted
        // last, so menu collectors see the flag before user collectors see the user.
        prefs.edit {
            putString(USER_MODEL, gson.toJson(user, UserEntity::class.java))
        }

        setHasNewNotifications(user.hasNewNotifications)
        userState.tryEmit(user)
    }

    fun saveSecureSession(authState: AuthState?) = prefsLock.withLock {
        // Passing a null authState stores null under the key, which SharedPreferences treats as
        // removal. getSecureSession then returns a fresh AuthState.
        prefs.edit { putString(SECURE_SESSION_KEY, authState?.jsonSerializeString()) }
    }

    fun getAccessToken(): String? = prefs.getString(ACCESS_TOKEN_KEY, null)

    fun saveAccessToken(token: String?) {
        prefs.edit { putString(ACCESS_TOKEN_KEY, token) }
    }

    fun setShipmentDirectionsVersion(version: String) {
        prefs.edit { putString(DIRECTIONS_VERSION_KEY, version) }
    }

    // The message-bus items go to tokenState, the flow the message-bus use cases read.
    fun setMessageBus(items: List<MessageBusItemModel>) {
        tokenState.tryEmit(items)
    }

    fun setDraftCreated(draftCreated: Boolean) {
        draftCreatedState.tryEmit(draftCreated)
    }

    // A parcel's favourite or archive flag changed on one screen; the parcel lists apply it.
    fun updateParcelFlags(flags: ParcelFlagsModel) {
        parcelFlagsState.tryEmit(flags)
    }

    fun setChangeLocation(model: CountryDataTransitionModel?) {
        changeLocationState.tryEmit(model)
    }

    // Stored as the constant's name, which is how the push-permission reader parses it.
    fun putPushNotificationEnabled(state: PushPermissionState) {
        prefs.edit { putString(PUSH_NOTIFICATION_ENABLED_KEY, state.toString()) }
    }

    fun setShouldShowPlayStoreDialog(shouldShow: Boolean) {
        prefs.edit { putBoolean(SHOULD_SHOW_PLAY_STORE_DIALOG_KEY, shouldShow) }
    }

    /**
     * This reads the same key that setShouldShowPlayStoreDialog writes and defaults to true when
     * it was never set.
     */
    fun isAllowAutofineFeedback(): Boolean = prefs.getBoolean(SHOULD_SHOW_PLAY_STORE_DIALOG_KEY, true)

    fun getManualUrl(): String? = prefs.getString(MANUAL_URL_KEY, null)

    fun removeManual() {
        prefs.edit { remove(MANUAL_URL_KEY) }
    }

    fun saveAuthCountry(model: AuthCountryEntity) {
        prefs.edit {
            putString(AUTH_COUNTRY_KEY, gson.toJson(model))
        }
    }

    /**
     * The flag is stored even when no menu is available; only the menu emission is skipped in that
     * case.
     */
    fun setHasNewNotifications(hasNewNotifications: Boolean) {
        this.hasNewNotifications = hasNewNotifications
        val menuSpecItems: MutableList<MenuItemSpec> = mutableListOf()
        // When getValueBlockedOrNull gives null, no new menu is emitted.
        val menu = menuState.getValueBlockedOrNull()
        if (menu != null) {
            menu.items.forEach {
                val menuItemSpec = MenuItemSpec(
                    menuType = it.menuType,
                    states = if (it.menuType == MenuEntity.Type.NOTIFICATIONS) {
                        // The NOTIFICATIONS states are cloned so that the set inside the menu
                        // already emitted is not mutated. For example, states {SELECTED} with the
                        // flag true become {SELECTED, CHECKED} in the new menu only.
                        it.states.clone().also { set ->
                            if (this.hasNewNotifications) {
                                set.add(MenuEntity.MenuItem.State.CHECKED)
                            } else {
                                set.remove(MenuEntity.MenuItem.State.CHECKED)
                            }
                        }
                    } else {
                        // All other items reuse their existing state set unchanged.
                        it.states
                    },
                    badgeCount = it.badgeCount
                )
                menuSpecItems.add(menuItemSpec)
            }
            val menuSpec = MenuEntity(menuSpecItems)
            menuState.tryEmit(menuSpec)
        }
    }


    fun addAlerts(vararg alerts: AlertInfo) {
        // The method starts from the current alert list, or from an empty list when none is
        // available.
        val tmp = alertsState.getValueBlockedOrNull()?.toMutableList() ?: mutableListOf()

        alerts.forEach {
            // For each incoming alert marked shown, the first equal entry is removed, so re-adding
            // it moves that alert to the end. For example, [a, b] plus a shown b gives [a, b],
            // while [a, b] plus a shown a gives [b, a]. An alert that is not shown is appended
            // even when an equal one already exists.
            if (it.isShown) tmp.remove(it)
        }
        tmp.addAll(alerts)
        alertsState.tryEmit(tmp)
    }

    fun clear2() {
        // This removes every key, including the session, token, menu and country data.
        prefs.edit().clear().apply()
        // Only these three flows are reset to null. The menu, alerts and other flows keep
        // replaying their last values.
        userState.tryEmit(null)
        authCountryState.tryEmit(null)
        tokenState.tryEmit(null)
    }

    companion object {
        /**
         * These strings are the on-disk keys, so changing one makes the data already stored under
         * it unreadable to this class.
         */
        private const val USER_MODEL = "meest_com_user_model"
        private const val SECURE_SESSION_KEY = "key9"
        private const val COUNTRY_KEY = "key4"
        private const val AVAILABLE_COUNTRIES_KEY = "key5"
        private const val MENU_KEY = "menu_key"
        private const val AUTH_COUNTRY_KEY = "key2"
        private const val ACCESS_TOKEN_KEY = "meest_com_user_token_key"
        private const val DIRECTIONS_VERSION_KEY = "key10"
        private const val PUSH_NOTIFICATION_ENABLED_KEY = "push_notification_enabled_key"
        private const val SHOULD_SHOW_PLAY_STORE_DIALOG_KEY = "should_show_play_store_dialog"
        private const val MANUAL_URL_KEY = "manual_url_key"
    }
}
