/*
 * Offers distance matrix calculation to callers: the constructor wraps the given service options
 * once in MFServicesImp, and calculate passes them with each request to the internal
 * DistanceMatrixService.
 */
package vn.tormerel.services.distancematrix

import vn.tormerel.services.MFServiceCallback
import vn.tormerel.services.MFServiceTask
import vn.tormerel.services.MFServicesOptions
import vn.tormerel.services.distancematrix.internal.DistanceMatrixService
import vn.tormerel.services.distancematrix.model.MFDistanceMatrix
import vn.tormerel.services.internal.MFServicesImp

class MFDistanceMatrixService(options: MFServicesOptions) {
  private val baseServiceOptions = MFServicesImp(options)

  /**
   * The matrix or error arrives later through the callback; the returned task comes straight from
   * enqueueCall.
   */
  fun calculate(
    distanceMatrixOptions: MFDistanceMatrixOptions,
    callback: MFServiceCallback<MFDistanceMatrix>
  ): MFServiceTask? = DistanceMatrixService.enqueueCall(
    baseServiceOptions, distanceMatrixOptions, callback
  )
}
