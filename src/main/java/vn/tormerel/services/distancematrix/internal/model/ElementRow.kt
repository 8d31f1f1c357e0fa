/*
 * Holds one matrix element and maps it to the public MFElement, converting whichever of distance
 * and duration are present and passing nulls through.
 */
package vn.tormerel.services.distancematrix.internal.model

import vn.tormerel.services.distancematrix.model.MFElement

internal data class ElementRow(
	val distance: InfoDataModel?,
	val duration: InfoDataModel?,
	val status: String?
)

internal fun ElementRow.toElementRowDomainModel(): MFElement {
	return MFElement(
		distance?.toInfoDomainModel(),
		duration?.toInfoDomainModel(),
		status
	)
}
