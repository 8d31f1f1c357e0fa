package vn.tormerel.services.direction

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import vn.tormerel.types.MFLocationCoordinate

/**
 * Điểm Waypoint.
 *
 * @param coordinate
 * @param name
 */
@Parcelize
class MFWaypoint(var coordinate: MFLocationCoordinate,
                 var name: String = ""
) : Parcelable {

    /**
     * Sao chép đối tượng thành một đối tượng mới.
     *
     * @return Đối tượng mới.
     */
    fun clone() : MFWaypoint {
        // The clone gets a new coordinate and a new String instance, so it shares no object with
        // the original.
        val sCoordinate = MFLocationCoordinate(coordinate.latitude, coordinate.longitude)
        return MFWaypoint(sCoordinate, name.toCharArray().let(::String))
    }
}
