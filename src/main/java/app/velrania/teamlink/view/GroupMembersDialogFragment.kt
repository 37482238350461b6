/*
 * Offers member actions for one conversation in a full-width dialog pinned to the bottom of the
 * screen. The conversation id travels in the fragment arguments. Each action dismisses the dialog,
 * copies the id into a new bundle under the same key and navigates to the matching member screen
 * with TeamLinkFragment's navigationOptions. Window layout is applied in onStart, and the view
 * binding is valid only between onCreateView and onDestroyView.
 */
package app.velrania.teamlink.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.findNavController
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.DialogGroupMembersBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * Bottom dialog with two actions: **Add group member** and **Remove group member**.
 *
 * Touching outside the dialog cancels it.
 */
@AndroidEntryPoint
open class GroupMembersDialogFragment() :
    Hilt_GroupMembersDialogFragment() {

    /**
     * Create the dialog through this constructor; one built with the empty constructor has no
     * arguments, so reading conversationId throws.
     */
    constructor(conversationId: String) : this() {
        arguments = bundleOf("EXTRA_CONVERSATION_ID" to conversationId)
    }

    /**
     * Kept in the arguments, so a fragment the system recreates still has its conversation.
     */
    val conversationId get() = requireArguments().getString("EXTRA_CONVERSATION_ID")!!
    private var _binding: DialogGroupMembersBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogGroupMembersBinding.inflate(inflater, container, false)
        dialog?.setCanceledOnTouchOutside(true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewAddMember.setOnClickListener {
            // conversationId is still readable after dismiss because it comes from the arguments,
            // not the view.
            dismiss()
            val bundle = Bundle()
            bundle.putString("EXTRA_CONVERSATION_ID", conversationId)
            with(TeamLinkFragment) {
                findNavController().navigateSafely(
                    R.id.group_add_member,
                    bundle,
                    navigationOptions
                )
            }
        }
        binding.viewRemoveMember.setOnClickListener {
            dismiss()
            val bundle = Bundle()
            bundle.putString("EXTRA_CONVERSATION_ID", conversationId)
            with(TeamLinkFragment) {
                findNavController().navigateSafely(
                    R.id.group_remove_member,
                    bundle,
                    navigationOptions
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Assigning the attributes back through the window setter makes the new gravity and size
        // take effect.
        dialog?.window?.attributes?.apply {
            gravity = android.view.Gravity.BOTTOM
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            dialog?.window?.attributes = this
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // This removal is committed before show adds the fragment, so an instance this manager
        // already holds is taken out before being added again.
        manager.beginTransaction().remove(this).commit()
        super.show(manager, tag)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
