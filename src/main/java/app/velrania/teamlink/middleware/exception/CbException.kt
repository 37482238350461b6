package app.velrania.teamlink.middleware.exception

import java.io.IOException

/**
 * An IOException that carries its own type, so handlers keep it instead of treating it as a
 * connection error.
 */
class CbException(val type: CbExceptionType) : IOException(type.name)
