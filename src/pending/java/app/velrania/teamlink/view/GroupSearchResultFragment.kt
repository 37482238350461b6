package app.velrania.teamlink.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentGroupSearchResultBinding
import app.velrania.teamlink.view.adapter.GroupSearchResultAdapter
import app.velrania.teamlink.viewmodel.GroupSearchResultViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class GroupSearchResultFragment : Hilt_GroupSearchResultFragment<FragmentGroupSearchResultBinding>() {

    /**
     * attachToRoot is ignored, so the binding is never attached to the container here.
     */
    override fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentGroupSearchResultBinding =
        FragmentGroupSearchResultBinding.inflate(inflater, container, false)
    private lateinit var groupAdapter: GroupSearchResultAdapter
    private val vm by viewModels<GroupSearchResultViewModel>()
    private var keyword = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument leaves the keyword empty, so every named group is listed.
        keyword = arguments?.getString("EXTRA_SEARCH_KEYWORD") ?: ""
        initActionBar(binding.includeToolbar.toolbarDefault, getString(R.string.groups))
        binding.rvGroups.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            groupAdapter = GroupSearchResultAdapter(requireContext()) {
                val bundle = Bundle()
                bundle.putSerializable("EXTRA_CONVERSATION_ID", it.id)
                TeamLinkFragment.navigateSafely(findNavController(), R.id.group_chat, bundle, TeamLinkFragment.navigationOptions)
            }
            // Each emission refilters the whole list. Tying the observer to viewLifecycleOwner
            // stops updates once the view is destroyed.
            vm.allGroups.observe(viewLifecycleOwner) {
                val filteredList = it.filter { conversation ->
                    conversation.property?.groupName.run {
                        // Groups with a null or empty name are always dropped. Because both sides
                        // are lowercased, matching ignores case, and an empty keyword matches
                        // every named group.
                        !isNullOrEmpty()
                                && lowercase().contains(keyword.lowercase())
                    }
                }

                groupAdapter.setData(filteredList)
            }
            adapter = groupAdapter
        }
    }
}
