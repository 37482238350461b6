/*
 * Sends the profile ids to delete under the profile_id_list key.
 */
package app.velrania.teamlink.middleware.api.request

import com.google.gson.annotations.SerializedName

class DeleteContactsRequest(@SerializedName("profile_id_list") private val profileIdList: List<String>)
