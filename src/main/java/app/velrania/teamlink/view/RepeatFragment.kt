/*
 * Shows six repeat options and hands the one the user taps back to the screen below it in the
 * navigation back stack. When the view is created, the option matching the REPEAT_TYPE argument
 * gets a checkmark drawable. A tap clears every checkmark, marks the tapped row, writes its code
 * into the previous entry's SavedStateHandle under REPEAT_TYPE and pops this screen. The integer
 * codes 0 to 5 in the companion object are used both for the incoming argument and for the
 * returned value.
 */
package app.velrania.teamlink.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentRepeatBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RepeatFragment : Hilt_RepeatFragment<FragmentRepeatBinding>() {


    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentRepeatBinding {
        return FragmentRepeatBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initActionBar(binding.includeToolbar.toolbarDefault, getString(R.string.repeat))

        binding.tvNotRepeat.setOnClickListener {
            selected(it as TextView, NOT_REPEAT)
        }
        binding.tvEveryday.setOnClickListener {
            selected(it as TextView, EVERYDAY)
        }
        binding.tvEveryWeek.setOnClickListener {
            selected(it as TextView, EVERY_WEEK)
        }
        binding.tvEveryTwoWeeks.setOnClickListener {
            selected(it as TextView, EVERY_TWO_WEEKS)
        }
        binding.tvEveryMonth.setOnClickListener {
            selected(it as TextView, EVERY_MONTH)
        }
        binding.tvEveryWeekday.setOnClickListener {
            selected(it as TextView, EVERY_WEEKDAY)
        }
        // Bundle.getInt yields 0 for a missing key, and a null arguments bundle makes the subject
        // null, so both land on the not-repeat row; an argument of 3 marks the every-two-weeks
        // row, and any value other than 1 to 5 falls to else.
        when (arguments?.getInt("REPEAT_TYPE")) {
            EVERYDAY -> {
                setupSelectedView(binding.tvEveryday)
            }
            EVERY_WEEK -> {
                setupSelectedView(binding.tvEveryWeek)
            }
            EVERY_TWO_WEEKS -> {
                setupSelectedView(binding.tvEveryTwoWeeks)
            }
            EVERY_MONTH -> {
                setupSelectedView(binding.tvEveryMonth)
            }
            EVERY_WEEKDAY -> {
                setupSelectedView(binding.tvEveryWeekday)
            }
            else -> {
                setupSelectedView(binding.tvNotRepeat)
            }
        }
    }

    /**
     * Only the right-hand check drawable is ever set, so clearing all four compound drawables on
     * each row removes it.
     */
    private fun cancelSelected() {
        binding.tvNotRepeat.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding.tvEveryday.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding.tvEveryWeek.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding.tvEveryTwoWeeks.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding.tvEveryMonth.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding.tvEveryWeekday.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    }

    private fun selected(textView: TextView, type: Int) {
        cancelSelected()
        setupSelectedView(textView)
        selectedItem = type
        // Hand the chosen repeat type back to the previous screen
        (findNavController().previousBackStackEntry)?.savedStateHandle?.set(
            "REPEAT_TYPE", type)
        // When there is no previous entry, the safe calls skip the write above, but this screen is
        // still popped.
        findNavController().popBackStack()
    }

    private fun setupSelectedView(textView: TextView) {
        // The checkmark goes in the right-hand slot; the fresh view in onViewCreated needs no
        // cancelSelected first.
        textView.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            requireContext().getDrawable(R.drawable.ic_chat_selected),
            null
        )
    }

    private var selectedItem: Int = 0

    companion object {
        /**
         * These values are matched against the REPEAT_TYPE argument and sent back unchanged, so
         * the receiving screen must read the same codes.
         */
        const val NOT_REPEAT = 0
        const val EVERYDAY = 1
        const val EVERY_WEEK = 2
        const val EVERY_TWO_WEEKS = 3
        const val EVERY_MONTH = 4
        const val EVERY_WEEKDAY = 5
    }
}
