package com.elmelix.meestsettings

import android.content.Context
import app.account.UserMapper
import app.domain2.PhoneNumberHelper
import app.domain6.CountryPickUpMapper
import app.settings.network.PhoneApi
import app.settings.network.ProfileApi
import com.elmelix.meestcore.data.local.model.UserEntity
import com.elmelix.meesthome.HomeTestGraph
import com.elmelix.meestsettings.data.repository.UserRepositoryImpl
import kotlinx.coroutines.runBlocking

/** A user signed in in Poland and the settings repository over the stand-in backend. */
class SettingsTestGraph(val context: Context) {
    val home = HomeTestGraph(context)
    val auth = home.auth
    val repository: UserRepositoryImpl

    init {
        auth.prefs.saveUser(
            UserEntity(1, null, null, null, null, null, null, null, "pl", "PL", "PLN", 1, null, "", "", false, false, false)
        )
        runBlocking { home.repository.getCountryInfo() }
        val retrofit = auth.retrofit("https://api.parcels.example/")
        repository = UserRepositoryImpl(
            UserMapper(auth.resourceProvider, PhoneNumberHelper(context)), CountryPickUpMapper,
            retrofit.create(ProfileApi::class.java), auth.coreApi, auth.resourceProvider, auth.prefs,
            retrofit.create(PhoneApi::class.java), auth.errorMapper
        )
    }
}
