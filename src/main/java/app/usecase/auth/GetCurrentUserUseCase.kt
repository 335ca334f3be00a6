package app.usecase.auth

import com.elmelix.meestauth.data.repository.auth.AuthRepositoryImpl
import com.elmelix.meestcore.domain.useCase.BaseUseCase

class GetCurrentUserUseCase(private val repository: AuthRepositoryImpl) : BaseUseCase() {
    /**
     * This returns the user stored in prefs, which can be null when nobody is signed in.
     */
    override suspend fun executeOnBackground(): Any? {
       return repository.prefs.currentUser
    }
}
