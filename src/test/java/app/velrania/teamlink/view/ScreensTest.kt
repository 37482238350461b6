/*
 * Builds a signed-in host activity before each test and drives its NavController directly, so each
 * destination's fragment is created and inflated without going through the app's UI. opens sets a
 * graph and, for each destination, navigates there, checks that it is current and that its
 * fragment has a view, then pops back to the start destination. Tests group destinations by graph,
 * by the nested graph that must be entered first, and by the argument bundle their callers pass.
 */
package app.velrania.teamlink.view

import android.os.Bundle
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.model.Account
import app.velrania.teamlink.middleware.model.Contact
import app.velrania.teamlink.middleware.model.RecordingBean
import app.velrania.teamlink.middleware.model.Schedule
import app.velrania.teamlink.middleware.model.ScheduleEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * Each screen that a job shows opens from its navigation graph, signed in, with the arguments its
 * callers pass, and is inflated from res/: a missing destination, view or resource fails the test
 * of its graph. Nested graphs are entered through their own id, as the app's actions do.
 */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    private lateinit var navHost: NavHostFragment
    /**
     * Read on each access, so it always reflects the graph the latest setGraph installed.
     */
    private val nav: NavController get() = navHost.navController

    @Before
    fun signedIn() {
        // A first activity stores Ann's credential through its authenticator and is closed by use;
        // the second one, built afterwards, starts with that credential already stored.
        Robolectric.buildActivity(HostActivity::class.java).setup().use {
            it.get().authenticator.storeCredential(Account().apply {
                id = "1"
                username = "ann@example.com"
                name = "Ann"
                profileId = "p-ann"
            })
        }
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        idle()
        // The NavHostFragment is found as the primary navigation fragment; every navigation call
        // below goes through its controller.
        navHost = host.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        // The ringtone of an incoming call is a raw resource that Robolectric's player must know.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
    }

    /**
     * Runs all queued main-looper work, so navigations and fragment transactions finish before
     * anything is asserted.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Sets [graph], then opens each screen (entering [via] first when given) and goes back. */
    private fun opens(graph: Int, vararg screens: Int, via: Int? = null, args: Bundle? = null) {
        // Setting a graph rebuilds the back stack at its start destination, so each opens call
        // begins from the same state.
        nav.setGraph(graph)
        idle()
        for (screen in screens) {
            // The nested graph is entered again on every pass, because the pop at the end of the
            // loop leaves it.
            via?.let { nav.navigate(it, args) }
            // Navigation is skipped when the screen is already current, such as a start
            // destination reached by setGraph or by entering via, so no second copy is pushed.
            if (nav.currentDestination?.id != screen) nav.navigate(screen, args)
            idle()
            assertEquals(screen, nav.currentDestination?.id)
            // The last child fragment is the one just shown; a non-null view means its layout
            // inflated with every view and resource it references.
            assertNotNull(navHost.childFragmentManager.fragments.last().view)
            // Popping with inclusive false keeps the start destination and removes everything
            // above it, so the next screen is reached from the same place.
            nav.popBackStack(nav.graph.startDestinationId, false)
            idle()
        }
    }

    @Test
    fun onboarding() = opens(
        R.navigation.nav_onboarding, R.id.OnBoardingFragment, R.id.LoginFragment, R.id.CodeFragment,
        R.id.SsoFragment, R.id.JoinMeetingFragment, R.id.JoinWebinarFragment
    )

    @Test
    fun profileEdit() = opens(R.navigation.nav_profile_edit, R.id.EditProfileFragment)

    @Test
    fun home() = opens(
        R.navigation.nav_home, R.id.HomeFragment, R.id.ProfileFragment, R.id.SetLanguageFragment,
        R.id.StartMeetingSearchFragment
    )

    @Test
    fun homeWithContact() {
        opens(
            R.navigation.nav_home_with_contact, R.id.HomeWithContactFragment, R.id.AddContactFragment,
            R.id.SearchContactFragment, R.id.ContactSearchResultFragment, R.id.ContactRequestFragment,
            R.id.CreateGroupFragment, R.id.GroupChatFragment, R.id.GroupSettingsFragment,
            R.id.GroupMembersFragment, R.id.GroupAddMemberFragment, R.id.GroupRemoveMemberFragment,
            R.id.GroupFilesFragment, R.id.GroupSearchResultFragment, R.id.ComplainFragment,
            R.id.DeviceEventFragment, R.id.IncomingCallFragment, R.id.SetLanguageFragment,
            R.id.StartMeetingSearchFragment
        )
        // These screens are opened with an EXTRA_CONTACT argument; a default Contact is enough for
        // them to inflate.
        opens(
            R.navigation.nav_home_with_contact, R.id.ContactFragment, R.id.ContactChatFragment,
            R.id.ContactFilesFragment, R.id.ContactSettingsFragment, R.id.GroupContactFragment,
            args = bundleOf("EXTRA_CONTACT" to Contact())
        )
        // The playback screen gets its recording under EXTRA_RECORDING.
        opens(
            R.navigation.nav_home_with_contact, R.id.RecordingPlayFragment,
            args = bundleOf("EXTRA_RECORDING" to RecordingBean("", "rec.mp4", 0, 0, "", ""))
        )
    }

    /**
     * Every destination here lives in the conference nested graph, so each pass enters it through
     * via before navigating on.
     */
    @Test
    fun conference() = opens(
        R.navigation.nav_home_with_contact, R.id.ConferenceFragment, R.id.ParticipantFragment,
        R.id.ParticipantMoreFragment, R.id.ParticipantRecordingPermissionsFragment,
        R.id.ParticipantChatWithFragment, R.id.ChatContainerFragment, R.id.ChatWithFragment,
        R.id.InviteContactFragment, R.id.LanguageFragment, R.id.NotesFragment, R.id.PollsFragment,
        R.id.WhiteboardSettingFragment, R.id.breakoutRoomFragment, R.id.createBreakoutRoomFragment,
        R.id.renameBreakoutRoomFragment, R.id.settingBreakoutRoom, R.id.assignFragment,
        via = R.id.sub_nav_conference
    )

    /**
     * The preview screen takes the meeting id under EXTRA_MEETING_ID.
     */
    @Test
    fun conferencePreview() = opens(
        R.navigation.nav_home_with_contact, R.id.PreviewFragment, via = R.id.sub_nav_conference_preview,
        args = bundleOf("EXTRA_MEETING_ID" to "123456789")
    )

    @Test
    fun meetingStartAndEdit() {
        opens(
            R.navigation.nav_home_with_contact, R.id.StartMetingFragment, R.id.CreateMeetingFragment,
            via = R.id.sub_nav_meeting_start
        )
        // A second opens call resets the graph, so the edit nested graph is entered from a fresh
        // start destination.
        opens(R.navigation.nav_home_with_contact, R.id.EditMeetingRoomFragment, via = R.id.sub_nav_meeting_edit)
    }

    @Test
    fun schedule() {
        opens(
            R.navigation.nav_home_with_contact, R.id.ScheduleMeetingFragment, R.id.RepeatFragment,
            R.id.EndsOnFragment, R.id.TimezoneFragment, R.id.ScheduleExistingFragment,
            via = R.id.sub_nav_schedule_create_or_edit
        )
        // The detail screen needs both a Schedule and a ScheduleEvent, put under the fragment's
        // own argument keys.
        opens(
            R.navigation.nav_home_with_contact, R.id.ScheduleDetailFragment, via = R.id.sub_nav_schedule_detail,
            args = bundleOf(
                ScheduleDetailFragment.EXTRA_SCHEDULE to Schedule(id = "s1", name = "Weekly"),
                ScheduleDetailFragment.EXTRA_SCHEDULE_EVENT to ScheduleEvent()
            )
        )
    }

    /**
     * Each settings screen sits in its own nested graph, so each gets a separate opens call with
     * its own via; PollsFragment is opened here through its own graph as well as inside the
     * conference graph.
     */
    @Test
    fun settingsGraphs() {
        opens(R.navigation.nav_home_with_contact, R.id.AboutFragment, R.id.DeveloperFragment, via = R.id.sub_nav_about)
        opens(R.navigation.nav_home_with_contact, R.id.EditProfileFragment, via = R.id.sub_nav_profile)
        opens(R.navigation.nav_home_with_contact, R.id.PlanFragment, via = R.id.sub_nav_plan)
        opens(R.navigation.nav_home_with_contact, R.id.ReferralsFragment, via = R.id.sub_nav_referrals)
        opens(R.navigation.nav_home_with_contact, R.id.FeedbackFragment, via = R.id.sub_nav_feedback)
        opens(R.navigation.nav_home_with_contact, R.id.VirtualBackgroundFragment, via = R.id.sub_nav_virtual_bg)
        opens(R.navigation.nav_home_with_contact, R.id.PollsFragment, via = R.id.sub_nav_polls)
    }
}
