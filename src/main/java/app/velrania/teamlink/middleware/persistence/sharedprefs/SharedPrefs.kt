/*
 * Wraps one private SharedPreferences file, "app_preferences", with typed put and get helpers and
 * named accessors for a few app flags. The constructor opens the file and passes it to
 * RestoreHandler's restore before any other member can read it, so every getter sees what that
 * step leaves behind. Writes go through a fresh editor and apply(), which updates memory at once
 * and saves to disk in the background; clear() uses commit() and blocks until the write is done.
 * The named properties and get/set pairs all route to getBoolean/putBoolean or getInt/putInt with
 * fixed keys and defaults.
 */
package app.velrania.teamlink.middleware.persistence.sharedprefs

import android.content.Context
import android.content.SharedPreferences

class SharedPrefs(context: Context) {

    companion object {
        private const val SHARED_PREFERENCES = "app_preferences"
        private const val PREP_SAFETY_WARNING_READ = "PREP_SAFETY_WARNING_READ" // Boolean
        /**
         * The stored key string differs from the constant's name; changing any key string here
         * leaves values already saved under the old string unreadable.
         */
        private const val PREP_PRIVACY_AND_TERMS_AGREED =
            "privacyAndTermsAgreed" // Boolean
        private const val PREP_UNREAD_CONTACT_REQUEST =
            "PREP_UNREAD_CONTACT_REQUEST" // Int
        private const val PREP_FIRST_LOGIN =
            "PREP_FIRST_LOGIN" // Boolean
        private const val PREP_ENABLE_REFERRAL =
            "PREP_ENABLE_REFERRAL" // Boolean
        private const val PREP_ENABLE_REFERRAL_NOTICE =
            "PREP_ENABLE_REFERRAL_NOTICE" // Boolean
        private const val PREF_FIREBASE_ENABLE_PREFERAV1 =
            "PREF_FIREBASE_ENABLE_PREFERAV1" // Boolean
    }

    /**
     * Android returns the same SharedPreferences object for the same name within a process, so
     * several SharedPrefs instances see each other's writes.
     */
    private val instance: SharedPreferences =
        context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE)

    /**
     * Property initializers and init blocks run in source order, so instance is already assigned
     * when restore receives it.
     */
    init {
        // perform restore as early as possible
        RestoreHandler(context).restore(instance)
    }

    /**
     * Strings
     */
    fun putString(key: String, value: String?) {
        // Each put builds and applies its own editor, so consecutive puts are separate writes, and
        // apply() returns before the disk write finishes.
        val editor = instance.edit()
        editor.putString(key, value)
        editor.apply()
    }

    /**
     * Passing null for values, like a null value in putString, removes the key instead of storing
     * an empty set.
     */
    fun putStringSet(key: String, values: Set<String>?) {
        val editor = instance.edit()
        editor.putStringSet(key, values)
        editor.apply()
    }

    /**
     * Integers
     */
    fun putInt(key: String, value: Int) {
        val editor = instance.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    /**
     * Longs
     */
    fun putLong(key: String, value: Long) {
        val editor = instance.edit()
        editor.putLong(key, value)
        editor.apply()
    }

    /**
     * Floats
     */
    fun putFloat(key: String, value: Float) {
        val editor = instance.edit()
        editor.putFloat(key, value)
        editor.apply()
    }

    /**
     * Booleans
     */
    fun putBoolean(key: String, value: Boolean) {
        val editor = instance.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    /**
     * Read Preferences
     */
    fun getString(key: String, defValue: String?): String? {
        return instance.getString(key, defValue)
    }

    /**
     * Android forbids modifying the returned set; copy it before changing it.
     */
    fun getStringSet(key: String, defValue: Set<String>?): Set<String>? {
        return instance.getStringSet(key, defValue)
    }

    /**
     * Reading a key that holds another type throws ClassCastException instead of returning
     * defValue; this holds for every typed getter here.
     */
    fun getInt(key: String, defValue: Int): Int {
        return instance.getInt(key, defValue)
    }

    fun getLong(key: String, defValue: Long): Long {
        return instance.getLong(key, defValue)
    }

    fun getFloat(key: String, defValue: Float): Float {
        return instance.getFloat(key, defValue)
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return instance.getBoolean(key, defValue)
    }

    /**
     * Remove Preferences
     */
    fun remove(key: String) {
        instance.edit().remove(key).apply()
    }

    /**
     * Application preferences
     */

    // Callers use these both as properties and through the get/set functions below, so the
    // properties' JVM names are moved and both forms exist.
    var safetyWarningRead: Boolean
        @JvmName("safetyWarningRead") get() = getSafetyWarningRead()
        @JvmName("safetyWarningRead") set(value) = setSafetyWarningRead(value)
    var privacyAndTermsAgreed: Boolean
        @JvmName("privacyAndTermsAgreed") get() = getPrivacyAndTermsAgreed()
        @JvmName("privacyAndTermsAgreed") set(value) = setPrivacyAndTermsAgreed(value)
    var firstLogin: Boolean
        @JvmName("firstLogin") get() = getFirstLogin()
        @JvmName("firstLogin") set(value) = setFirstLogin(value)
    /**
     * These two are read-only here; they change only through setEnableReferral and
     * setEnableReferralNotice.
     */
    val enableReferral: Boolean
        @JvmName("enableReferral") get() = getEnableReferral()
    val enableReferralNotice: Boolean
        @JvmName("enableReferralNotice") get() = getEnableReferralNotice()

    fun getSafetyWarningRead(): Boolean {
        return getBoolean(PREP_SAFETY_WARNING_READ, false)
    }

    fun setSafetyWarningRead(value: Boolean) {
        putBoolean(PREP_SAFETY_WARNING_READ, value)
    }

    fun getPrivacyAndTermsAgreed(): Boolean {
        return getBoolean(PREP_PRIVACY_AND_TERMS_AGREED, false)
    }

    fun setPrivacyAndTermsAgreed(value: Boolean) {
        putBoolean(PREP_PRIVACY_AND_TERMS_AGREED, value)
    }

    /**
     * Defaults to 0 when never stored; the value is stored as given, with no range check.
     */
    fun getUnreadRequestCount(): Int {
        return getInt(PREP_UNREAD_CONTACT_REQUEST, 0)
    }

    fun setUnreadRequestCount(value: Int) {
        putInt(PREP_UNREAD_CONTACT_REQUEST, value)
    }

    fun getFirstLogin(): Boolean {
        return getBoolean(PREP_FIRST_LOGIN, false)
    }

    fun setFirstLogin(value: Boolean) {
        putBoolean(PREP_FIRST_LOGIN, value)
    }

    /**
     * Unlike the other flags, both referral flags default to true, so a fresh install reports them
     * enabled until set to false.
     */
    fun getEnableReferral(): Boolean {
        return getBoolean(PREP_ENABLE_REFERRAL, true)
    }

    fun setEnableReferral(value: Boolean) {
        putBoolean(PREP_ENABLE_REFERRAL, value)
    }

    fun getEnableReferralNotice(): Boolean {
        return getBoolean(PREP_ENABLE_REFERRAL_NOTICE, true)
    }

    fun setEnableReferralNotice(value: Boolean) {
        putBoolean(PREP_ENABLE_REFERRAL_NOTICE, value)
    }

    /**
     * Defaults to false and, unlike the flags above, has no property form.
     */
    fun getEnablePreferAv1(): Boolean {
        return getBoolean(PREF_FIREBASE_ENABLE_PREFERAV1, false)
    }

    fun setEnablePreferAv1(value: Boolean) {
        putBoolean(PREF_FIREBASE_ENABLE_PREFERAV1, value)
    }

    /**
     * Clear SharedPreferences
     */
    fun clear() {
        // commit() writes synchronously, so the file is empty on return and the calling thread
        // waits; this also wipes any keys restored in init.
        instance.edit().clear().commit()
    }

    /**
     * Listener
     */
    fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        // SharedPreferences keeps only weak references to listeners, so callers must hold a strong
        // reference or the listener may stop firing.
        instance.registerOnSharedPreferenceChangeListener(listener)
    }

    fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        instance.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
