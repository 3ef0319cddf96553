/*
 * A Runnable that reports to the guard state, then has its OrderMapFragment owner adjust pass-by
 * positions for the stored locations and show them as order points.
 */
package app.map.base2

import com.briletia.passenger.base.entity.vo.LocationVO

/**
 * 地图显示定位点
 */
public class RouteLocationTask:Runnable{
    val owner:OrderMapFragment
    val locations:Array<LocationVO>
    val animate:Boolean
    val source:String

    public constructor(target:OrderMapFragment, locationVOS:Array<LocationVO>, isAnimate:Boolean, source:String) {
        owner = target
        locations = locationVOS
        animate = isAnimate
        this.source = source
    }

    public override fun run(){
        checkGuardState()
        // This runs before showOrderPoints, which then receives the same locations array.
        owner.adjustPassbyPositions(locations)
        owner.showOrderPoints(animate, locations, source)
    }
}
