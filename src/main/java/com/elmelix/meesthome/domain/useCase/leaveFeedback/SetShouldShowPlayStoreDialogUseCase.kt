/*
 * Writes false to the repository's preference store so the Play Store dialog is no longer shown.
 */
package com.elmelix.meesthome.domain.useCase.leaveFeedback

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository

class SetShouldShowPlayStoreDialogUseCase(private val repository: HomeRepository): BaseUseCase<Any?>() {
    override suspend fun executeOnBackground() {
        repository.preferenceStore.setShouldShowPlayStoreDialog(false)
    }
}
