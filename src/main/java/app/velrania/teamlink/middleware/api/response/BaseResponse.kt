/*
 * Generic envelope holding a status code, a message and a payload of type E.
 */
package app.velrania.teamlink.middleware.api.response

class BaseResponse<E> {
    val code = 0
    val message: String = ""
    val data: E? = null
}
