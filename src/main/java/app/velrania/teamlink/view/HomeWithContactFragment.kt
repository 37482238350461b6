package app.velrania.teamlink.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentHomeWithContactBinding
import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.eventbus.event.ContactRequestUnreadEvent
import app.velrania.teamlink.middleware.eventbus.event.GoContactsEvent
import app.velrania.teamlink.middleware.eventbus.event.GoSettingsEvent
import app.velrania.teamlink.middleware.eventbus.event.MessageUnreadEvent
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.persistence.sharedprefs.ContactSharedPrefs

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Start screen once signed in: the Home, Contacts, Recordings and Settings tabs of
 * R.menu.menu_tab under a bottom navigation bar. The tabs are kept as child fragments and only
 * shown or hidden, so each keeps its scroll position and data while the user switches. The
 * graph's start arguments (EXTRA_MEETING_* of a join link) go to the Home tab, which launches
 * the meeting.
 */
@AndroidEntryPoint
class HomeWithContactFragment : Hilt_HomeWithContactFragment<FragmentHomeWithContactBinding>() {

    @Inject
    lateinit var contactSharedPrefs: ContactSharedPrefs

    @Inject
    lateinit var authenticator: Authenticator

    @Inject
    lateinit var conferenceSharedPrefs: ConferenceSharedPrefs

    @Inject
    lateinit var apiDelegate: ApiDelegate

    @Inject
    lateinit var apiHandler: ApiHandler

    private var messageUnread = 0

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): FragmentHomeWithContactBinding =
        FragmentHomeWithContactBinding.inflate(inflater, container, false)

    override fun shouldInitActionBar(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        binding.bottomNavigation.setOnItemSelectedListener {
            showTab(it.itemId)
            true
        }
        updateContactsBadge()
    }

    /**
     * After coming back from another screen the bar's selected item is restored only here, after
     * onViewCreated; show its tab again.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        showTab(binding.bottomNavigation.selectedItemId)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    private fun newTab(itemId: Int): Fragment = when (itemId) {
        R.id.action_contacts -> ContactsFragment()
        R.id.action_records -> RecordingsFragment()
        R.id.action_settings -> ProfileFragment()
        else -> HomeFragment().apply { arguments = this@HomeWithContactFragment.arguments }
    }

    private fun showTab(itemId: Int) {
        val tag = itemId.toString()
        val transaction = childFragmentManager.beginTransaction()
        childFragmentManager.fragments.forEach { if (it.tag != tag) transaction.hide(it) }
        val tab = childFragmentManager.findFragmentByTag(tag)
        if (tab == null) {
            transaction.add(R.id.fragment_container, newTab(itemId), tag)
        } else {
            transaction.show(tab)
        }
        transaction.commitNow()
        // A tab added or already shown gets no onHiddenChanged, from which Recordings loads its list.
        (childFragmentManager.findFragmentByTag(tag) as? RecordingsFragment)?.refreshData()
    }

    /** Back on another tab returns to Home first; on Home the activity decides. */
    override fun onBackPressed(): Boolean {
        if (binding.bottomNavigation.selectedItemId == R.id.action_home) return false
        binding.bottomNavigation.selectedItemId = R.id.action_home
        return true
    }

    private fun updateContactsBadge() {
        val count = contactSharedPrefs.unreadRequestCount + messageUnread
        if (count > 0) {
            binding.bottomNavigation.getOrCreateBadge(R.id.action_contacts).number = count
        } else {
            binding.bottomNavigation.removeBadge(R.id.action_contacts)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRequestUnreadUpdate(event: ContactRequestUnreadEvent) {
        updateContactsBadge()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageUnreadUpdate(event: MessageUnreadEvent) {
        messageUnread = event.count
        updateContactsBadge()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun goContacts(event: GoContactsEvent) {
        binding.bottomNavigation.selectedItemId = R.id.action_contacts
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun goSettings(event: GoSettingsEvent) {
        binding.bottomNavigation.selectedItemId = R.id.action_settings
    }
}
