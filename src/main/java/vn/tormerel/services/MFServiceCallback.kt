package vn.tormerel.services

/**
 * `in T` lets a callback for a supertype receive narrower results.
 */
interface MFServiceCallback<in T> {

    /**
     * On success
     *
     * @param data Data
     */

    fun onSuccess(data: T?)

    /**
     * On error
     *
     * @param code Code
     * @param message Message
     */

    fun onError(code: String, message: String)

}
