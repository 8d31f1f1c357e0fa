/*
 * Shared base for the list searches. Subclasses fill params, name their path through url and route
 * the parsed SearchResponse into successHandler or failureHandler, which turn it into places or an
 * error for the caller.
 */
package vn.tormerel.services.place.internal

import vn.tormerel.services.MFPlace
import vn.tormerel.services.MFServiceCallback
import vn.tormerel.services.internal.Map4dServices
import vn.tormerel.services.internal.RequestParams
import vn.tormerel.services.internal.model.PlaceDataModel
import vn.tormerel.services.internal.model.toPlaceDomainModel
import vn.tormerel.services.place.internal.model.SearchResponse

internal abstract class SearchService : Map4dServices<SearchResponse>() {

    /**
     * Each object subclass is its own instance, so each search type has its own params.
     */
    protected var params = RequestParams()

    abstract override val url: String

    private fun getPlaceResult(places: Array<PlaceDataModel>): Array<MFPlace> {
        return places.map {
            it.toPlaceDomainModel()
        }.toTypedArray()
    }

    protected fun successHandler(data: SearchResponse?, callback: MFServiceCallback<Array<MFPlace>>) {
        val places = data?.result

        // An "ok" code with an empty result array still succeeds, with an empty array of places.
        if (data?.code != "ok" || places == null) {
            callback.onError(
                data?.code ?: "Error",
                data?.message ?:"Something went wrong!"
            )
            return
        }

        callback.onSuccess(
            getPlaceResult(places)
        )
    }

    protected fun failureHandler(code: Int?, message: String?, callback: MFServiceCallback<Array<MFPlace>>) {
        callback.onError(
            "Error: $code",
            message ?:"Something went wrong!"
        )
    }
}
