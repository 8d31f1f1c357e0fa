/*
 * Turns one place object of a search response into a parcelable Place, with nested Geometry and
 * PhotoDetail records that each convert to their MFPlace counterparts. Place.fromJson reads the
 * scalar fields, hands the location, photo and geometry objects to their own fromJson, and copies
 * the string arrays element by element.
 */
package vn.tormerel.services.search.internal

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import org.json.JSONObject
import vn.tormerel.services.direction.internal.Route
import vn.tormerel.services.internal.JsonParser
import vn.tormerel.services.search.MFPlace

@Parcelize
internal class Place(
        var id: String?,
        var objectId: String?,
        var name: String?,
        var address: String?,
        var location: Route.LatLng?,
        var types: Array<String>?,
        var photos: Array<PhotoDetail>?,
        var tags: Array<String>?,
        var geometry: Geometry?
): Parcelable {

    @Parcelize
    internal data class Geometry(
            var type: String?
    ): Parcelable {

        companion object {
            /**
             * A null object yields a Geometry with a null type instead of failing, so
             * Place.fromJson can pass a missing geometry straight through.
             */
            fun fromJson(jsonObject: JSONObject?): Geometry {
                if (jsonObject == null) {
                    return Geometry(null)
                }
                val type = JsonParser.getString("type", jsonObject)
                return Geometry(type)
            }
        }

        /**
         * Maps to MFPlace.Geometry by copying the type; getPhotoDetail does the same for url and
         * name.
         */
        fun getGeometry(): MFPlace.Geometry {
            return MFPlace.Geometry(type)
        }

    }

    @Parcelize
    internal data class PhotoDetail(
            var url: String?,
            var name: String?
    ): Parcelable {

        companion object {
            /**
             * Null input gives a PhotoDetail whose url and name are both null.
             */
            fun fromJson(jsonObject: JSONObject?): PhotoDetail {
                if (jsonObject == null) {
                    return PhotoDetail(null, null)
                }
                val url = JsonParser.getString("url", jsonObject)
                val name = JsonParser.getString("name", jsonObject)
                return PhotoDetail(url, name)
            }
        }

        fun getPhotoDetail(): MFPlace.PhotoDetail {
            return MFPlace.PhotoDetail(url, name)
        }

    }

    companion object {
        fun fromJson(jsonObject: JSONObject): Place {
            val id = JsonParser.getString("id", jsonObject)
            val objectId = JsonParser.getString("objectId", jsonObject)
            val name = JsonParser.getString("name", jsonObject)
            val address = JsonParser.getString("address", jsonObject)
            val locationJson = JsonParser.getJsonObject("location", jsonObject)
            val location = Route.LatLng.fromJson(locationJson)

            val types = mutableListOf<String>()
            val typesJson = JsonParser.getJsonArray("types", jsonObject)
            // A missing types array counts as zero, so the loop is skipped and the !! below is
            // reached only when typesJson is non-null; for example ["cafe","bar"] gives a count of
            // 2 and a two-element array, while no array gives an empty array, not null.
            val typesCount = typesJson?.length() ?: 0
            for (index in 0 until typesCount) {
                val type = typesJson!!.getString(index)
                types.add(type)
            }

            val photos = mutableListOf<PhotoDetail>()
            val photosJson = JsonParser.getJsonArray("photos", jsonObject)
            val photosCount = photosJson?.length() ?: 0
            for (index in 0 until photosCount) {
                // Each photo entry must be a JSON object; org.json's getJSONObject throws for any
                // other value, and nothing in this method catches it.
                val photoJson = photosJson!!.getJSONObject(index)
                val photo = PhotoDetail.fromJson(photoJson)
                photos.add(photo)
            }

            val tags = mutableListOf<String>()
            val tagsJson = JsonParser.getJsonArray("tags", jsonObject)
            val tagsCount = tagsJson?.length() ?: 0
            for (index in 0 until tagsCount) {
                val tag = tagsJson!!.getString(index)
                tags.add(tag)
            }

            val geometryJson = JsonParser.getJsonObject("geometry", jsonObject)
            val geometry = Geometry.fromJson(geometryJson)

            // The lists become arrays here, so types, photos and tags are non-null when built by
            // fromJson, even though the constructor allows null.
            return Place(
                    id,
                    objectId,
                    name,
                    address,
                    location,
                    types.toTypedArray(),
                    photos.toTypedArray(),
                    tags.toTypedArray(),
                    geometry
            )
        }
    }

}
