@file:JvmName("ElementRowKt")

package vn.tormerel.services.distancematrix.internal.model

import vn.tormerel.services.distancematrix.model.MFElement

/**
 * A null distance or duration stays null in MFElement.
 */
internal fun ElementRow.toElementRowDomainModel(): MFElement {
	return MFElement(
		distance?.toInfoDomainModel(),
		duration?.toInfoDomainModel(),
		status
	)
}
