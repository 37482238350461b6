/*
 * Lets the user rename a group conversation. The view model loads the conversation named by the
 * fragment argument, and its current group name fills the text field. Save sends the trimmed text
 * to the view model. The Save button is enabled only while the trimmed text is non-empty and
 * differs from the loaded name. Once the view model reports finished, the screen pops itself off
 * the navigation stack.
 */
package app.velrania.teamlink.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentEditGroupNameBinding
import app.velrania.teamlink.viewmodel.EditGroupViewModel

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EditGroupNameFragment : Hilt_EditGroupNameFragment<FragmentEditGroupNameBinding>() {

    private lateinit var conversationId: String
    private val vm: EditGroupViewModel by viewModels()
    /**
     * Group name last loaded from the conversation. checkBtnValid compares against it, so an
     * unchanged name cannot be saved.
     */
    private var originName = ""

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentEditGroupNameBinding {
        return FragmentEditGroupNameBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initActionBar(binding.includeToolbar.toolbarDefault, getString(R.string.moreOptions))
        // A missing argument, or a missing arguments bundle, becomes an empty ID, so the lateinit
        // field is always set before use.
        conversationId = arguments?.getString("EXTRA_CONVERSATION_ID", "").orEmpty()
        vm.initConversation(conversationId)

        binding.etName.addTextChangedListener(nameTextWatcher)

        binding.btSave.setOnClickListener {
            vm.renameGroup(binding.etName.text.toString().trim())
        }

        vm.conversation.observe(viewLifecycleOwner) { contactConversation ->
            originName = contactConversation.property?.groupName ?: ""
            // originName is assigned before setText because setText fires the watcher.
            // checkBtnValid then sees the new baseline and disables Save for the untouched name.
            binding.etName.setText(originName)
        }

        vm.finished.observe(viewLifecycleOwner) { finished ->
            if (finished == true) {
                findNavController().popBackStack()
                // Resetting to false stops a later observer from popping the screen again, since
                // LiveData hands new observers the latest value.
                vm.finished.value = false
            }
        }
    }

    private val nameTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            checkBtnValid()
        }
    }

    private fun checkBtnValid() {
        val name = binding.etName.text.toString().trim()
        // For example, with originName "Sales", the text " Sales " trims to "Sales" and disables
        // Save. An empty field or spaces alone also disable it.
        binding.btSave.isEnabled = name.isNotEmpty() && name != originName
    }

}
