/*
 * Holds the result part of a route reply: status and routes.
 */
package vn.tormerel.services.direction.internal

data class Direction (
    var status: String?,
    var routes: Array<Route>?
)
