/*
 * A request handle that can be cancelled and asked whether it was.
 */
package vn.tormerel.services.internal

internal interface Call<T> {
    fun cancel()
    fun isCancel(): Boolean
}
