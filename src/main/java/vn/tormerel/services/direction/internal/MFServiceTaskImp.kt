/*
 * Wraps a Retrofit call so that aborting the service task cancels it.
 */
package vn.tormerel.services.direction.internal

import retrofit2.Call
import vn.tormerel.services.MFServiceTask

internal class MFServiceTaskImp<T>(private val call: Call<T>) : MFServiceTask {
    override fun abort() {
        call.cancel()
    }
}
