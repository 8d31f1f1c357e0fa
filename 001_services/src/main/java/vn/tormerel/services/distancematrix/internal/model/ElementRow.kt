package vn.tormerel.services.distancematrix.internal.model

/**
 * Every field may be null; status is kept as the raw string.
 */
internal data class ElementRow(
	val distance: InfoDataModel?,
	val duration: InfoDataModel?,
	val status: String?
)
