/*
 * Builds the distance matrix request and turns the JSON reply into domain objects. enqueueCall
 * encodes the coordinates and options as request parameters and starts a JsonFetcherAsyncTask with
 * the URL and the signature. It then returns a task that wraps the running request. The caller's
 * callback later receives either an MFDistanceMatrix or an error code and message.
 */
package vn.tormerel.services.distancematrix.internal

import vn.tormerel.services.MFServiceCallback
import vn.tormerel.services.MFServiceTask
import vn.tormerel.services.distancematrix.MFDistanceMatrixOptions
import vn.tormerel.services.distancematrix.internal.model.DistanceMatrixResponse
import vn.tormerel.services.distancematrix.internal.model.toElementRowDomainModel
import vn.tormerel.services.distancematrix.model.MFDistanceMatrix
import vn.tormerel.services.distancematrix.model.MFElement
import vn.tormerel.services.distancematrix.model.MFRow
import vn.tormerel.services.internal.Call
import vn.tormerel.services.internal.Callback
import vn.tormerel.services.internal.JsonFetcherAsyncTask
import vn.tormerel.services.internal.MFServiceTaskImp
import vn.tormerel.services.internal.MFServicesImp
import vn.tormerel.services.internal.Map4dServices
import vn.tormerel.services.internal.RequestParams

internal object DistanceMatrixService : Map4dServices<DistanceMatrixResponse>() {
  override val url = "/sdk/route/matrix"

  fun enqueueCall(
    baseOptions: MFServicesImp,
    options: MFDistanceMatrixOptions,
    callback: MFServiceCallback<MFDistanceMatrix>
  ): MFServiceTask? {
    val params = RequestParams()
    // Each coordinate becomes "lat,lng" and the pairs are joined by ";". For example, origins
    // (10.7, 106.6) and (21.0, 105.8) give "10.7,106.6;21.0,105.8", and an empty list gives an
    // empty string.
    val origins = options.origins.joinToString(";") {
      "${it.latitude},${it.longitude}"
    }
    val destinations = options.destinations.joinToString(";") {
      "${it.latitude},${it.longitude}"
    }

    params.apply {
      put("key", baseOptions.accessKey)
      put("origins", origins)
      put("destinations", destinations)
      put("mode", options.mode.rawValue)
      put("language", options.language)
    }

    val request = JsonFetcherAsyncTask(
      baseOptions.context, DistanceMatrixResponse::class.java,
      object : Callback<DistanceMatrixResponse> {
        // Transport failure path: a null code is still formatted, giving "Error: null".
        override fun onFailure(code: Int?, message: String?) {
          callback.onError("Error: $code", message ?: "Something went wrong!")
        }

        override fun onSuccess(data: DistanceMatrixResponse?) {
          val routeRows = data?.result
          // A reply counts as success only when its code is exactly "ok" and its result is
          // non-null. Otherwise the reply's own code and message are reported, with fallbacks when
          // the data or those fields are null.
          if (data?.code == "ok" && routeRows != null) {
            val mfRows = arrayListOf<MFRow>()
            // Rows and their elements are converted in the same order as in the reply.
            for (row in routeRows) {
              val mfElements = arrayListOf<MFElement>()
              for (element in row.elements) {
                mfElements.add(element.toElementRowDomainModel())
              }
              mfRows.add(
                MFRow(mfElements.toTypedArray())
              )
            }
            callback.onSuccess(MFDistanceMatrix(mfRows.toTypedArray()))
          } else {
            callback.onError(
              data?.code ?: "error", data?.message ?: "Something went wrong!"
            )
          }
        }
      }
    )
      .execute(getUrl(params), baseOptions.signature)

    // The cast lets the running request be exposed to the caller as an MFServiceTask.
    return MFServiceTaskImp(request as Call<DistanceMatrixResponse>)
  }
}
