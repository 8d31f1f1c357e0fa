/*
 * Holds a status code, optional message and parsed body.
 */
package vn.tormerel.services.internal

internal data class RequestResult<T>(
    val code: Int,
    val message: String?,
    val data: T?
)
