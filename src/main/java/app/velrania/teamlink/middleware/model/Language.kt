package app.velrania.teamlink.middleware.model

/**
 * A language code, e.g. "en-US", with the name shown for it. Stored as JSON in DevSharedPrefs.
 */
class Language(val key: String, val name: String)
