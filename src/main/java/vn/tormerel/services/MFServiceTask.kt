package vn.tormerel.services

/**
 * A request that is still running; every service returns one.
 */
interface MFServiceTask {
    fun abort()
}
