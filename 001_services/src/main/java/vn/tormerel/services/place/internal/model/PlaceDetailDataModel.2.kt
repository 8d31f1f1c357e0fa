package vn.tormerel.services.place.internal.model

import vn.tormerel.services.place.MFPlaceDetail

/**
 * Each optional list becomes a typed array, but a missing list stays null rather than empty, so
 * MFPlaceDetail gets null for absent fields.
 */
fun PlaceDetailDataModel.toPlaceDetailModel(): MFPlaceDetail {
    val coordinate =  this.location?.toLocationCoordinate()
    var metadataArray = this.metadatas?.map { it.toMetadataDomainModel() }?.toTypedArray()
    val componentArray = this.addressComponents?.map { it.toAddressComponentDomainModel() }?.toTypedArray()
    val typeArray = this.types?.toTypedArray()

    val photoArray = this.photos?.map { it.toPhotoInfoDomain() }?.toTypedArray()
    val tagArray = this.tags?.toTypedArray()

    return MFPlaceDetail(this.id,
        this.name,
        this.address,
        coordinate,
        typeArray,
        this.desc,
        tagArray,
        metadataArray,
        photoArray,
        componentArray,
        this.objectId
    )
}
