// Stand-in for the maps SDK's polyline helper, which can't be had here: decodes the standard
// encoded-polyline format at precision 1e5.
package vn.tormerel.utils

import vn.tormerel.types.MFLocationCoordinate

object Polyline {
    fun decode(encoded: String): List<MFLocationCoordinate> {
        val coordinates = ArrayList<MFLocationCoordinate>()
        var index = 0
        var lat = 0
        var lng = 0
        fun next(): Int {
            var result = 0
            var shift = 0
            var b: Int
            do {
                b = encoded[index++].code - 63
                result = result or ((b and 0x1f) shl shift)
                shift += 5
            } while (b >= 0x20)
            return if (result and 1 != 0) (result shr 1).inv() else result shr 1
        }
        while (index < encoded.length) {
            lat += next()
            lng += next()
            coordinates.add(MFLocationCoordinate(lat / 1e5, lng / 1e5))
        }
        return coordinates
    }
}
