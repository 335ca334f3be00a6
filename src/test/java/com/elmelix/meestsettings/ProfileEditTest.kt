package com.elmelix.meestsettings

import account.GetUserDataUseCase
import app.callbacks2.AccountSettingsViewModel
import com.elmelix.meestauth.settle
import com.elmelix.meestsettings.domain.usecase.ChangePasswordUseCase
import com.elmelix.meestsettings.domain.usecase.StoreAvailableCountriesUseCase
import com.elmelix.meestsettings.domain.usecase.UpdatePersonalDataUseCase
import com.elmelix.meestsettings.domain.usecase.WriteUserDataUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.StubBackend

/** Profile details: edited names are saved by the backend and the account settings show them again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfileEditTest {

    @After
    fun stop() {
        stopKoin()
        StubBackend.stop()
    }

    @Test
    fun savedNamesAreShownAgain() {
        StubBackend.start(443)
        val graph = SettingsTestGraph(RuntimeEnvironment.getApplication())
        val repository = graph.repository
        var saved = false
        UpdatePersonalDataUseCase(repository).apply { firstName = "Anna"; lastName = "Nowak"; patronymic = null }
            .execute { onSuccess { saved = true }; onError { throw it } }
        settle { saved }

        val viewModel = AccountSettingsViewModel(
            StoreAvailableCountriesUseCase(repository), WriteUserDataUseCase(repository),
            GetUserDataUseCase(repository), ChangePasswordUseCase(repository), graph.auth.resourceProvider
        )
        settle { viewModel.userDataState.value != null }
        with(viewModel.userDataState.value!!.userPersonalData) {
            assertEquals("Anna", firstName)
            assertEquals("Nowak", lastName)
        }
    }
}
