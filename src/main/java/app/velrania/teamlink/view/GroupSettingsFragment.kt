/*
 * Shows a group conversation's settings screen. It reads a conversation id from the fragment
 * arguments, has the view model load that conversation, and then fills the group name and member
 * count from the observed conversation. The same observer hides or shows the owner-only rows. Taps
 * on the rows post an analytics event and navigate with the same id, or open a confirmation dialog
 * that calls the view model. A separate finished flag, read once and then cleared, sends the user
 * out of the conversation.
 */
package app.velrania.teamlink.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentGroupSettingsBinding
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.viewmodel.GroupSettingsViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class GroupSettingsFragment : Hilt_GroupSettingsFragment<FragmentGroupSettingsBinding>() {

    /**
     * Assigned in onViewCreated before any click listener is registered, so every handler below
     * sees an initialised value.
     */
    private lateinit var conversationId: String
    private val vm: GroupSettingsViewModel by viewModels()
    /**
     * Recomputed on every conversation emission; in this class it is written and read only inside
     * the conversation observer.
     */
    private var isAdmin: Boolean = false
    @Inject
    lateinit var authenticator: Authenticator

    /**
     * Always passes false for attachToParent, whatever attached says, so the inflated root is not
     * added to container here.
     */
    override fun inflate(inflater: LayoutInflater, container: ViewGroup?, attached: Boolean): FragmentGroupSettingsBinding {
        return FragmentGroupSettingsBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initActionBar(binding.includeToolbar.toolbarDefault, getString(R.string.moreOptions))
        // Null arguments or a missing key give an empty string, which is still handed to the view
        // model and to every navigation bundle.
        conversationId = arguments?.getString("EXTRA_CONVERSATION_ID", "") ?: ""
        // Called before the observers are registered; that is harmless because LiveData hands an
        // observer its latest value when it becomes active.
        vm.initConversation(conversationId)
        binding.viewFiles.setOnClickListener { //Files
            EventBus.getDefault().post(AnalyticsEvent("Group","OpenFiles"))
            // Each destination receives the id under the same EXTRA_CONVERSATION_ID key that this
            // fragment reads.
            val bundle = bundleOf("EXTRA_CONVERSATION_ID" to conversationId)
            navigateSafely(findNavController(), R.id.group_files, bundle, navigationOptions)
        }
        binding.viewAddPeople.setOnClickListener { //Add People
            EventBus.getDefault().post(AnalyticsEvent("Group","AddPeople"))
            val bundle = bundleOf("EXTRA_CONVERSATION_ID" to conversationId)
            navigateSafely(findNavController(), R.id.group_add_member, bundle, navigationOptions)
        }
        binding.viewLeaveGroup.setOnClickListener { //Leave Group
            showLeaveGroupDialog()
        }
        binding.viewDeleteGroup.setOnClickListener { //Delete Group
            showDeleteGroupDialog()
        }
        binding.viewClearHistory.setOnClickListener { //Clear Chat History
            showClearChatDialog()
        }
        binding.tvEdit.setOnClickListener { //Edit Group Name
            EventBus.getDefault().post(AnalyticsEvent("Group","EditGroupName"))
            val bundle = bundleOf("EXTRA_CONVERSATION_ID" to conversationId)
            navigateSafely(findNavController(), R.id.edit_group_name, bundle, navigationOptions)
        }
        binding.viewMembers.setOnClickListener { //Members
            EventBus.getDefault().post(AnalyticsEvent("Group","ShowMembers"))
            val bundle = bundleOf("EXTRA_CONVERSATION_ID" to conversationId)
            navigateSafely(findNavController(), R.id.group_members, bundle, navigationOptions)
        }
        vm.conversation.observe(viewLifecycleOwner) {  conversation ->
            conversation ?: return@observe
            binding.tvName.text = conversation.property?.groupName ?: ""
            // The count is the size of the participant id list, so three participants format the
            // members string with "3".
            binding.tvMembers.text = getString(R.string.members, conversation.toParticipantIds().size.toString())

            // Admin means the conversation owner equals the signed-in profile id; the non-null
            // assertion requires an account to exist whenever a conversation arrives.
            isAdmin = conversation.property?.owner == authenticator.account!!.profileId
            if (isAdmin) {
                binding.viewAddPeople.visibility = View.VISIBLE
                binding.viewDeleteGroup.visibility = View.VISIBLE
                binding.tvEdit.visibility = View.VISIBLE
            } else {
                // GONE rather than INVISIBLE, so the hidden rows take no space; leave group, clear
                // history, files and members stay visible to everyone.
                binding.viewAddPeople.visibility = View.GONE
                binding.viewDeleteGroup.visibility = View.GONE
                binding.tvEdit.visibility = View.GONE
            }
        }
        vm.finished.observe(viewLifecycleOwner) { finished ->
            if (!finished)
                return@observe
            navigateSafely(findNavController(), R.id.exit_conference)
            // Resetting the flag makes it a one-shot signal, so a recreated view re-observing the
            // LiveData does not navigate again; the resulting false emission returns early above.
            vm.finished.value = false
        }
    }

    /**
     * The dialog is not cancelable, so only its two buttons close it, and only the positive button
     * touches the view model.
     */
    private fun showClearChatDialog() {
        AlertDialog.Builder(requireContext())
            .setCancelable(false)
            .setTitle(R.string.clearchathistory)
            .setMessage(getString(R.string.clearchathistorydesc))
            .setNegativeButton(app.velrania.teamlink.middleware.R.string.cancel) { dialog, which ->
                dialog?.dismiss()
            }.setPositiveButton(R.string.clear) { dialog, which ->
                EventBus.getDefault().post(AnalyticsEvent("Contact","ClearChatHistory"))
                vm.clearChatHistory()
            }.create().show()
    }

    /**
     * The dialog does not navigate itself; any exit after leaving must come from the view model's
     * observable state.
     */
    private fun showLeaveGroupDialog() {
        AlertDialog.Builder(requireContext())
            .setCancelable(false)
            .setTitle(R.string.leaveGroup)
            .setMessage(getString(R.string.leaveGroupTips))
            .setNegativeButton(app.velrania.teamlink.middleware.R.string.cancel) { dialog, which ->
                dialog?.dismiss()
            }.setPositiveButton(app.velrania.teamlink.middleware.R.string.leave) { dialog, which ->
                vm.leaveGroup()
            }.create().show()
    }

    /**
     * Reachable only while the delete row is visible, which the conversation observer allows only
     * for the owner.
     */
    private fun showDeleteGroupDialog() {
        AlertDialog.Builder(requireContext())
            .setCancelable(false)
            .setTitle(R.string.deleteGroup)
            .setMessage(getString(R.string.deleteGroupTips))
            .setNegativeButton(app.velrania.teamlink.middleware.R.string.cancel) { dialog, which ->
                dialog?.dismiss()
            }.setPositiveButton(R.string.delete) { dialog, which ->
                vm.deleteGroup()
            }.create().show()
    }
}
