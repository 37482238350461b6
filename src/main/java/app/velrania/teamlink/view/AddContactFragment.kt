/*
 * Screen where the user enters an email address and has AddContactViewModel add it as a contact.
 * Each edit pushes the text into the view model's email LiveData and clears its error. Observers
 * on email, processing, finished and error then set the add button's state, the progress view, the
 * error text and navigation. Tapping the button sends the field's text to the view model, and a
 * true finished value pops this screen.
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
import app.velrania.teamlink.databinding.FragmentAddContactBinding
import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.util.ViewUtils
import app.velrania.teamlink.viewmodel.AddContactViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AddContactFragment :
    Hilt_AddContactFragment<FragmentAddContactBinding>() {

    private val vm: AddContactViewModel by viewModels()

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): FragmentAddContactBinding {
        return FragmentAddContactBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initActionBar(binding.includeToolbar.toolbarDefault, getString(R.string.addContact))
        vm.email.observe(viewLifecycleOwner) {
            // Runs again on every email change, so the button is enabled only while isEmailValid
            // accepts the current text.
            binding.btnAdd.isEnabled = vm.isEmailValid(it)
        }
        vm.processing.observe(viewLifecycleOwner) {
            if (it) {
                // Hiding the button while processing keeps it from being tapped again until
                // processing ends.
                binding.btnAdd.visibility = View.GONE
                binding.viewProcessing.visibility = View.VISIBLE
            } else {
                binding.btnAdd.visibility = View.VISIBLE
                binding.viewProcessing.visibility = View.GONE
            }
        }
        vm.finished.observe(viewLifecycleOwner) {
            if (!it) return@observe
            findNavController().popBackStack()
            // LiveData re-delivers its last value to new observers, so resetting to false stops a
            // stale true from popping again if this view is recreated.
            vm.finished.value = false
        }
        // A value of 0 means "no error"; any other value is a string resource id
        vm.error.observe(viewLifecycleOwner) {
            if (it != 0) {
                binding.tvError.visibility = View.VISIBLE
                binding.tvError.text = getString(it)
            } else {
                binding.tvError.visibility = View.GONE
            }
        }
        binding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // postValue updates asynchronously, so the email observer and the button state
                // follow a moment after the keystroke.
                vm.email.postValue(s.toString())
                // Any edit clears a shown error, which hides tvError.
                vm.error.postValue(0)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.btnAdd.setOnClickListener {
            // Reads the field directly, not vm.email, which may lag behind the posted value.
            addContact(binding.etEmail.text.toString())
        }
    }

    override fun onDestroyView() {
        // The keyboard is hidden before the view is torn down.
        ViewUtils.hideKeyboard(requireActivity())
        super.onDestroyView()
    }

    private fun addContact(email: String) {
        vm.addContact(email)
    }
}
