/*
 * Builds an autosuggest request from the access key, the search text and an optional location,
 * runs it on a JsonFetcherAsyncTask, and reports the parsed AutoSuggestResponse through the
 * caller's callback. Success is reported only when the response has a result list and code "ok";
 * every other outcome goes to onError. The returned MFServiceTaskImp wraps the started task.
 */
package vn.tormerel.services.autosuggest.internal

import vn.tormerel.services.MFPlace
import vn.tormerel.services.MFServiceCallback
import vn.tormerel.services.MFServiceTask
import vn.tormerel.services.autosuggest.MFAutoSuggestOptions
import vn.tormerel.services.autosuggest.internal.model.AutoSuggestResponse
import vn.tormerel.services.internal.Callback
import vn.tormerel.services.internal.JsonFetcherAsyncTask
import vn.tormerel.services.internal.MFServiceTaskImp
import vn.tormerel.services.internal.MFServicesImp
import vn.tormerel.services.internal.Map4dServices
import vn.tormerel.services.internal.RequestParams
import vn.tormerel.services.internal.model.toPlaceDomainModel

/**
 * Service for calling autosuggest REST API.
 */
internal object AutoSuggestService : Map4dServices<AutoSuggestResponse>() {

  override val url: String
    get() = "/sdk/autosuggest"

  fun enqueueCall(
      baseOptions: MFServicesImp,
      options: MFAutoSuggestOptions,
      callback: MFServiceCallback<Array<MFPlace>>) : MFServiceTask? {

    val param = RequestParams()
    param["key"] = baseOptions.accessKey
    // A null text is sent as an empty string, so the "text" parameter is always present.
    param["text"] = options.text ?: ""

    options.location?.let {
      // Formatted as "latitude,longitude", e.g. 21.0 and 105.8 give "21.0,105.8"; the parameter is
      // left out when location is null.
      param["location"] = "${it.latitude},${it.longitude}"
    }

    val url = getUrl(param)
    val task = JsonFetcherAsyncTask(
        baseOptions.context,
        AutoSuggestResponse::class.java,
        object : Callback<AutoSuggestResponse> {
          override fun onFailure(code: Int?, message: String?) {
            callback.onError(
              "Error: $code",
              message ?: "Something went wrong!"
            )
          }

          override fun onSuccess(data: AutoSuggestResponse?) {
            data?.result?.let {
              // Both checks must pass: a response with code "ok" but no result still falls through
              // to onError, with "ok" as its code.
              if (data?.code == "ok") {
                val places = it.map { placeDataModel ->
                    placeDataModel.toPlaceDomainModel()
                  }
                  .toTypedArray()

                callback.onSuccess(places)
                // Returning here keeps a successful call from also reaching onError below.
                return
              }
            }

            callback.onError(
              data?.code ?: "error",
              data?.message ?: "Something went wrong!"
            )
          }
        })
    task.execute(url, baseOptions.signature)

    return MFServiceTaskImp(task)
  }
}
