/*
 * Shows a list of contact requests: after the view is created it sets the toolbar title, builds a
 * vertical RecyclerView with an adapter, and pushes each list the view model's contacts emits into
 * that adapter while the view is alive.
 */
package app.velrania.teamlink.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.velrania.teamlink.databinding.FragmentContactRequestBinding
import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.view.adapter.ContactRequestAdapter
import app.velrania.teamlink.viewmodel.ContactRequestViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ContactRequestFragment : Hilt_ContactRequestFragment<FragmentContactRequestBinding>() {
    /**
     * Assigned in onViewCreated before the observer is registered, so the observer never reads it
     * uninitialized.
     */
    private lateinit var adapter: ContactRequestAdapter
    private val vm by viewModels<ContactRequestViewModel>()

    // The binding is never attached to the container here, whatever the caller asks for
    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): FragmentContactRequestBinding =
        FragmentContactRequestBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initActionBar(
            binding.includeToolbar.toolbarDefault,
            getString(R.string.contactRequests)
        )

        // Tells the RecyclerView its own size does not depend on adapter contents, so data changes
        // skip relayout of the list container.
        binding.rvContactRequest.setHasFixedSize(true)
        binding.rvContactRequest.layoutManager = LinearLayoutManager(requireContext())
        // The adapter is given the same view model instance that supplies its data.
        adapter = ContactRequestAdapter(requireContext(), vm)
        binding.rvContactRequest.adapter = adapter

        // Observing with viewLifecycleOwner stops updates once the view is destroyed and avoids
        // stacking observers when the view is recreated.
        vm.contacts.observe(viewLifecycleOwner) {
            adapter.setData(it)
        }
    }
}
