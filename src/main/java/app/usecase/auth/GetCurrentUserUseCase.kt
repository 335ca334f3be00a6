package app.usecase.auth

import com.elmelix.meestauth.data.repository.auth.AuthRepositoryImpl
import com.elmelix.meestcore.domain.useCase.BaseUseCase

class GetCurrentUserUseCase(private val repository: AuthRepositoryImpl) : BaseUseCase<Any?>() {
    /**
     * This returns the country stored at sign-in, which can be null when none was chosen yet.
     */
    override suspend fun executeOnBackground(): Any? {
       return repository.prefs.getAuthCountry()
    }
}
