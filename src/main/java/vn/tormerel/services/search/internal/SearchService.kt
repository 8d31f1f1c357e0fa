/*
 * Shared base for place-search endpoints. Subclasses rebuild params, add optional filters through
 * initGeneralRequestParams, and pass the fetch outcome to successHandler or failureHandler. Those
 * handlers deliver either MFPlace arrays or error strings to the caller's MFServiceCallback.
 * params persists between calls, so each request clears it first.
 */
package vn.tormerel.services.search.internal

import vn.tormerel.services.MFServiceCallback
import vn.tormerel.services.direction.internal.Route
import vn.tormerel.services.internal.Map4dServices
import vn.tormerel.services.internal.RequestParams
import vn.tormerel.services.search.MFPlace
import vn.tormerel.services.search.MFSearchOptions
import vn.tormerel.types.MFLocationCoordinate

internal abstract class SearchService : Map4dServices<SearchResponse>() {
    /**
     * Whatever this holds when getUrl is called becomes the request query.
     */
    protected var params = RequestParams()

    abstract override val url: String

    /**
     * A place without a location gets coordinate (0.0, 0.0), and one without photos gets an empty
     * photo list.
     */
    private fun getPlaceResult(places: Array<Place>): Array<MFPlace> {
        return places.map {
            MFPlace(
                it.id,
                it.objectId,
                it.name,
                it.address,
                MFLocationCoordinate(it.location?.lat ?: 0.0, it.location?.lng ?: 0.0),
                it.types,
                (it.photos ?: emptyArray()).map { photo -> photo.getPhotoDetail() },
                it.tags,
                it.geometry?.getGeometry()
            )
        }.toTypedArray()
    }

    /**
     * Empty types or tags are skipped, and accuracy is sent only when location is set.
     */
    protected fun initGeneralRequestParams(options: MFSearchOptions) {
        if (options.types != null && options.types?.isNotEmpty() == true) {
            params.put("types", options.types!!)
        }
        if (options.tags != null && options.tags?.isNotEmpty() == true) {
            params.put("tags", options.tags!!)
        }
        if (options.datetime != null) {
            params.put("datetime", options.datetime!!)
        }
        if (options.location != null) {
            params.put("location", options.location!!)
        }
        if (options.location != null) {
            params.put("accuracy", options.accuracy)
        }
    }

    protected fun successHandler(
        data: SearchResponse?,
        callback: MFServiceCallback<Array<MFPlace>>
    ) {
        val places = data?.result
        // Both conditions are needed: a response with code "ok" but a null result goes to
        // onError("ok", default message).
        if (data?.code == "ok" && places != null) {
            val result = getPlaceResult(places)
            callback.onSuccess(result)
        } else {
            val code = data?.code ?: "Error"
            val message = data?.message ?: "Something went wrong!"
            callback.onError(code, message)
        }
    }

    protected fun failureHandler(
        code: Int?,
        message: String?,
        callback: MFServiceCallback<Array<MFPlace>>
    ) {
        // A null code still yields "Error: null", and a code of 404 yields "Error: 404".
        val errorCode = "Error: $code"
        val description = message ?: "Something went wrong!"
        callback.onError(errorCode, description)
    }
}
