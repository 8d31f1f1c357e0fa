/*
 * Builds and starts a free-text place search. The text, the access key and accuracy are always
 * sent, while types, location and datetime are sent only when set. The query then runs like the
 * other list searches, with the reply handed to the inherited success and failure handlers.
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
import vn.tormerel.services.place.MFTextSearchOptions
import vn.tormerel.services.place.internal.model.SearchResponse

internal object TextSearchService : SearchService() {

    override val url: String
        get() = "/sdk/place/text-search"

    fun enqueueCall(
        baseServiceOptions: MFServicesImp,
        options: MFTextSearchOptions,
        callback: MFServiceCallback<Array<MFPlace>>
    ): MFServiceTask? {
        // Clearing drops keys from the previous call on this singleton, such as location when the
        // new options have none.
        params.clear()
        params["text"] = options.text
        params["key"] = baseServiceOptions.accessKey
        options.types?.let {
            // The key is repeated in the separator, so ["cafe", "bank"] gives "cafe&types=bank".
            params["types"] = it.joinToString("&types=")
        }
        options.location?.let {
            params["location"] = "${options.location.latitude},${options.location.longitude}"
        }
        options.datetime?.let {
            params["datetime"] = "$it"
        }
        params["accuracy"] = "${options.accuracy}"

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
        // A task is always returned here; the value from execute is cast to Call so
        // MFServiceTaskImp can wrap it.
        return MFServiceTaskImp(task as Call<SearchResponse>)
    }
}
