/*
 * Searches for places inside a rectangle given by its south-west and north-east corners. It
 * follows the same path as the text search: reset params; add the viewbox, text, key and general
 * filters; start the async fetch; and hand the outcome to the base handlers. The returned task
 * wraps the running call.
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

internal object ViewboxSearchService : SearchService() {
    override val url: String = "/v2/api/place/viewbox-search"

    fun enqueueCall(
        context: Context?,
        accessKey: String,
        signature: String,
        options: MFSearchOptions,
        callback: MFServiceCallback<Array<MFPlace>>
    ): MFServiceTask? {
        params.clear()
        // Order is south-west latitude and longitude, then north-east latitude and longitude. For
        // example, corners (10.7, 106.6) and (10.8, 106.7) give "10.7,106.6,10.8,106.7".
        val viewbox =
            "" + options.swLocation?.latitude + "," + options.swLocation?.longitude + "," + options.neLocation?.latitude + "," + options.neLocation?.longitude
        params.put("viewbox", viewbox)
        // As in the text search, a null text is sent as an empty string.
        params.put("text", options.text ?: "")
        params.put("key", accessKey)
        initGeneralRequestParams(options)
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
            }).execute(getUrl(params), signature) as Call<SearchResponse>
        return MFServiceTaskImp(call)
    }
}
