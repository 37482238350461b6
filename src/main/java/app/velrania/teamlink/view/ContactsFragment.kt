/*
 * Shows the contact list, which merges contacts, group conversations and chat messages, and adds
 * pull-to-refresh, search, an add-contact dialog and sharing of a link. onViewCreated builds the
 * adapter, starts three view-model loads and observes the view model's LiveData. The adapter gets
 * data only after contacts, groups and messages have each arrived at least once. Unread state is
 * computed on the disk executor and then applied on the main thread. The notification permission
 * is asked for at most once per fragment instance, the first time the fragment is shown while
 * notifications are off.
 */
package app.velrania.teamlink.view

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentContactsBinding
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.eventbus.event.ContactRequestUnreadEvent
import app.velrania.teamlink.middleware.infrastructure.AppExecutors
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.Contact
import app.velrania.teamlink.middleware.model.ContactChatMessage
import app.velrania.teamlink.middleware.model.ContactConversation
import app.velrania.teamlink.middleware.util.SystemUtils
import app.velrania.teamlink.persistence.sharedprefs.ContactSharedPrefs
import app.velrania.teamlink.util.ViewUtils
import app.velrania.teamlink.view.adapter.ContactsAdapter
import app.velrania.teamlink.viewmodel.ContactsViewModel

import dagger.hilt.android.AndroidEntryPoint

import org.greenrobot.eventbus.EventBus

import javax.inject.Inject

@AndroidEntryPoint
class ContactsFragment : Hilt_ContactsFragment<FragmentContactsBinding>() {
  private val vm by viewModels<ContactsViewModel>()

  companion object {
    val TAG = "ContactsFragment"
    const val EXTRA_CONTACT = "EXTRA_CONTACT"
    const val EXTRA_CONVERSATION_ID = "EXTRA_CONVERSATION_ID"
  }

  private lateinit var adapter: ContactsAdapter
  @Inject
  lateinit var appExecutors: AppExecutors
  /**
   * These flags hold back adapter.setData until all three lists have been emitted once. They are
   * never reset, so after that every emission refreshes the adapter.
   */
  private var contactInit = false
  private var groupInit = false
  private var messageInit = false
  private var addContactDialog: AddContactDialogFragment? = null
  @Inject
  lateinit var contactSharedPrefs: ContactSharedPrefs

  private var notificationRequested = false

  private var contacts = listOf<Contact>()

  /**
   * Both lists are nullable and can hold null items, and they are passed to the adapter unchanged.
   */
  private var groups: List<ContactConversation?>? = listOf()

  private var messages: List<ContactChatMessage?>? = listOf()

  override fun inflate(
    inflater: LayoutInflater,
    container: ViewGroup?,
    attachToParent: Boolean
  ): FragmentContactsBinding {
    // false is passed instead of attachToParent, so the root view is never attached here and the
    // fragment host attaches it.
    return FragmentContactsBinding.inflate(inflater, container, false)
  }

  override fun shouldInitActionBar(): Boolean {
    return false
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.rvContacts.setHasFixedSize(true)
    binding.rvContacts.layoutManager = LinearLayoutManager(requireContext())
    // A null contact stands for the contact-request entry: it clears the unread request count and
    // posts an event before opening the request list. Group entries pass the conversation id,
    // which is null if the conversation is null. Other entries pass the contact.
    adapter = ContactsAdapter(requireContext(), vm) { contact ->
      when {
        contact == null -> {
          contactSharedPrefs.unreadRequestCount = 0
          EventBus.getDefault().post(ContactRequestUnreadEvent())
          TeamLinkFragment.navigateSafely(
            findNavController(),
            R.id.contact_request, null, TeamLinkFragment.navigationOptions
          )
        }
        contact.isGroup -> {
          val bundle = Bundle()
          bundle.putSerializable(EXTRA_CONVERSATION_ID, contact.conversation?.id)
          TeamLinkFragment.navigateSafely(
            findNavController(),
            R.id.group_chat, bundle, TeamLinkFragment.navigationOptions
          )
        }
        else -> {
          val bundle = Bundle()
          bundle.putSerializable(EXTRA_CONTACT, contact.contact)
          TeamLinkFragment.navigateSafely(
            findNavController(),
            R.id.contact_chat, bundle, TeamLinkFragment.navigationOptions
          )
        }
      }

    }
    binding.rvContacts.adapter = adapter

    binding.refreshView.setColorSchemeResources(R.color.blue_eyes)
    // Pull-to-refresh reruns the same three loads as the first display.
    binding.refreshView.setOnRefreshListener {
      vm.getGroupCallList()
      vm.getContacts()
      vm.getConversations()
    }

    vm.getGroupCallList()
    vm.getContacts()
    vm.getConversations()

    // fetchComplete works as a one-shot signal. Posting false afterwards fires this observer
    // again, but the early return ignores that.
    vm.fetchComplete.observe(viewLifecycleOwner) { fetchComplete ->
      if (!fetchComplete) {
        return@observe
      }

      binding.refreshView.isRefreshing = false
      vm.fetchComplete.postValue(false)
    }

    // If messages arrive first, then groups, then contacts, only this contacts emission calls
    // setData. This observer also stops the refresh spinner.
    vm.contactList.observe(viewLifecycleOwner) { contacts ->
      binding.refreshView.isRefreshing = false
      this.contacts = contacts
      contactInit = true
      if (groupInit && messageInit) {
        // The cached fields are used so each setData call sees the latest value of all three
        // lists.
        adapter.setData(this.contacts, groups, this.messages)
      }
    }

    vm.groupList.observe(viewLifecycleOwner) { groups ->
      this.groups = groups
      groupInit = true
      if (contactInit && messageInit) {
        adapter.setData(this.contacts, this.groups, messages)
      }
    }

    vm.messageList.observe(viewLifecycleOwner) { messages ->
      this.messages = messages
      messageInit = true
      if (contactInit && groupInit) {
        adapter.setData(this.contacts, this.groups, messages)
      }
    }

    vm.messageUnreadList.observe(viewLifecycleOwner) { messageUnreadList ->
      appExecutors.diskIO().execute {
        // getUnreadAt runs on the disk executor, and the result is handed back to the main thread
        // before the adapter is touched.
        val map = vm.getUnreadAt()
        appExecutors.mainThread().execute {
          adapter.setMessageUnread(messageUnreadList, map)
        }
      }
    }

    // The link is shared through a system chooser and then reset to null, so the same link is not
    // shared again. The null emission is caught by the empty check.
    vm.link.observe(viewLifecycleOwner) { link ->
      if (link.isNullOrEmpty()) {
        return@observe
      }

      val sendIntent = Intent(Intent.ACTION_SEND)
      sendIntent.type = "text/plain"
      sendIntent.putExtra(Intent.EXTRA_TEXT, link)
      startActivity(
        Intent.createChooser(
          sendIntent,
          getString(app.velrania.teamlink.middleware.R.string.teamlink_app_name)
        )
      )
      vm.link.postValue(null)
    }

    vm.unread.observe(viewLifecycleOwner) { unread ->
      adapter.setUnread(unread)
    }

    // A true value closes the dialog if one is open and drops the reference. The flag is not reset
    // here.
    vm.dismissDialog.observe(viewLifecycleOwner) { dismissDialog ->
      if (!dismissDialog) {
        return@observe
      }

      if (addContactDialog != null) {
        addContactDialog?.dismiss()
        addContactDialog = null
      }
    }

    binding.ivSearch.setOnClickListener {
      EventBus.getDefault().post(AnalyticsEvent("Contact", "SearchContact"))
      TeamLinkFragment.navigateSafely(
        findNavController(),
        R.id.search_contact, null, TeamLinkFragment.navigationOptions
      )
    }

    binding.ivAdd.setOnClickListener {
      showAddDialog()
    }
  }

  override fun onDestroyView() {
    // The adapter is detached and any open dialog is closed, so neither outlives the view.
    binding.rvContacts.adapter = null

    if (addContactDialog != null) {
      addContactDialog?.dismiss()
      addContactDialog = null
    }

    super.onDestroyView()
  }

  override fun onResume() {
    super.onResume()
    // Drafts are fetched again every time the fragment resumes.
    vm.fetchDrafts()
  }

  private fun showAddDialog() {
    // If a dialog is already added, no second one is shown. A reference to a dialog that is no
    // longer added is replaced.
    if (addContactDialog != null && addContactDialog!!.isAdded) {
      return
    }

    addContactDialog = AddContactDialogFragment()
    addContactDialog?.setStyle(
      DialogFragment.STYLE_NO_FRAME,
      R.style.custom_dialog
    )
    // The dialog is shown through the activity's fragment manager, so it is not removed with this
    // fragment's view. That is why onDestroyView dismisses it explicitly.
    addContactDialog?.show(requireActivity().supportFragmentManager, "add_contact")
  }

  /**
   * Registered as a property initializer, so the launcher exists before the fragment is created,
   * as the Activity Result API requires. The callback only logs the result for the notification
   * permission.
   */
  private val registerForActivityResult =
    registerForActivityResult(
      ActivityResultContracts.RequestMultiplePermissions()
    ) { isGranted ->
      isGranted.entries.forEach {
        when (it.key) {
          Manifest.permission.POST_NOTIFICATIONS ->
            if (it.value) {
              CLog.i("$TAG notification permission ${it.value}")
            } else {
              CLog.i("$TAG notification permission ${it.value}")
            }
        }
      }
    }


  /*
        Requests the notification permission on Android 13 and later, or
        points the user to the settings once the request was denied before.
    */
  private fun obtainNotificationPermission() {
    // Returns early below Android 13.
    if (!SystemUtils.hasTiramisu()) return

    val permissions = mutableListOf<String>()

    if (ContextCompat.checkSelfPermission(
        requireContext(),
        Manifest.permission.POST_NOTIFICATIONS
      ) != PackageManager.PERMISSION_GRANTED
    ) {
      // A true rationale result means the request was denied before, so a settings alert is shown
      // instead of the system prompt. Otherwise the permission is queued and launched below.
      if (SystemUtils.hasMarshmallow() &&
        shouldShowRequestPermissionRationale(
          Manifest.permission.POST_NOTIFICATIONS
        )
      ) {
        // Denied before: send the user to the settings
        CLog.d("$TAG has notification permission")
        ViewUtils.openSettingsAlert(
          requireContext(),
          getString(app.velrania.teamlink.middleware.R.string.errorNotificationsPermissionTitle),
          getString(app.velrania.teamlink.middleware.R.string.errorNotificationsPermission),
          true
        )
      } else {
        permissions.add(Manifest.permission.POST_NOTIFICATIONS)
      }
    } else {
      CLog.d("$TAG has notification permission")
    }

    if (permissions.isNotEmpty()) {
      registerForActivityResult.launch(permissions.toTypedArray())
    }
  }

  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    // This runs only when the fragment's visibility changes through show or hide. The flag is set
    // before asking, so a denial does not prompt again on every later show.
    if (!hidden && !notificationRequested) {
      if (!NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
        notificationRequested = true
        obtainNotificationPermission()
      }
    }
  }

}
