/*
 * Builds a nearby-search request from MFSearchOptions and an access key, runs it on
 * JsonFetcherAsyncTask, and routes the parsed SearchResponse to the caller's MFServiceCallback
 * through the inherited success and failure handlers. The singleton's inherited params map is
 * cleared and refilled on each enqueueCall, so getUrl must read it before any other call resets
 * it.
 */
package vn.tormerel.services.search.internal

import android.content.Context
import vn.tormerel.services.MFServiceCallback
import vn.tormerel.services.MFServiceTask
import vn.tormerel.services.internal.Call
import vn.tormerel.services.internal.Callback
import vn.tormerel.services.internal.JsonFetcherAsyncTask
import vn.tormerel.services.internal.MFServiceTaskImp
import vn.tormerel.services.search.MFPlace
import vn.tormerel.services.search.MFSearchOptions

internal object NearbySearchService: SearchService() {

    override val url: String = "/v2/api/place/nearby-search"

    fun enqueueCall(
            context: Context?,
            accessKey: String,
            signature: String,
            options: MFSearchOptions,
            callback: MFServiceCallback<Array<MFPlace>>
    ): MFServiceTask? {
        // Clearing first keeps keys from a previous request out of this URL.
        params.clear()
        params.put("location", options.location)
        params.put("radius", options.radius)

        // A null text is sent as an empty value rather than left out.
        params["text"] = options.text ?: ""
        params["key"] = accessKey
        initGeneralRequestParams(options)

        val url = getUrl(params)
        val call = JsonFetcherAsyncTask(
                context,
                SearchResponse::class.java,
                object : Callback<SearchResponse> {
                    override fun onSuccess(data: SearchResponse?) {
                        successHandler(data, callback)
                    }

                    override fun onFailure(code: Int?, message: String?) {
                        failureHandler(code, message, callback)
                    }
                }
        ).execute(url, signature)
        return MFServiceTaskImp(call as Call<SearchResponse>)
    }

}
