/*
 * Callback that TimezoneAdapter calls with the time zone of a tapped row.
 */
package app.velrania.teamlink.view.adapter

import app.velrania.teamlink.middleware.model.MyTimeZone

interface TimezoneItemClickListener {
    fun onClick(item: MyTimeZone)
}
