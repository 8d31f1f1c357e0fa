/*
 * Parses a place-detail JSON object into a read-only data model with nested metadata, photo and
 * address-component records, then converts it into an MFPlaceDetail domain object. The outer
 * companion's fromJson reads the scalar fields through JsonParser and builds the location with
 * Route.LatLng.fromJson. It walks each JSON array and hands every element to the matching nested
 * fromJson factory. The toPlaceDetailModel extension then runs each nested record through its
 * internal converter and turns the lists into arrays for the domain type.
 */
package vn.tormerel.services.place.internal.model

import org.json.JSONObject
import vn.tormerel.services.direction.internal.Route
import vn.tormerel.services.internal.JsonParser
import vn.tormerel.services.place.MFPlaceDetail

/**
 * Every field is nullable, so consumers must handle absent values; the list fields are null rather
 * than empty when their JSON array is missing or has no elements.
 */
class PlaceDetailDataModel(
    val id: String?,
    val name: String?,
    val address: String?,
    val location: Route.LatLng?,
    val types: List<String>?,
    val desc: String?,
    val tags: List<String>?,
    val metadatas: List<Metadata>?,
    val photos: List<PhotoInfo>?,
    val addressComponents: List<AddressComponent>?,
    val objectId: String?
) {

    /**
     * Mirrors one element of the "metadata" JSON array.
     */
    data class Metadata(
        val id: String?,
        val name: String?,
        val type: String?,
        val content: String?,
        val order: Int?
    ) {

        /**
         * Passes the fields by position, so their order must match the MFPlaceDetail.Metadata
         * constructor.
         */
        internal fun toMetadataDomainModel(): MFPlaceDetail.Metadata {
            return MFPlaceDetail.Metadata(
                id,
                name,
                type,
                content,
                order
            )
        }

        companion object {
            @JvmStatic
            fun fromJson(jsonObject: JSONObject): Metadata {
                val id = JsonParser.getString("id", jsonObject)
                val name = JsonParser.getString("name", jsonObject)
                val type = JsonParser.getString("type", jsonObject)
                val content = JsonParser.getString("content", jsonObject)
                // Only order is read as an integer; the other metadata fields are read as strings.
                val order = JsonParser.getInt("order", jsonObject)
                return Metadata(
                    id,
                    name,
                    type,
                    content,
                    order
                )
            }
        }
    }

    /**
     * Holds one element of the "photos" array.
     */
    data class PhotoInfo(
        val url: String?,
        val name: String?
    ) {

        internal fun toPhotoInfoDomain(): MFPlaceDetail.PhotoInfo {
            return MFPlaceDetail.PhotoInfo(
                url,
                name
            )
        }

        companion object {
            @JvmStatic
            fun fromJson(jsonObject: JSONObject): PhotoInfo {
                val url = JsonParser.getString("url", jsonObject)
                val name = JsonParser.getString("name", jsonObject)
                return PhotoInfo(
                    url,
                    name
                )
            }
        }
    }

    /**
     * Holds one element of the "addressComponents" array, with code, type and name kept as
     * strings.
     */
    data class AddressComponent(
        val code: String?,
        val type: String?,
        val name: String?
    ) {
        /**
         * Passes the fields by position to MFPlaceDetail.AddressComponent, so the argument order
         * must stay aligned with that constructor.
         */
        internal fun toAddressComponentDomainModel(): MFPlaceDetail.AddressComponent {
            return MFPlaceDetail.AddressComponent(
                code,
                type,
                name
            )
        }

        companion object {
            @JvmStatic
            fun fromJson(jsonObject: JSONObject): AddressComponent {
                val code = JsonParser.getString("code", jsonObject)
                val type = JsonParser.getString("type", jsonObject)
                val name = JsonParser.getString("name", jsonObject)
                return AddressComponent(
                    code,
                    type,
                    name
                )
            }
        }
    }

    companion object {
        @JvmStatic
        fun fromJson(jsonObject: JSONObject): PlaceDetailDataModel {
            val id = JsonParser.getString("id", jsonObject)
            val name = JsonParser.getString("name", jsonObject)
            val address = JsonParser.getString("address", jsonObject)
            val locationJson = JsonParser.getJsonObject("location", jsonObject)
            // The nested location object goes straight to Route.LatLng.fromJson, and its result
            // becomes the location field.
            val location = Route.LatLng.fromJson(locationJson)
            // The JSON key is "description", but the field is named desc.
            val desc = JsonParser.getString("description", jsonObject)
            val objectId = JsonParser.getString("objectId", jsonObject)

            // Empty arrays yield a null list rather than an empty one
            var types: MutableList<String>? = null
            val typesArray = JsonParser.getJsonArray("types", jsonObject)
            if (typesArray != null) {
                // For example, "types": ["cafe","bar"] gives a two-element list, while "types": []
                // leaves types null and the loop runs zero times.
                types = if (typesArray.length() > 0) ArrayList() else null
                val typesArrayLen = typesArray.length()
                for (i in 0 until typesArrayLen) {
                    val type = typesArray.getString(i)
                    // The safe call is needed because types is a nullable var, even though it is
                    // non-null whenever the loop body runs.
                    types?.add(type)
                }
            }

            var tags: MutableList<String>? = null
            val tagsArray = JsonParser.getJsonArray("tags", jsonObject)
            if (tagsArray != null) {
                tags = if (tagsArray.length() > 0) ArrayList() else null
                val tagsArrayLen = tagsArray.length()
                for (i in 0 until tagsArrayLen) {
                    val tag = tagsArray.getString(i)
                    tags?.add(tag)
                }
            }

            var metadatas: MutableList<Metadata>? = null
            // The JSON key is singular "metadata", while the field is metadatas.
            val metadatasArray = JsonParser.getJsonArray("metadata", jsonObject)
            if (metadatasArray != null) {
                metadatas = if (metadatasArray.length() > 0) ArrayList() else null
                val metadatasArrayLen = metadatasArray.length()
                for (i in 0 until metadatasArrayLen) {
                    // org.json's getJSONObject throws JSONException for a non-object element,
                    // which aborts the whole parse rather than skipping that entry.
                    val metadataObject = metadatasArray.getJSONObject(i)
                    val metadata = Metadata.fromJson(metadataObject)
                    metadatas?.add(metadata)
                }
            }

            var photos: MutableList<PhotoInfo>? = null
            val photosArray = JsonParser.getJsonArray("photos", jsonObject)
            if (photosArray != null) {
                photos = if (photosArray.length() > 0) ArrayList() else null
                val photosArrayLen = photosArray.length()
                for (i in 0 until photosArrayLen) {
                    val photoObject = photosArray.getJSONObject(i)
                    val photo = PhotoInfo.fromJson(photoObject)
                    photos?.add(photo)
                }
            }

            var addressComponents: MutableList<AddressComponent>? = null
            val addressComponentsArray = JsonParser.getJsonArray("addressComponents", jsonObject)
            if (addressComponentsArray != null) {
                // Uses the same empty-to-null rule as the other arrays, so an empty
                // addressComponents array gives a null list.
                addressComponents = if (addressComponentsArray.length() > 0) ArrayList() else null
                val addressComponentsArrayLen = addressComponentsArray.length()
                for (i in 0 until addressComponentsArrayLen) {
                    val addressComponentObject = addressComponentsArray.getJSONObject(i)
                    val addressComponent = AddressComponent.fromJson(addressComponentObject)
                    addressComponents?.add(addressComponent)
                }
            }

            // Arguments are positional and must follow the constructor's parameter order, where
            // objectId comes last and desc sits between types and tags.
            return PlaceDetailDataModel(
                id,
                name,
                address,
                location,
                types,
                desc,
                tags,
                metadatas,
                photos,
                addressComponents,
                objectId
            )
        }
    }
}

/**
 * Each nullable list becomes a nullable array, so a null list gives a null array and never an
 * empty one.
 */
fun PlaceDetailDataModel.toPlaceDetailModel(): MFPlaceDetail {
    // toLocationCoordinate is called only when a location was parsed; otherwise the coordinate is
    // null.
    val coordinate =  this.location?.toLocationCoordinate()
    // Metadata keeps the JSON array order and is not sorted by its order field.
    var metadataArray = this.metadatas?.map { it.toMetadataDomainModel() }?.toTypedArray()
    val componentArray = this.addressComponents?.map { it.toAddressComponentDomainModel() }?.toTypedArray()
    val typeArray = this.types?.toTypedArray()

    val photoArray = this.photos?.map { it.toPhotoInfoDomain() }?.toTypedArray()
    val tagArray = this.tags?.toTypedArray()

    // The positional argument order here must match the MFPlaceDetail constructor, and the string
    // fields are passed through unchanged.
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
