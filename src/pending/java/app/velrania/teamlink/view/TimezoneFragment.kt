package app.velrania.teamlink.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.velrania.teamlink.databinding.FragmentTimezoneBinding
import app.velrania.teamlink.middleware.model.MyTimeZone
import app.velrania.teamlink.middleware.util.ScheduleUtils
import app.velrania.teamlink.util.ViewUtils
import app.velrania.teamlink.view.adapter.TimezoneAdapter
import app.velrania.teamlink.view.adapter.TimezoneItemClickListener
import app.velrania.teamlink.viewmodel.TimezoneViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TimezoneFragment : Hilt_TimezoneFragment<FragmentTimezoneBinding>(), TimezoneItemClickListener {

    private val vm: TimezoneViewModel by viewModels()
    private var allList: List<MyTimeZone> = listOf()
    private var keyword: String? = null

    private lateinit var zoneAdapter: TimezoneAdapter

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // The keyword must be stored before filter() runs, since filter() reads the field, not
            // the text.
            onKeywordChange(s.toString())
            filter()
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentTimezoneBinding {
        return FragmentTimezoneBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Locale is set before the zones are requested.
        vm.locale = ScheduleUtils.getLocale(requireContext())

        zoneAdapter = TimezoneAdapter(requireContext())
        zoneAdapter.itemClickListener = this

        binding.rvTimezone.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = zoneAdapter
        }

        binding.run {
            ivBack.setOnClickListener { findNavController().popBackStack() }
            etKeyword.addTextChangedListener(textWatcher)
            ivCancel.setOnClickListener { etKeyword.setText("") }
        }

        // Each new list is filtered by the current keyword, so typing done before loading finishes
        // still applies.
        vm.zoneList.observe(viewLifecycleOwner) {
            allList = it
            filter()
        }
        vm.getAllTimezones()
    }

    override fun onResume() {
        super.onResume()
        ViewUtils.showKeyboard(requireContext(), binding.etKeyword)
    }

    private fun onKeywordChange(keyword: String) {
        if (keyword.isNotEmpty()) {
            binding.ivCancel.visibility = View.VISIBLE
        } else {
            binding.ivCancel.visibility = View.GONE
        }

        this.keyword = keyword
    }

    override fun onDestroyView() {
        // The watcher is a fragment field that outlives the view, so it is detached here to keep
        // it off a stale binding.
        binding.etKeyword.removeTextChangedListener(textWatcher)
        super.onDestroyView()
    }

    /**
     * A null or empty keyword shows the whole list; otherwise only items whose search() matches.
     */
    private fun filter() {
        val name = keyword
        var filtered = allList
        if (name != null && name.isNotEmpty()) {
            filtered = allList.filter { it.search(name) }
        }

        zoneAdapter.setData(filtered)
    }

    override fun onClick(item: MyTimeZone) {
        // Hands the chosen zone back to the previous screen through its saved state under
        // "TIMEZONE", then pops; setting before popping lets that screen read it on return.
        findNavController().previousBackStackEntry?.savedStateHandle?.set("TIMEZONE", item)
        findNavController().popBackStack()
    }

}
