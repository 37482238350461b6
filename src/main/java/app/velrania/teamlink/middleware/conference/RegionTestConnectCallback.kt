/*
 * Records one region speed-test result. The fastest positive connect time picks the region. Once
 * all JVBs in the list have answered, an unset region falls back to the default before the entry
 * check finishes.
 */
package app.velrania.teamlink.middleware.conference

import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.response.EnterRoomResponse
import app.velrania.teamlink.middleware.api.response.Jvb
import app.velrania.teamlink.middleware.log.CLog

class RegionTestConnectCallback(val jvb: Jvb, private val component: ConferenceComponent, private val data: EnterRoomResponse) : ApiHandler.ConnectTimeCallback {
    override fun onConnect(time: Long) {
        CLog.i("${ConferenceComponent.TAG} region test region:${jvb.region} url:${jvb.speedTest} onConnect: $time")
        // The JVBs answer on several network threads; the lock keeps the count and the best region
        // consistent, so onEntryChecked runs exactly once.
        synchronized(component) { component.run {
            regionTestCount++
            if (time > 0L && (time < regionConnectTime || regionConnectTime == 0L)) {
                regionConnectTime = time
                region = jvb.region ?: ""
            }
            if (regionTestCount == data.octo?.jvbList?.size) {
                if (component.region.isBlank()) {
                    component.region = data.octo?.defaultRegion ?: ""
                }
                component.onEntryChecked()
            }
        } }
    }
}
