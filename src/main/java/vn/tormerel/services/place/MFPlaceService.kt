/*
 * Exposes place lookups as four asynchronous calls: a detail fetch by id and three searches (text,
 * nearby and viewbox). Each method passes the one MFServicesImp built from the constructor
 * options, its own query and the caller's callback to the matching internal service's enqueueCall.
 * It then returns that call's task unchanged.
 */
package vn.tormerel.services.place

import vn.tormerel.services.MFPlace
import vn.tormerel.services.MFServiceCallback
import vn.tormerel.services.MFServiceTask
import vn.tormerel.services.MFServicesOptions
import vn.tormerel.services.internal.MFServicesImp
import vn.tormerel.services.place.internal.NearbySearchService
import vn.tormerel.services.place.internal.PlaceDetailService
import vn.tormerel.services.place.internal.TextSearchService
import vn.tormerel.services.place.internal.ViewboxSearchService

class MFPlaceService(options: MFServicesOptions) {
    /**
     * Built once per MFPlaceService and shared by all four calls, so every request uses the same
     * options.
     */
    private val baseServiceOptions = MFServicesImp(options)
    /**
     * Results arrive through the callback, not the return value, and the returned task may be
     * null.
     */
    fun getDetail(id: String, callback: MFServiceCallback<MFPlaceDetail>): MFServiceTask? {
        return PlaceDetailService.enqueueCall(
            baseServiceOptions,
            id,
            callback
        )
    }

    fun textSearch(textSearchOptions: MFTextSearchOptions, callback: MFServiceCallback<Array<MFPlace>>): MFServiceTask? {
        return TextSearchService.enqueueCall(
            baseServiceOptions,
            textSearchOptions,
            callback
        )
    }

    fun nearbySearch(nearBySearchOptions: MFNearBySearchOptions, callback: MFServiceCallback<Array<MFPlace>>): MFServiceTask? {
        return NearbySearchService.enqueueCall(
            baseServiceOptions,
            nearBySearchOptions,
            callback
        )
    }

    fun viewboxSearch(viewboxSearchOptions: MFViewboxSearchOptions, callback: MFServiceCallback<Array<MFPlace>>): MFServiceTask? {
        return ViewboxSearchService.enqueueCall(
            baseServiceOptions,
            viewboxSearchOptions,
            callback
        )
    }
}
