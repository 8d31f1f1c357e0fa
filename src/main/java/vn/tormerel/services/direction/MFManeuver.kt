/*
 * Lists the maneuver kinds the direction service can name, as an enum whose constants Gson fills
 * from JSON strings through @SerializedName. Each constant keeps the same string in its maneuver
 * property, so code can read back the exact wire value. @Parcelize makes the enum Parcelable so a
 * maneuver can be written into Android Parcels.
 */
package vn.tormerel.services.direction

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
enum class MFManeuver(val maneuver: String) : Parcelable {
    /**
     * Matching is on the exact string, so DEPART needs the trailing '-' in "depart-"; plain
     * "depart" has no constant here.
     */
    @SerializedName("depart-")
    DEPART("depart-"),
    @SerializedName("depart-left")
    DEPART_LEFT("depart-left"),
    @SerializedName("depart-right")
    DEPART_RIGHT("depart-right"),

    /**
     * TURN_STRAIGHT and STRAIGHT are separate constants with different wire strings, so each must
     * be handled on its own.
     */
    @SerializedName("turn-straight")
    TURN_STRAIGHT("turn-straight"),
    @SerializedName("straight")
    STRAIGHT("straight"),
    @SerializedName("turn-left")
    TURN_LEFT("turn-left"),
    @SerializedName("turn-right")
    TURN_RIGHT("turn-right"),

    @SerializedName("roundabout-left")
    ROUNDABOUT_LEFT("roundabout-left"),
    @SerializedName("roundabout-right")
    ROUNDABOUT_RIGHT("roundabout-right"),

    @SerializedName("keep-left")
    KEEP_LEFT("keep-left"),
    @SerializedName("keep-right")
    KEEP_RIGHT("keep-right"),

    @SerializedName("turn-sharp-left")
    TURN_SHARP_LEFT("turn-sharp-left"),
    @SerializedName("turn-sharp-right")
    TURN_SHARP_RIGHT("turn-sharp-right"),
    @SerializedName("turn-slight-left")
    TURN_SLIGHT_LEFT("turn-slight-left"),
    @SerializedName("turn-slight-right")
    TURN_SLIGHT_RIGHT("turn-slight-right"),

    /**
     * Some wire values contain a space, as in "end of road-left"; Gson matches it whole to
     * END_OF_ROAD_LEFT, space included.
     */
    @SerializedName("end of road-left")
    END_OF_ROAD_LEFT("end of road-left"),
    @SerializedName("end of road-right")
    END_OF_ROAD_RIGHT("end of road-right"),

    @SerializedName("new name-slight-left")
    NEW_NAME_SLIGHT_LEFT("new name-slight-left"),
    @SerializedName("new name-slight-right")
    NEW_NAME_SLIGHT_RIGHT("new name-slight-right"),
    @SerializedName("new name-left")
    NEW_NAME_LEFT("new name-left"),
    @SerializedName("new name-straight")
    NEW_NAME_STRAIGHT("new name-straight"),
    @SerializedName("new name-right")
    NEW_NAME_RIGHT("new name-right"),

    @SerializedName("fork-slight-left")
    FORK_SLIGHT_LEFT("fork-slight-left"),
    @SerializedName("fork-slight-right")
    FORK_SLIGHT_RIGHT("fork-slight-right"),

    @SerializedName("continue-left")
    CONTINUE_LEFT("continue-left"),
    @SerializedName("continue-right")
    CONTINUE_RIGHT("continue-right"),

    @SerializedName("roundabout-slight-left")
    ROUNDABOUT_SLIGHT_LEFT("roundabout-slight-left"),
    @SerializedName("roundabout-slight-right")
    ROUNDABOUT_SLIGHT_RIGHT("roundabout-slight-right"),

    @SerializedName("on ramp-slight-left")
    ON_RAMP_SLIGHT_LEFT("on ramp-slight-left"),
    @SerializedName("on ramp-slight-right")
    ON_RAMP_SLIGHT_RIGHT("on ramp-slight-right"),

    @SerializedName("on ramp-left")
    ON_RAMP_LEFT("on ramp-left"),
    @SerializedName("on ramp-right")
    ON_RAMP_RIGHT("on ramp-right"),

    @SerializedName("merge-slight-left")
    MERGE_SLIGHT_LEFT("merge-slight-left"),
    @SerializedName("merge-slight-right")
    MERGE_SLIGHT_RIGHT("merge-slight-right"),

    @SerializedName("continue-slight-left")
    CONTINUE_SLIGHT_LEFT("continue-slight-left"),
    @SerializedName("continue-slight-right")
    CONTINUE_SLIGHT_RIGHT("continue-slight-right"),

    @SerializedName("arrive-left")
    ARRIVE_LEFT("arrive-left"),
    @SerializedName("arrive-right")
    ARRIVE_RIGHT("arrive-right"),
    /**
     * ARRIVE, like DEPART, is keyed by a string ending in '-', while FINISH below uses a name with
     * no side part.
     */
    @SerializedName("arrive-")
    ARRIVE("arrive-"),

    @SerializedName("off ramp-slight-left")
    OFF_RAMP_SLIGHT_LEFT("off ramp-slight-left"),
    @SerializedName("off ramp-slight-right")
    OFF_RAMP_SLIGHT_RIGHT("off ramp-slight-right"),

    @SerializedName("rotary-slight-left")
    ROTARY_SLIGHT_LEFT("rotary-slight-left"),
    @SerializedName("rotary-slight-right")
    ROTARY_SLIGHT_RIGHT("rotary-slight-right"),

    @SerializedName("roundabout-straight")
    ROUNDABOUT_STRAIGHT("roundabout-straight"),

    /**
     * FINISH is the last constant; a JSON value not spelled exactly as one of the names above
     * finds no constant here.
     */
    @SerializedName("finish")
    FINISH("finish")
}
