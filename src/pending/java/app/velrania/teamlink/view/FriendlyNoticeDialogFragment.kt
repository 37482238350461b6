/*
 * Shows a notice dialog: the OK button closes it, and the checkbox stores through AdsSharedPrefs
 * whether the notice should appear again. The prefs come only from the secondary constructor. The
 * view binding is set in onCreateView and cleared in onDestroy.
 */
package app.velrania.teamlink.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.velrania.teamlink.databinding.DialogFriendlyNoticeBinding
import app.velrania.teamlink.persistence.sharedprefs.AdsSharedPrefs

open class FriendlyNoticeDialogFragment() : DialogFragment() {

    constructor(adsSharedPrefs: AdsSharedPrefs) : this() {
        this.adsSharedPrefs = adsSharedPrefs
    }

    /**
     * A fragment the system recreates has no prefs to save the choice in, so it closes at once.
     */
    private lateinit var adsSharedPrefs: AdsSharedPrefs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!::adsSharedPrefs.isInitialized) dismiss()
    }

    private var _binding: DialogFriendlyNoticeBinding? = null

    /**
     * Throws if read while _binding is null, so it may only be used after onCreateView has run.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogFriendlyNoticeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.okBtn.setOnClickListener {
            dismiss()
        }

        // A checked box means do not show again, so the stored flag is the inverse: checking the
        // box stores false.
        binding.notShowCb.setOnCheckedChangeListener { _, isChecked ->
            adsSharedPrefs.setShowFriendlyNotice(!isChecked)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }
}
