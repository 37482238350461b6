/*
 * Error categories; CbException uses the constant's name as its message.
 */
package app.velrania.teamlink.middleware.exception

enum class CbExceptionType {
    CONNECTION_ERROR,
    UNKNOWN_ERROR
}
