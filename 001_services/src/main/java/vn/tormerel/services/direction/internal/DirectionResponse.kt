package vn.tormerel.services.direction.internal

/**
 * The request counts as successful only when code is "ok" and result has routes.
 */
data class DirectionResponse (
    val code: String,
    val message: String?,
    val result: Direction?)
