/*
 * Wraps the service options once at construction, then passes them with each request's options and
 * callback to GeocodeService.enqueueCall and returns its nullable task.
 */
package vn.tormerel.services.geocode

import vn.tormerel.services.MFPlace
import vn.tormerel.services.MFServiceCallback
import vn.tormerel.services.MFServiceTask
import vn.tormerel.services.MFServicesOptions
import vn.tormerel.services.geocode.internal.GeocodeService
import vn.tormerel.services.internal.MFServicesImp

class MFGeocodeService(options: MFServicesOptions) {
    /**
     * Built once in init and reused by every geocode call on this instance.
     */
    private val baseServiceOptions: MFServicesImp

    init {
        baseServiceOptions =
            MFServicesImp(
                options
            )
    }

    fun geocode(
        geocodeOptions: MFGeocodeOptions,
        geocodeCallback: MFServiceCallback<Array<MFPlace>>
    ): MFServiceTask? {
        return GeocodeService.enqueueCall(
            baseServiceOptions,
            geocodeOptions,
            geocodeCallback)
    }
}
