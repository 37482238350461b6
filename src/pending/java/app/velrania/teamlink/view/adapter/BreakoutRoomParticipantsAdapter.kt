package app.velrania.teamlink.view.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter

import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.ItemBreakoutChildBinding
import app.velrania.teamlink.databinding.ItemBreakoutGroupBinding
import app.velrania.teamlink.middleware.conference.ConferenceComponent
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.BreakoutRoom
import app.velrania.teamlink.middleware.model.BreakoutRoomModel
import app.velrania.teamlink.middleware.model.ConfStatus
import app.velrania.teamlink.middleware.model.InternalRoomType

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

/**
 * Expandable list with one group per breakout room and one child per participant id in that room.
 */
class BreakoutRoomParticipantsAdapter(
    val context: Context,
    var roomList: ArrayList<BreakoutRoom>,
    val layoutInflater: LayoutInflater,
    val conferenceComponent: ConferenceComponent,
    val expandClickListener: ExpandClickListener
) : BaseExpandableListAdapter() {

    interface ExpandClickListener {
        fun onGroupLayoutClick(position: Int, isExpand: Boolean)
        fun onGroupMoreButtonClick(breakoutRoomId : String)
        fun onChildMoveToClick(clientId : String,breakoutRoomId: String)
    }

    private val glideOptions = RequestOptions().transform(CircleCrop())

    /**
     * Swaps in the new list by reference and redraws every row; the adapter keeps reading from the
     * list it is given.
     */
    fun refreshData(list : ArrayList<BreakoutRoom>){
        this.roomList = list
        notifyDataSetChanged()
    }

    override fun getGroupCount(): Int = roomList.size

    override fun getChildrenCount(groupPosition: Int): Int = roomList[groupPosition].participantIds.size

    override fun getGroup(groupPosition: Int): Any = roomList[groupPosition]

    override fun getChild(groupPosition: Int, childPosition: Int): Any = roomList[groupPosition].participantIds[childPosition]

    /**
     * Ids are plain positions, and hasStableIds() is false, so an id does not follow a room or
     * participant across refreshes.
     */
    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        // A new row is inflated on every call and convertView is ignored, so no state carries over
        // from a previous row.
        val groupRoomBinding = ItemBreakoutGroupBinding.inflate(layoutInflater)
        if (isExpanded){
            groupRoomBinding.ivArrow.setImageResource(R.drawable.ic_arrow_down)
        }else {
            groupRoomBinding.ivArrow.setImageResource(R.drawable.ic_arrow_right)
        }

        val room = roomList[groupPosition]
        var roomName = room.name
        // The joined label is added only while the local user is inside a breakout room and that
        // room is this group.
        if (conferenceComponent.inMeetingRoomType == InternalRoomType.BREAKOUT && room.id == conferenceComponent.inMeetingRoomId) {
            roomName = context.resources.getString(R.string.joined, roomName)
        }
        groupRoomBinding.tvName.text = roomName
        groupRoomBinding.tvSize.text = room.participantIds.count().toString()
        // A room with an empty id hides the more button and shows its name in red. INVISIBLE keeps
        // the button's space so rows stay aligned.
        if (room.id.isEmpty()) {
            groupRoomBinding.ivMore.visibility = View.INVISIBLE
            groupRoomBinding.tvName.setTextColor(context.resources.getColor(R.color.red_rusty))
        } else {
            groupRoomBinding.ivMore.visibility = View.VISIBLE
            groupRoomBinding.tvName.setTextColor(context.resources.getColor(R.color.black))
        }

        groupRoomBinding.ivMore.setOnClickListener {
            expandClickListener.onGroupMoreButtonClick(room.id)
        }

        groupRoomBinding.root.setOnClickListener {
            // Passes the expanded state from bind time; the listener decides whether to expand or
            // collapse.
            expandClickListener.onGroupLayoutClick(groupPosition,isExpanded)
        }
        return groupRoomBinding.root
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        val childRoomBinding = ItemBreakoutChildBinding.inflate(layoutInflater)
        val participantIds = roomList[groupPosition].participantIds
        // If the position is past the current participant list, an empty row is returned instead
        // of throwing.
        if (participantIds.size > childPosition) {
            val clientId = participantIds[childPosition]
            val participant = conferenceComponent.getBreakoutParticipantByClientId(clientId)
            if (participant != null) {
                // A missing or empty avatar URL shows the default avatar directly. Otherwise Glide
                // loads a circle-cropped image with that avatar as the placeholder.
                if (!participant.avatarUrl.isNullOrEmpty()) {
                    Glide.with(context)
                        .load(participant.avatarUrl)
                        .apply(glideOptions)
                        .placeholder(R.drawable.ic_avatar)
                        .into(childRoomBinding.ivAvatar)
                }else{
                    childRoomBinding.ivAvatar.setImageResource(R.drawable.ic_avatar)
                }
                val room = roomList[groupPosition]

                // Joined state
                val breakoutRoomModel = ConfStatus.breakoutRoomModel
                // The not-joined marker needs all three: breakout in progress, participant not
                // JOINED, and a room with a non-empty id.
                if (breakoutRoomModel?.stats == BreakoutRoomModel.BreakoutStats.IS_IN_PROGRESS && participant.breakoutRoomState != BreakoutRoom.Status.JOINED && room.id.isNotEmpty()) {
                    childRoomBinding.tvName.ellipsize = TextUtils.TruncateAt.MIDDLE
                    childRoomBinding.tvName.text = participant.displayName + context.getString(R.string.notJoined)
                    childRoomBinding.viewAvatarNotJoin.visibility = View.VISIBLE
                    childRoomBinding.tvName.setTextColor(context.resources.getColor(R.color.black_38))
                } else {
                    childRoomBinding.tvName.ellipsize = TextUtils.TruncateAt.END
                    childRoomBinding.tvName.text = participant.displayName
                    childRoomBinding.viewAvatarNotJoin.visibility = View.GONE
                    childRoomBinding.tvName.setTextColor(context.resources.getColor(R.color.black_87))
                }

                // Runs after the joined-state branch, so for the local participant the "(me)" text
                // replaces any not-joined suffix. The ellipsize and colour set above stay.
                if (participant.local){
                    childRoomBinding.tvName.text = participant.displayName + "(" + context.getString(R.string.me) + ")"
                    childRoomBinding.tvMoveTo.visibility = View.INVISIBLE
                }else{
                    childRoomBinding.tvMoveTo.visibility = View.VISIBLE
                }
            } else {
                CLog.d("InBreakoutHallRoom participant is null client id:$clientId   ")
            }

            // Bound whenever the id exists, even if the participant lookup above returned null.
            // The room id is read from roomList at click time.
            childRoomBinding.tvMoveTo.setOnClickListener {
                expandClickListener.onChildMoveToClick(clientId,roomList[groupPosition].id)
            }
        }
        return childRoomBinding.root
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true
}
