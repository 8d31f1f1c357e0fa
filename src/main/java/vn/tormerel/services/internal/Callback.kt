package vn.tormerel.services.internal

/**
 * Receives the outcome of a background JSON fetch on one of two paths.
 */
internal interface Callback<T> {
    fun onSuccess(data: T?)
    fun onFailure(code: Int?, message: String?)
}
