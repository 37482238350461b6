/*
 * Shows a settings screen for one contact within a conversation. It reads the contact and
 * conversation id from the fragment arguments, passes their ids to the view model, and fills in
 * the name and avatar. Clicks either navigate onward with the same contact, or open a confirmation
 * dialog whose positive button calls into the view model. When the view model's finished flag
 * becomes true, the fragment navigates to the exit destination and resets the flag. The complaint
 * entry is made visible and wired only for accounts that SystemUtils reports as mainland China
 * users.
 */
package app.velrania.teamlink.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentContactSettingsBinding
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.model.Contact
import app.velrania.teamlink.middleware.util.SystemUtils
import app.velrania.teamlink.viewmodel.ContactSettingsViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class ContactSettingsFragment : Hilt_ContactSettingsFragment<FragmentContactSettingsBinding>() {

    /**
     * The attachToRoot parameter is ignored, and false is always passed to the binding's inflate.
     */
    override fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean) =
        FragmentContactSettingsBinding.inflate(inflater, container, false)

    private val vm: ContactSettingsViewModel by viewModels()

    /**
     * Assigned in onViewCreated. The click listeners and dialogs read it, so they can only run
     * after that point.
     */
    private lateinit var contact: Contact

    private lateinit var conversationId: String

    @Inject
    lateinit var authenticator: Authenticator

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            val toolbar = binding.includeToolbar.toolbarDefault
            initActionBar(toolbar, getString(R.string.moreOptions))

            // If EXTRA_CONTACT is missing, the non-null cast of null to Contact throws. Callers
            // must therefore always supply it, whereas a missing conversation id just falls back
            // to an empty string.
            contact = arguments?.getSerializable("EXTRA_CONTACT") as Contact
            conversationId = arguments?.getString("EXTRA_CONVERSATION_ID", "") ?: ""

            // Runs before any listener is attached, so the view model already has both ids when
            // clearChatHistory or removeContact is called.
            vm.init(contact.id, conversationId)

            tvName.text = contact.name

            // A null or empty URL skips loading, leaving ivAvatar as the layout defines it.
            // Otherwise the ic_avatar placeholder shows while the circle-cropped image loads.
            if (!contact.avatarUrl.isNullOrEmpty()) {
                Glide.with(this@ContactSettingsFragment)
                    .load(contact.avatarUrl)
                    .placeholder(R.drawable.ic_avatar)
                    .apply(RequestOptions().transform(CircleCrop()))
                    .into(ivAvatar)
            }
            viewProfile.setOnClickListener {
                navigateSafely(findNavController(), R.id.contact, Bundle().apply {
                    putSerializable("EXTRA_CONTACT", contact)
                }, navigationOptions)
            }
            viewFiles.setOnClickListener {
                EventBus.getDefault().post(AnalyticsEvent("Contact", "OpenFiles"))
                navigateSafely(findNavController(), R.id.contact_files, Bundle().apply {
                    putSerializable("EXTRA_CONTACT", contact)
                    // The files screen gets the conversation id as well as the contact, unlike the
                    // profile screen.
                    putString("EXTRA_CONVERSATION_ID", conversationId)
                }, navigationOptions)
            }
            viewRemoveContact.setOnClickListener { showRemoveDialog() }
            viewClearHistory.setOnClickListener { showClearChatDialog() }

            // Values of false are ignored. Setting the flag back to false after navigating stops a
            // redelivered true, for example after the view is recreated, from navigating a second
            // time.
            vm.finished.observe(viewLifecycleOwner) {
                if (!it) {
                    return@observe
                }
                navigateSafely(findNavController(), R.id.exit_conference)
                vm.finished.value = false
            }

            if (SystemUtils.isMainlandChinaUser(requireContext(), authenticator.account)) {
                viewComplain.visibility = View.VISIBLE
                viewComplain.setOnClickListener {
                    navigateSafely(findNavController(), R.id.complain, Bundle().apply {
                        putString("EXTRA_PROFILE_ID", contact.id)
                    }, navigationOptions)
                }
            }
        }
    }

    /**
     * Because the dialog is non-cancelable, it closes only through one of its buttons. Only the
     * positive button posts the analytics event and clears the history.
     */
    private fun showClearChatDialog() {
        AlertDialog.Builder(requireContext())
            .setCancelable(false)
            .setTitle(R.string.clearchathistory)
            .setMessage(getString(R.string.clearchathistorydesc))
            .setNegativeButton(app.velrania.teamlink.middleware.R.string.cancel) { dialogInterface, i ->
                dialogInterface?.dismiss()
            }
            .setPositiveButton(R.string.clear) { _, _ ->
                EventBus.getDefault().post(AnalyticsEvent("Contact", "ClearChatHistory"))
                vm.clearChatHistory()
            }
            .create()
            .show()
    }

    private fun showRemoveDialog() {
        AlertDialog.Builder(requireContext()).setCancelable(false)
            .setTitle(app.velrania.teamlink.middleware.R.string.removeContact)
            .apply {
                // The contact's displayName fills the placeholder in the description string, while
                // the header elsewhere shows name.
                setMessage(getString(R.string.removeContactDescription, contact.displayName))
                setNegativeButton(app.velrania.teamlink.middleware.R.string.cancel) { dialogInterface, i ->
                    dialogInterface?.dismiss()
                }
                // Removal is delegated entirely to the view model, and unlike clearing history, no
                // analytics event is posted.
                setPositiveButton(app.velrania.teamlink.middleware.R.string.remove) { _, _ ->
                    vm.removeContact()
                }
            }.create().show()
    }
}
