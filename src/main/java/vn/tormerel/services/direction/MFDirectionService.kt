/*
 * Public entry point for route calculation. It keeps an MFServicesImp built from the options and
 * forwards each calculate call to DirectionService with its access key.
 */
package vn.tormerel.services.direction

import vn.tormerel.services.MFServiceCallback
import vn.tormerel.services.MFServiceTask
import vn.tormerel.services.MFServicesOptions
import vn.tormerel.services.direction.internal.DirectionService
import vn.tormerel.services.internal.MFServicesImp

/**
 * Service for calculating directions.
 */
class MFDirectionService(options: MFServicesOptions) {

  private val services = MFServicesImp(options)

  fun calculate(
      options: MFRouteOptions,
      callback: MFServiceCallback<Array<MFRoute>>
  ): MFServiceTask? {
    // Passes options.clone() rather than the caller's own object.
    return DirectionService.enqueueCall(services.accessKey, options.clone(), callback)
  }
}
