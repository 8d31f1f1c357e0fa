/*
 * Exercises route calculation through MFDirection and MFDirectionService, and the cloning of
 * MFRouteOptions. Each call gets a fresh Outcome as its callback: result() yields the successful
 * array, and await() is used where an error code and message are checked. Coordinates are compared
 * by equality after the round trip, so the fixed points must match exactly.
 */
package vn.tormerel.services

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import vn.tormerel.services.direction.MFDirection
import vn.tormerel.services.direction.MFDirectionOptions
import vn.tormerel.services.direction.MFDirectionService
import vn.tormerel.services.direction.MFManeuver
import vn.tormerel.services.direction.MFRoute
import vn.tormerel.services.direction.MFRouteOptions
import vn.tormerel.services.direction.MFTravelMode
import vn.tormerel.services.direction.MFWaypoint
import vn.tormerel.types.MFLocationCoordinate

@RunWith(RobolectricTestRunner::class)
class DirectionTest {
    // Five decimals, the precision of an encoded polyline.
    private val hoanKiem = MFLocationCoordinate(21.02876, 105.85226)
    private val opera = MFLocationCoordinate(21.02425, 105.85766)
    private val templeOfLiterature = MFLocationCoordinate(21.02935, 105.83581)
    private val longBien = MFLocationCoordinate(21.04343, 105.85886)

    private fun routeOptions(vararg points: MFLocationCoordinate) = MFRouteOptions.Builder().mode(MFTravelMode.FOOT)
        .waypoints(points.map { MFWaypoint(it) }.toTypedArray()).build()

    private fun direction(): MFDirection {
        servicesOptions()
        return MFDirection(MFDirectionOptions.Builder(RuntimeEnvironment.getApplication()).accessKey("test-key").build())
    }

    @Test
    fun directionHasALegPerPairOfWaypoints() {
        val options = routeOptions(hoanKiem, opera, templeOfLiterature)
        // single() fails unless exactly one route comes back. Three waypoints give two legs,
        // paired in order: hoanKiem to opera, then opera to templeOfLiterature.
        val route = Outcome<Array<MFRoute>>().also { direction().calculate(options, it) }.result().single()
        assertEquals(listOf(hoanKiem, opera, templeOfLiterature), route.overviewCoordinates.toList())
        assertEquals(listOf(hoanKiem, opera, templeOfLiterature), route.snappedCoordinates.toList())
        assertEquals(listOf(hoanKiem to opera, opera to templeOfLiterature), route.legs.map { it.startCoordinate to it.endCoordinate })
        // Each leg must hold exactly one step; the first leg's step departs and the second goes
        // straight on.
        val steps = route.legs.map { it.steps.single() }
        assertEquals(listOf(MFManeuver.DEPART, MFManeuver.STRAIGHT), steps.map { it.maneuver })
        assertEquals(listOf(opera, templeOfLiterature), steps[1].coordinates.toList())
        assertEquals(MFTravelMode.FOOT, steps[0].mode)
        // The route total must equal the sum of its leg distances within a delta of 1.0; any
        // missing distance or value throws at a !!.
        assertEquals(route.legs.sumOf { it.distance!!.value!! }, route.distance!!.value!!, 1.0)
        assertNotSame(options, route.options)

        val one = Outcome<Array<MFRoute>>().also { direction().calculate(routeOptions(hoanKiem), it) }.await()
        assertEquals("invalid_request", one.code)
    }

    @Test
    fun directionServiceSendsMiddleWaypointsAsPoints() {
        val options = routeOptions(hoanKiem, opera, templeOfLiterature, longBien)
        val route = Outcome<Array<MFRoute>>().also { MFDirectionService(servicesOptions()).calculate(options, it) }
            .result().single()
        // Leg starts plus the last leg's end must rebuild all four inputs in order, so both middle
        // points become leg boundaries.
        assertEquals(listOf(hoanKiem, opera, templeOfLiterature, longBien), route.legs.map { it.startCoordinate } + route.legs.last().endCoordinate)
    }

    @Test
    fun abortCancelsTheRetrofitCall() {
        val outcome = Outcome<Array<MFRoute>>()
        // abort() runs right after calculate returns, and the !! assumes a task was returned. The
        // cancelled call must still reach the callback, as an error with code "error" and message
        // "Canceled".
        direction().calculate(routeOptions(hoanKiem, opera), outcome)!!.abort()
        assertEquals("error", outcome.await().code)
        assertEquals("Canceled", outcome.message)
    }

    @Test
    fun cloneSharesNothingWithTheOriginal() {
        // language and weighting are set after build(), so clone() must carry fields changed later
        // as well.
        val options = routeOptions(hoanKiem, opera).apply { weighting = MFRoute.Weighting.FASTEST; language = "en" }
        val copy = options.clone()
        assertNotSame(options.waypoints, copy.waypoints)
        // Each waypoint and its coordinate must be new objects that are still equal by value, so
        // the copy is deep.
        for (i in options.waypoints.indices) {
            assertNotSame(options.waypoints[i], copy.waypoints[i])
            assertNotSame(options.waypoints[i].coordinate, copy.waypoints[i].coordinate)
            assertEquals(options.waypoints[i].coordinate, copy.waypoints[i].coordinate)
        }
        assertEquals(listOf(MFTravelMode.FOOT, "en", MFRoute.Weighting.FASTEST), listOf(copy.mode, copy.language, copy.weighting))
    }
}
