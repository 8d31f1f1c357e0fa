/*
 * Wraps a running Call so callers can abort it through the public task type.
 */
package vn.tormerel.services.internal

import vn.tormerel.services.MFServiceTask

internal class MFServiceTaskImp<T>(call: Call<T>) : MFServiceTask {
    private var call: Call<T>? = call

    override fun abort() {
        call?.cancel()
    }
}
