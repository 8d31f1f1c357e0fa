@file:JvmName("PlaceDataModelKt")

package vn.tormerel.services.internal.model

import vn.tormerel.services.MFPlace

/**
 * Null types stay null; otherwise they are copied into an array in list order.
 */
internal fun PlaceDataModel.toPlaceDomainModel(): MFPlace {
    return MFPlace(
        id, name, address, location,
        types?.toTypedArray()
    )
}
