/*
 * Builds a geocode request from the caller's options and runs it on a background JSON fetch task.
 * It turns the parsed response into an array of places or an error for the caller's callback. The
 * returned handle wraps the same task, so the caller can abort the request.
 */
package vn.tormerel.services.geocode.internal

import vn.tormerel.services.MFPlace
import vn.tormerel.services.MFServiceCallback
import vn.tormerel.services.MFServiceTask
import vn.tormerel.services.geocode.MFGeocodeOptions
import vn.tormerel.services.geocode.internal.model.GeocodeResponse
import vn.tormerel.services.internal.Call
import vn.tormerel.services.internal.Callback
import vn.tormerel.services.internal.JsonFetcherAsyncTask
import vn.tormerel.services.internal.MFServiceTaskImp
import vn.tormerel.services.internal.MFServicesImp
import vn.tormerel.services.internal.Map4dServices
import vn.tormerel.services.internal.RequestParams
import vn.tormerel.services.internal.model.toPlaceDomainModel

internal object GeocodeService : Map4dServices<GeocodeResponse>() {
    override val url = "/sdk/v2/geocode"

    fun enqueueCall(
        baseOptions: MFServicesImp,
        options: MFGeocodeOptions,
        callback: MFServiceCallback<Array<MFPlace>>,
    ): MFServiceTask? {
        // Only options that are set become query parameters. The key is always sent, even when it
        // is empty.
        val params = RequestParams()
        params["key"] = baseOptions.accessKey
        options.location?.let {
            params["location"] = "${it.latitude},${it.longitude}"
        }
        options.address?.let {
            params["address"] = it
        }
        // The viewbox is sent only when both corners are set, southwest first. For example,
        // southwest 10.7,106.6 and northeast 10.8,106.7 give "10.7,106.6,10.8,106.7".
        options.northeast?.let { northeast ->
            options.southwest?.let { southwest ->
                params["viewbox"] =
                    "${southwest.latitude},${southwest.longitude},${northeast.latitude},${northeast.longitude}"
            }
        }
        val task = JsonFetcherAsyncTask<GeocodeResponse>(
            baseOptions.context, GeocodeResponse::class.java,
            object : Callback<GeocodeResponse> {
                override fun onFailure(code: Int?, message: String?) {
                    // Transport failures put the numeric code in the title and fall back to a
                    // generic message when none is given.
                    callback.onError("Error: $code", message ?: "Something went wrong!")
                }

                override fun onSuccess(data: GeocodeResponse?) {
                    val places = data?.result
                    // A reply counts as success only when its code is "ok" and it carries a result
                    // list. An empty list still yields an empty array rather than an error.
                    if (data?.code == "ok" && places != null) {
                        callback.onSuccess(places.map {
                            it.toPlaceDomainModel()
                        }.toTypedArray())
                    } else {
                        // Otherwise the server's code and message are passed on, with fixed
                        // fallbacks when either is missing.
                        callback.onError(data?.code ?: "error", data?.message ?: "Something went wrong!")
                    }

                }
            }
        )
            .execute(getUrl(params), baseOptions.signature)
        // The cast relies on the fetch task also implementing Call, which is what lets abort
        // cancel it.
        return MFServiceTaskImp(task as Call<GeocodeResponse>)
    }
}
