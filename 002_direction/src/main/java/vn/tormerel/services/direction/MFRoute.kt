/*
 * Describes a computed route as a Parcelable tree in which a route holds legs, each leg holds
 * steps, and each step holds its own coordinate path. Text-and-number measurement pairs sit at
 * every level, and @Parcelize generates the parceling code for each class.
 */
package vn.tormerel.services.direction

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import vn.tormerel.types.MFLocationCoordinate

/**
 * As a plain class, not a data class, equality is by reference.
 */
@Parcelize
class MFRoute (
	var summary : String?,
	var overviewCoordinates : Array<MFLocationCoordinate>,
	var legs : Array<Leg>,
	var distance : Info?,
	var duration : Info?,
	var snappedCoordinates : Array<MFLocationCoordinate>,
	var waypoints : Array<MFWaypoint>,
	var mode : MFTravelMode
) : Parcelable {

	/**
	 * Generated equals compares the steps array by reference.
	 */
	@Parcelize
	data class Leg (
		var distance : Info?,
		var duration : Info?,
		var startAddress : String?,
		var endAddress : String?,
		var startCoordinate: MFLocationCoordinate?,
		var endCoordinate: MFLocationCoordinate?,
		var steps : Array<Step>
	) : Parcelable

	/**
	 * Mode is nullable here, unlike the route's.
	 */
	@Parcelize
	data class Step (
		var instruction : String?,
		var maneuver : MFManeuver?,
		var distance : Info?,
		var duration : Info?,
		var startCoordinate: MFLocationCoordinate?,
		var endCoordinate: MFLocationCoordinate?,
		var path : Array<MFLocationCoordinate>,
		var streetName : String?,
		var mode : MFTravelMode?
	) : Parcelable

	/**
	 * Either the text or the value may be missing.
	 */
	@Parcelize
	data class Info (
		var text: String?,
		var value: Double?
	) : Parcelable

}
