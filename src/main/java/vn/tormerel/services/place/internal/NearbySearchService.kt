/*
 * Builds and starts a nearby place search. Each enqueueCall clears the shared params, fills them
 * from the options and the access key, and turns them into a query through getUrl. The query runs
 * on a JsonFetcherAsyncTask with the signature. The JSON reply is read as a SearchResponse and
 * passed to the inherited successHandler or failureHandler, which call back with places or an
 * error.
 */
package vn.tormerel.services.place.internal

import vn.tormerel.services.MFPlace
import vn.tormerel.services.MFServiceCallback
import vn.tormerel.services.MFServiceTask
import vn.tormerel.services.internal.Call
import vn.tormerel.services.internal.Callback
import vn.tormerel.services.internal.JsonFetcherAsyncTask
import vn.tormerel.services.internal.MFServiceTaskImp
import vn.tormerel.services.internal.MFServicesImp
import vn.tormerel.services.place.MFNearBySearchOptions
import vn.tormerel.services.place.internal.model.SearchResponse

internal object NearbySearchService : SearchService() {

    override val url: String
        get() = "/sdk/place/nearby-search"

    fun enqueueCall(
        baseServiceOptions: MFServicesImp,
        options: MFNearBySearchOptions,
        callback: MFServiceCallback<Array<MFPlace>>
    ): MFServiceTask? {
        // params is one field of this singleton, so clearing it drops keys such as text or tags
        // left over from the previous call.
        params.clear()
        // Latitude comes first, then longitude, joined by a comma: 21.0 and 105.8 give
        // "21.0,105.8".
        params["location"] = "${options.location.latitude},${options.location.longitude}"
        params["radius"] = "${options.radius}"
        options.text?.let {
            params["text"] = options.text
        }
        options.types?.let {
            // The separator repeats the key, so ["cafe", "bank"] becomes "cafe&types=bank".
            params["types"] = it.joinToString("&types=")
        }
        options.tags?.let {
            params["tags"] = it.joinToString("&tags=")
        }
        options.datetime?.let {
            params["datetime"] = "$it"
        }
        params["accuracy"] = "${options.accuracy}"
        params["key"] = baseServiceOptions.accessKey
        val query = getUrl(params)
        val task = JsonFetcherAsyncTask(
            baseServiceOptions.context,
            SearchResponse::class.java,
            object : Callback<SearchResponse> {
                override fun onSuccess(data: SearchResponse?) {
                    successHandler(data, callback)
                }

                override fun onFailure(code: Int?, message: String?) {
                    failureHandler(code, message, callback)
                }
            }
        ).execute(
            query,
            baseServiceOptions.signature
        )
        // The value returned by execute is cast to Call so MFServiceTaskImp can wrap it, and a
        // task is always returned here.
        return MFServiceTaskImp(task as Call<SearchResponse>)
    }
}
