/*
 * Runs auto-suggest lookups: wraps the given services options once in an internal implementation,
 * then passes it, with each request's options and callback, to AutoSuggestService.
 */
package vn.tormerel.services.autosuggest

import vn.tormerel.services.MFPlace
import vn.tormerel.services.MFServiceCallback
import vn.tormerel.services.MFServiceTask
import vn.tormerel.services.MFServicesOptions
import vn.tormerel.services.autosuggest.internal.AutoSuggestService
import vn.tormerel.services.internal.MFServicesImp

class MFAutoSuggestService(options: MFServicesOptions) {

    private val baseServiceOptions = MFServicesImp(options)

    /**
     * Returns the task from enqueueCall, which may be null; the callback is typed to receive an
     * array of places.
     */
    fun calculate(autoSuggestOptions: MFAutoSuggestOptions,
                  callback: MFServiceCallback<Array<MFPlace>>) : MFServiceTask? {
        return AutoSuggestService.enqueueCall(baseServiceOptions, autoSuggestOptions, callback)
    }
}
