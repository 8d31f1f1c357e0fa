/*
 * Fetches one place's details by id. The access key is the only parameter, and the {id}
 * placeholder in the path is replaced after the query is built. The JSON reply is read as a
 * PlaceDetailResponse. Unlike the list searches, this service handles the reply in its own
 * callback and converts the single result with toPlaceDetailModel.
 */
package vn.tormerel.services.place.internal

import vn.tormerel.services.MFServiceCallback
import vn.tormerel.services.MFServiceTask
import vn.tormerel.services.internal.Call
import vn.tormerel.services.internal.Callback
import vn.tormerel.services.internal.JsonFetcherAsyncTask
import vn.tormerel.services.internal.MFServiceTaskImp
import vn.tormerel.services.internal.MFServicesImp
import vn.tormerel.services.place.MFPlaceDetail
import vn.tormerel.services.place.internal.model.PlaceDetailResponse
import vn.tormerel.services.place.internal.model.toPlaceDetailModel

internal object PlaceDetailService: SearchService() {
    override val url: String
        get() = "/sdk/place/detail/{id}"

    fun enqueueCall(
        baseServiceOptions: MFServicesImp,
        id: String,
        callback: MFServiceCallback<MFPlaceDetail>
    ): MFServiceTask? {
        params.clear()
        params["key"] = baseServiceOptions.accessKey
        // The id is substituted as given once the query is built, so the params passed to getUrl
        // hold only the key.
        val query = getUrl(params).replace("{id}", id)
        val task = JsonFetcherAsyncTask(
            baseServiceOptions.context,
            PlaceDetailResponse::class.java,
            object : Callback<PlaceDetailResponse> {
                override fun onSuccess(data: PlaceDetailResponse?) {
                    val result = data?.result

                    // A missing body, a code other than "ok" or a null result all end in onError,
                    // with "Error" when no code came back.
                    if (data?.code != "ok" || result == null) {
                        callback.onError(
                            data?.code ?: "Error",
                            data?.message ?: "Something went wrong!"
                        )
                        return
                    }

                    callback.onSuccess(result.toPlaceDetailModel())
                }

                override fun onFailure(code: Int?, message: String?) {
                    // A null code still formats, giving "Error: null"; a code of 404 gives "Error:
                    // 404".
                    callback.onError("Error: $code", message ?: "Something went wrong!")
                }
            }
        ).execute(query, baseServiceOptions.signature)
        return MFServiceTaskImp(task as Call<PlaceDetailResponse>)
    }
}
