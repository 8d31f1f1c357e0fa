@file:JvmName("InfoDataModelKt")

package vn.tormerel.services.direction.internal

import vn.tormerel.services.direction.MFRoute

/**
 * Converts an [InfoDataModel] to an [MFRoute.Info] domain object
 */
internal fun InfoDataModel.toInfoDomainModel() : MFRoute.Info {
  // Both fields are passed through unchanged, so null text or value reaches MFRoute.Info as null.
  return MFRoute.Info(
      text,
      value
  )
}
