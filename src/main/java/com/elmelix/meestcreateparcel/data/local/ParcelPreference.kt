/*
 * Stores a parcel draft and its navigation steps as Gson JSON in two private SharedPreferences
 * files. loadParcel reads the draft stored under key1. removeParcel first emits null on signals so
 * collectors learn of the removal, then deletes the draft and clears every stored step.
 * saveNavigationSteps writes the previous, current and next steps, each under its own name, and
 * getStepDataByName reads one of them back.
 */
package com.elmelix.meestcreateparcel.data.local

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel.ParcelNavigationDTO
import com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel.ParcelStepDTO
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class ParcelPreference(appContext: Context) {

    val gson by lazy { Gson() }

    val parcelPreferences: SharedPreferences by lazy {
        appContext.getSharedPreferences(
            "app_startup.parcel_user_preference",
            Context.MODE_PRIVATE
        )
    }

    private val navigationPreferences: SharedPreferences by lazy {
        appContext.getSharedPreferences(
            "app_startup.parcel_steps_preference",
            Context.MODE_PRIVATE
        )
    }

    /**
     * With replay = 1, a new collector receives the most recent parcel, or null after removal.
     * Because extra buffer space is also available and the oldest emission is dropped on overflow,
     * emit never suspends.
     */
    val signals = MutableSharedFlow<ParcelCreationEntity?>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    fun loadParcel(): ParcelCreationEntity? {
        // A missing entry returns an empty string, not null. Gson returns null for empty input, so
        // loadParcel still gives null when no draft has been saved.
        val json = parcelPreferences.getString("key1", "")
        return if (json != null) {
            gson.fromJson(json, ParcelCreationEntity::class.java)
        } else {
            null
        }
    }

    suspend fun removeParcel() {
        signals.emit(null)

        parcelPreferences.edit()
            .remove("key1")
            .apply()

        // Clears every stored step, not only the steps written by the most recent save.
        navigationPreferences.edit()
            .clear()
            .apply()
    }

    fun saveNavigationSteps(navigationSteps: ParcelNavigationDTO) {
        // Each step is keyed by its name, so a later save replaces steps with the same names and
        // leaves other steps in place.
        navigationPreferences.edit()
            .putString(navigationSteps.previous?.name, gson.toJson(navigationSteps.previous, ParcelStepDTO::class.java))
            .putString(navigationSteps.current.name, gson.toJson(navigationSteps.current, ParcelStepDTO::class.java))
            .putString(navigationSteps.next?.name, gson.toJson(navigationSteps.next, ParcelStepDTO::class.java))
            .apply()
    }

    /**
     * The step saved under stepName by saveNavigationSteps, or null when none is stored.
     */
    fun getStepDataByName(stepName: String): ParcelStepDTO? =
        navigationPreferences.getString(stepName, null)?.let { gson.fromJson(it, ParcelStepDTO::class.java) }
}
