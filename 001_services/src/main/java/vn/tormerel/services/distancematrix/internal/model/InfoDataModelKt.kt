@file:JvmName("InfoDataModelKt")

package vn.tormerel.services.distancematrix.internal.model

import vn.tormerel.services.distancematrix.model.MFDistanceMatrix

/**
 * Copies text and value unchanged; value is not converted or rounded.
 */
internal fun InfoDataModel.toInfoDomainModel(): MFDistanceMatrix.Info {
	return MFDistanceMatrix.Info(
		text,
		value
	)
}
