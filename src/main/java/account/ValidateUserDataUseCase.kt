package account

/** Registered by the settings module (built with no arguments); the app injects it nowhere. */
class ValidateUserDataUseCase
