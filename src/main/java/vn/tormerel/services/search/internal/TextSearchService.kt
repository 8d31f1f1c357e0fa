/*
 * Runs a free-text place search. enqueueCall resets the shared params, adds the text, the key and
 * the general filters, then starts an async JSON fetch against the URL built from params with the
 * signature. The shown code always returns a task handle wrapping that call. Results and errors
 * come back through the SearchService handlers to the caller's callback.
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

internal object TextSearchService : SearchService() {
    override val url: String = "/v2/api/place/text-search"

    fun enqueueCall(
        context: Context?,
        accessKey: String,
        signature: String,
        options: MFSearchOptions,
        callback: MFServiceCallback<Array<MFPlace>>
    ): MFServiceTask? {
        // Clearing first drops filters such as datetime or location left over from the previous
        // request on this singleton.
        params.clear()
        // A missing search text is sent as an empty string rather than omitted.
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
