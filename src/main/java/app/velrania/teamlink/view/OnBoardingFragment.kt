/*
 * Shows the onboarding screen with sign-in, about and join-meeting entry points, and acts on
 * one-shot launch arguments. When the view is created, each button is wired to a destination
 * through TeamLinkFragment.navigateSafely with the shared navigation options. The terms text and
 * join link are hidden when SystemUtils.isChinese reports true. An account-limit flag shows a
 * dialog, and a pending meeting ID is forwarded to the webinar or meeting join screen. The
 * argument keys that trigger these are removed afterwards so a recreated view does not repeat
 * them.
 */
package app.velrania.teamlink.view

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentOnboardingBinding
import app.velrania.teamlink.middleware.util.SystemUtils
import app.velrania.teamlink.util.ViewUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OnBoardingFragment : Hilt_OnBoardingFragment<FragmentOnboardingBinding>() {

    /**
     * The binding is always inflated unattached, whatever attachToParent holds; the container only
     * supplies layout parameters.
     */
    override fun inflate(
        inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean
    ): FragmentOnboardingBinding {
        return FragmentOnboardingBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without LinkMovementMethod, link spans in the terms text would not respond to taps.
        binding.tvTerms.movementMethod = LinkMovementMethod.getInstance()
        if (SystemUtils.isChinese(requireContext())) {
            ViewUtils.setVisibility(binding.tvTerms, false)
        }
        binding.btnSignIn.setOnClickListener {
            TeamLinkFragment.navigateSafely(
                findNavController(),
                R.id.login,
                null,
                TeamLinkFragment.navigationOptions
            )
        }
        binding.ivInfo.setOnClickListener {
            TeamLinkFragment.navigateSafely(
                findNavController(),
                R.id.about,
                null,
                TeamLinkFragment.navigationOptions
            )
        }

        binding.tvJoin.setOnClickListener {
            TeamLinkFragment.navigateSafely(
                findNavController(),
                R.id.join_meeting,
                null,
                TeamLinkFragment.navigationOptions
            )
        }
        // GONE removes the join link from layout entirely, under the same condition that hides the
        // terms text.
        binding.tvJoin.visibility = if (SystemUtils.isChinese(requireContext())) View.GONE else View.VISIBLE

        val context = this.requireContext()
        // Only an explicit true shows the dialog; missing arguments or a false value skip it.
        if (getArguments()?.getBoolean(EXTRA_FROM_ACCOUNT_LIMIT, false) == true) {
            AlertDialog.Builder(context)
                .setTitle(app.velrania.teamlink.middleware.R.string.accountLimitReached)
                .setMessage(app.velrania.teamlink.middleware.R.string.accountLimitReachedDesc)
                .setPositiveButton(app.velrania.teamlink.middleware.R.string.ok) { _, _ ->
                }.create().show()
            // onViewCreated runs again whenever the view is recreated, so clearing the flag keeps
            // the dialog from reappearing.
            getArguments()?.remove(EXTRA_FROM_ACCOUNT_LIMIT)
        }
        // Forward a pending meeting invitation to the matching join screen
        val meetingId = getArguments()?.getString("EXTRA_MEETING_ID") ?: ""
        val meetingPwd = getArguments()?.getString("EXTRA_MEETING_PWD") ?: ""
        // The elvis fallback covers null arguments, giving false.
        val isWebinarAttendees = getArguments()?.getBoolean("EXTRA_IS_WEBINAR_ATTENDEES") ?: false
        val webinarRoomName = getArguments()?.getString("EXTRA_WEBINAR_ROOM_NAME")
        val meetingRoleKey = getArguments()?.getString("EXTRA_MEETING_ROLE_KEY")
        // An absent or empty ID skips forwarding. For example, ID "123" with the webinar flag
        // false goes to join_meeting carrying the ID, password and role key.
        if (meetingId.isNotEmpty()) {
            val bundle = Bundle()
            bundle.putString("EXTRA_MEETING_ID", meetingId)
            bundle.putString("EXTRA_MEETING_PWD", meetingPwd)
            bundle.putString("EXTRA_MEETING_ROLE_KEY", meetingRoleKey)
            // Only webinar attendees also receive the room name and go to join_webinar.
            if (isWebinarAttendees) {
                bundle.putString("EXTRA_WEBINAR_ROOM_NAME", webinarRoomName)
                TeamLinkFragment.navigateSafely(
                    findNavController(),
                    R.id.join_webinar,
                    bundle,
                    TeamLinkFragment.navigationOptions
                )
            } else {
                TeamLinkFragment.navigateSafely(
                    findNavController(),
                    R.id.join_meeting,
                    bundle,
                    TeamLinkFragment.navigationOptions
                )
            }
            // Clearing the ID alone stops a repeat forward, since the check above tests it;
            // password, room name and role key stay in the arguments.
            getArguments()?.remove("EXTRA_MEETING_ID")
            getArguments()?.remove("EXTRA_IS_WEBINAR_ATTENDEES")
        }
    }

    companion object {
        /**
         * Argument key for a boolean that, when true, shows the account-limit dialog once.
         */
        const val EXTRA_FROM_ACCOUNT_LIMIT = "EXTRA_FROM_ACCOUNT_LIMIT"
        const val EXTRA_FROM_UNAUTHORIZED = "EXTRA_FROM_UNAUTHORIZED"
    }

}
