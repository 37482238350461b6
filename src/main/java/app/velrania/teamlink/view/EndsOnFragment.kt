/*
 * Lets the user choose how a repeat ends: either on a date or after a number of occurrences. The
 * arguments preselect one option and show its value. Tapping an option opens a date picker or a
 * number picker. Confirming a value writes it into the previous back stack entry's saved state,
 * under REPEAT_ENDS_ON or REPEAT_ENDS_AFTER, and pops this screen. A checkmark drawable marks the
 * option currently selected.
 */
package app.velrania.teamlink.view

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.NumberPicker
import android.widget.TextView

import androidx.navigation.fragment.findNavController

import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentEndsOnBinding
import app.velrania.teamlink.middleware.log.CLog

import dagger.hilt.android.AndroidEntryPoint

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

@AndroidEntryPoint
class EndsOnFragment : Hilt_EndsOnFragment<FragmentEndsOnBinding>() {

    companion object {
        /**
         * Type codes passed to selected; they decide which result key is written.
         */
        const val ENDS_ON = 0
        const val ENDS_AFTER = 1
    }

    /**
     * Shared with the date picker: it seeds the dialog's initial date and keeps each pick, so
     * reopening the dialog shows the last chosen day. Its time of day stays the one captured when
     * the fragment was created.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Epoch milliseconds of the chosen end date; 0 means no date has been set.
     */
    private var endsOn: Long = 0L
    private var endsAfter: Int = 0
    private var selectedItem: Int = 0

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentEndsOnBinding {
        return FragmentEndsOnBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initActionBar(binding.includeToolbar.toolbarDefault, getString(R.string.ends))

        binding.tvEndsOn.setOnClickListener { showDateDialog() }
        binding.tvEndsAfter.setOnClickListener { showNumberDialog() }

        // getLong and getInt return 0 for absent keys, so a missing value fails the > 0 checks
        // below. Each is null only when there is no arguments bundle at all.
        val roEndsOn = arguments?.getLong("REPEAT_ENDS_ON")
        val roEndsAfter = arguments?.getInt("REPEAT_ENDS_AFTER")

        // If both values are positive, the end date wins. With neither, the date option is marked
        // by default without any value shown.
        when {
            roEndsOn != null && roEndsOn > 0 -> {
                endsOn = roEndsOn
                binding.tvEndsOn.text = "${getString(R.string.endsOn)} ${formatDate(Date(endsOn))}"
                setupSelectedView(binding.tvEndsOn)
            }
            roEndsAfter != null && roEndsAfter > 0 -> {
                endsAfter = roEndsAfter
                binding.tvEndsAfter.text = "${getString(R.string.endsAfter)} ${getString(R.string.occurrences, "$endsAfter")}"
                setupSelectedView(binding.tvEndsAfter)
            }
            else -> {
                setupSelectedView(binding.tvEndsOn)
            }
        }


    }

    private fun showDateDialog() {
        val dpd = DatePickerDialog(
            requireContext(),
            { _: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int ->
                calendar.set(Calendar.YEAR, year)
                calendar.set(Calendar.MONTH, monthOfYear)
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                // The stored value keeps the calendar's time of day rather than midnight.
                endsOn = calendar.time.time
                binding.tvEndsOn.text = "${getString(R.string.endsOn)} ${formatDate(calendar.time)}"
                selected(binding.tvEndsOn, ENDS_ON)
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )

        // Days before today cannot be picked.
        dpd.datePicker.minDate = System.currentTimeMillis()
        dpd.show()
    }

    private fun showNumberDialog() {
        val numberPickerDialog = AlertDialog.Builder(context)
        val layoutInflater = layoutInflater
        val convertView = layoutInflater.inflate(R.layout.dialog_number_picker, null)
        numberPickerDialog.setView(convertView)
        val numberPicker = convertView.findViewById<View>(R.id.dialog_number_picker) as NumberPicker
        // The occurrence count is limited to 1 through 50. The wheel stops at each end instead of
        // wrapping around.
        numberPicker.maxValue = 50
        numberPicker.minValue = 1
        numberPicker.wrapSelectorWheel = false

        numberPickerDialog.setPositiveButton(app.velrania.teamlink.middleware.R.string.ok) { _, _ ->
            CLog.d("onClick: " + numberPicker.getValue())
            endsAfter = numberPicker.value
            // selected writes the result and pops the screen. The label below is set on the view
            // afterwards.
            selected(binding.tvEndsAfter, ENDS_AFTER)
            binding.tvEndsAfter.text = "${getString(R.string.endsAfter)} ${getString(R.string.occurrences, "$endsAfter")}"
        }

        // Cancel leaves endsAfter and the current selection unchanged.
        numberPickerDialog.setNegativeButton("Cancel") { _, _ -> }
        val dialog = numberPickerDialog.create()
        dialog.show()

    }

    private fun cancelSelected() {
        binding.tvEndsOn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding.tvEndsAfter.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    }

    /**
     * Clears both checkmarks before marking the chosen view, so at most one option shows one. Only
     * the key for the chosen type is written, and any type other than ENDS_ON writes the
     * occurrence count. If there is no previous entry, nothing is written, but the pop still
     * happens.
     */
    private fun selected(selectedView: TextView, type: Int) {
        cancelSelected()
        setupSelectedView(selectedView)
        selectedItem = type

        when (type) {
           ENDS_ON -> {
               val previousBackStackEntry = findNavController().previousBackStackEntry
               previousBackStackEntry?.savedStateHandle?.set("REPEAT_ENDS_ON", endsOn)
           }
           else -> {
               val previousBackStackEntry = findNavController().previousBackStackEntry
               previousBackStackEntry?.savedStateHandle?.set("REPEAT_ENDS_AFTER", endsAfter)
           }
        }
        findNavController().popBackStack()
    }

    private fun setupSelectedView(selectedView: TextView) {
        // The drawable goes in the end (right) slot, and the other three slots are cleared.
        selectedView.setCompoundDrawablesWithIntrinsicBounds(null, null, requireContext().getDrawable(R.drawable.ic_chat_selected), null)
    }

    private fun formatDate(date: Date): String {
        // The pattern gives abbreviated weekday, abbreviated month, two-digit day and four-digit
        // year, using the default locale.
        val formatterInPut = SimpleDateFormat("E, MMM dd, yyyy")
        return formatterInPut.format(date)
    }

}
