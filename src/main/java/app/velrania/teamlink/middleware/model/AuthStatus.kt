/*
 * Three authentication states: none, create profile, and logged in.
 */
package app.velrania.teamlink.middleware.model

enum class AuthStatus {
    NONE,
    CREATE_PROFILE,
    LOGGED_IN;
}
