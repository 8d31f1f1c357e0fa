/*
 * Runs a nearby place search by wrapping the service options in MFServicesImp once; each search
 * passes its context, accessKey and signature, with the search options and callback, to
 * NearbySearchService.enqueueCall.
 */
package vn.tormerel.services.search

import vn.tormerel.services.MFServiceCallback
import vn.tormerel.services.MFServiceTask
import vn.tormerel.services.MFServices
import vn.tormerel.services.MFServicesOptions
import vn.tormerel.services.internal.MFServicesImp
import vn.tormerel.services.search.internal.NearbySearchService

class MFNearbySearch(options: MFServicesOptions): MFServices(options) {
    private val baseServiceOptions = MFServicesImp(options)

    /**
     * Returns whatever enqueueCall returns, which may be null.
     */
    fun search(options: MFSearchOptions, callback: MFServiceCallback<Array<MFPlace>>): MFServiceTask? {
        return NearbySearchService.enqueueCall(baseServiceOptions.context, baseServiceOptions.accessKey, baseServiceOptions.signature, options, callback)
    }
}
