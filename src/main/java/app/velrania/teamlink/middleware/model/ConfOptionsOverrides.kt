/*
 * Gson-mapped overrides for conference options; each part stays null unless its JSON key supplies
 * it.
 */
package app.velrania.teamlink.middleware.model

import com.google.gson.annotations.SerializedName

data class ConfOptionsOverrides(
    @SerializedName("testing")
    var testing: Testing? = null,
    @SerializedName("deploymentInfo")
    var deploymentInfo: DeploymentInfo? = null
)
