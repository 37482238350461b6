/*
 * A dialog with three choices: create a group, add a contact, or share the user's profile. The two
 * navigation choices dismiss the dialog and then navigate. Share posts an analytics event and a
 * share event on the default EventBus. onStart places the window at the bottom at full width, and
 * show removes any earlier copy of this instance before showing it again.
 */
package app.velrania.teamlink.view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.findNavController

import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.DialogAddContactBinding
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.eventbus.event.ShareProfileEvent
import app.velrania.teamlink.view.TeamLinkFragment.Companion.navigateSafely
import app.velrania.teamlink.view.TeamLinkFragment.Companion.navigationOptions

import dagger.hilt.android.AndroidEntryPoint

import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
open class AddContactDialogFragment : Hilt_AddContactDialogFragment() {
    private var _binding: DialogAddContactBinding? = null
    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogAddContactBinding.inflate(inflater, container, false)
        // The safe call skips this when no dialog exists.
        dialog?.setCanceledOnTouchOutside(true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewNewGroup.setOnClickListener {
            dismiss()
            findNavController().navigateSafely(R.id.create_group, null, navigationOptions)
        }

        binding.viewAdd.setOnClickListener {
            dismiss()
            findNavController().navigateSafely(R.id.add_contact, null, navigationOptions)
        }

        binding.viewShare.setOnClickListener {
            // Analytics is posted before the share request, and nothing here waits for either
            // subscriber.
            EventBus.getDefault().post(AnalyticsEvent("Contact", "CopyInvitationLink"))
            EventBus.getDefault().post(ShareProfileEvent())
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()

        // Runs after super.onStart() so the dialog's window already exists to adjust.
        val window = dialog?.window
        val lp = window?.attributes
        if (lp != null) {
            lp.gravity = Gravity.BOTTOM
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT

            // Reassigning the attributes is what applies the changed gravity and size to the
            // window.
            dialog?.window?.setAttributes(lp)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Removes this instance first so show can add it again even if it was already added to the
        // manager.
        manager.beginTransaction()
                .remove(this)
                .commit()
        super.show(manager, tag)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, reading binding throws until onCreateView runs again.
        _binding = null
    }
}
