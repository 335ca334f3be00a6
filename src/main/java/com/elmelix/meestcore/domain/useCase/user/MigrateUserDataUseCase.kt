/*
 * Executing this use case always throws IllegalStateException and returns nothing.
 */
package com.elmelix.meestcore.domain.useCase.user

import com.elmelix.meestcore.domain.useCase.BaseUseCase

class MigrateUserDataUseCase : BaseUseCase<Any?>() {

	override suspend fun executeOnBackground() {
		throw IllegalStateException("Required value was null.")
	}
}
