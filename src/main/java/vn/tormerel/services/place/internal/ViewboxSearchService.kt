/*
 * Builds and starts a place search inside a rectangle. The box corners, optional types and tags,
 * the text and the access key go into params. The reply is handled by the inherited success and
 * failure handlers, and no datetime or accuracy is sent.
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
import vn.tormerel.services.place.MFViewboxSearchOptions
import vn.tormerel.services.place.internal.model.SearchResponse

internal object ViewboxSearchService: SearchService() {

    override val url: String
        get() = "/sdk/place/viewbox-search"

    fun enqueueCall(
        baseServiceOptions: MFServicesImp,
        options: MFViewboxSearchOptions,
        callback: MFServiceCallback<Array<MFPlace>>
    ): MFServiceTask? {
        params.clear()
        // The order is southwest latitude, southwest longitude, northeast latitude, northeast
        // longitude: corners (10.0, 106.0) and (11.0, 107.0) give "10.0,106.0,11.0,107.0".
        params["viewbox"] = "${options.southwest.latitude},${options.southwest.longitude}," +
                "${options.northeast.latitude},${options.northeast.longitude}"
        options.text?.let { params["text"] = it }
        options.types?.let { params["types"] = it.joinToString("&types=") }
        options.tags?.let { params["tags"] = it.joinToString("&tags=") }
        // This assignment leaves text in every viewbox query, taking options.text when present and
        // an empty value otherwise.
        params["text"] = options.text ?: ""
        params["key"] = baseServiceOptions.accessKey

        // params now holds viewbox, text and key, plus types and tags when given.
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
        return MFServiceTaskImp(task as Call<SearchResponse>)
    }
}
