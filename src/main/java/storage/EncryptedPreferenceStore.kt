package storage

import app.domain3.LocalPrefsStore

/**
 * The settings module's local store over the app's preferences, registered as the settings data source; the
 * password validator's definition resolves it as the local application settings repository.
 */
class EncryptedPreferenceStore(val prefs: LocalPrefsStore)
