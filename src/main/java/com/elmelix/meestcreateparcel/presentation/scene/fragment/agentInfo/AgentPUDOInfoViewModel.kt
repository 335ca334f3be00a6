/*
 * Holds the shown point in pudo and derives the name, address and hours from it; an unset point
 * yields empty text or an empty list. selectPudo stores the point as the sender's through the use
 * case and fires pudoSaved once on success.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.agentInfo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.presentation.base.BaseViewModel
import app.ui.util.SingleEventLiveData
import com.elmelix.meestcore.domain.model.map.pudo.PudoUI
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import com.elmelix.meestcreateparcel.domain.usecase.SaveParcelPudoUseCase

/**
 * The agent point offered by delivery options: its name, address and hours are read from [pudo];
 * selecting it stores it as the sender's point.
 */
class AgentPUDOInfoViewModel(
    private val saveParcelPudoUseCase: SaveParcelPudoUseCase
) : BaseViewModel() {

    val pudo = MutableLiveData<PudoUI?>()
    val pudoName = pudo.map { it?.name.orEmpty() }
    val pudoAddress = pudo.map { it?.fullAddress.orEmpty() }
    val openingHours = pudo.map { it?.workingHours.orEmpty() }
    val pudoSaved = SingleEventLiveData<Unit>()

    fun selectPudo() {
        // With no point set, nothing is saved and no loading is shown.
        val selected = pudo.value ?: return
        showLoading()
        saveParcelPudoUseCase.clientType = ParcelClientType.SENDER
        saveParcelPudoUseCase.pudo = selected
        // Either outcome hides the loader shown above, while errors go to handleError instead of
        // firing pudoSaved.
        saveParcelPudoUseCase.execute {
            onSuccess {
                hideLoading()
                pudoSaved.value = Unit
            }
            onError {
                hideLoading()
                handleError(it)
            }
        }
    }
}
