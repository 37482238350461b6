/*
 * Shows a two-choice rating screen: choosing satisfied reveals a rate button that opens this app's
 * store page, and choosing dissatisfied reveals a message field, a log checkbox and a send button
 * that open an email chooser. onSatisfied and onDissatisfied switch the same views in opposite
 * ways, so after a choice only one group of controls is visible. Each outgoing action calls
 * adsComponent.jumpToOtherApp right after its external activity is started.
 */
package app.velrania.teamlink.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import app.velrania.teamlink.R
import app.velrania.teamlink.ads.AdsComponent
import app.velrania.teamlink.databinding.FragmentFeedbackBinding
import app.velrania.teamlink.middleware.log.FeedbackIntentProvider

import dagger.hilt.android.AndroidEntryPoint

import java.util.UUID

import javax.inject.Inject

@AndroidEntryPoint
class FeedbackFragment : Hilt_FeedbackFragment<FragmentFeedbackBinding>() {

    @Inject
    lateinit var adsComponent: AdsComponent

    /**
     * The attachToRoot argument is ignored and false is always passed, so the inflated root is
     * never added to container here.
     */
    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentFeedbackBinding {
        return FragmentFeedbackBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initActionBar(binding.includeToolbar.toolbarDefault, getString(R.string.rate))

        binding.viewSatisfied.setOnClickListener {
            onSatisfied()
        }

        binding.viewDissatisfied.setOnClickListener {
            onDissatisfied()
        }

        binding.btnRate.setOnClickListener {
            // NO_HISTORY keeps the store screen out of history once the user leaves it, and
            // NEW_DOCUMENT with MULTIPLE_TASK opens it in a separate task on each tap.
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=app.velrania.teamlink")).apply {
                addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY or
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                )
                startActivity(this)
                // Reached only after startActivity has returned.
                adsComponent.jumpToOtherApp()
            }
        }

        binding.btnSend.setOnClickListener {
            // The text and checkbox are read at click time, so the values sent are whatever is on
            // screen when send is tapped.
            val message = binding.etFeedback.text.toString()
            val attachLog = binding.cbLog.isChecked
            // A new random UUID is generated for every send, so no two sends pass the same value.
            startActivity(
                Intent.createChooser(
                    FeedbackIntentProvider(
                        requireContext(),
                        "c5b8f51"
                    ).buildSendEmailIntent(
                        UUID.randomUUID().toString(),
                        "app.velrania.teamlink.fileprovider",
                        message,
                        attachLog
                    ),
                    getString(R.string.feedback)
                )
            )
            adsComponent.jumpToOtherApp()
        }
    }

    /**
     * The feedback field is hidden here, so the keyboard is closed as well; otherwise it could
     * stay open with nothing visible to type into.
     */
    private fun onSatisfied() {
        val contextCompat = requireContext()
        binding.tvSatisfied.setTextColor(ContextCompat.getColor(contextCompat, R.color.blue_eyes))
        binding.tvDissatisfied.setTextColor(ContextCompat.getColor(contextCompat, R.color.black_87))
        binding.viewSatisfied.isSelected = true
        binding.viewDissatisfied.isSelected = false
        binding.btnRate.isVisible = true
        binding.btnSend.isVisible = false
        binding.etFeedback.isVisible = false
        binding.cbLog.isVisible = false
        closeKeyboard()
    }

    /**
     * Mirrors onSatisfied for the other choice, but does not open the keyboard; the user must tap
     * the field.
     */
    private fun onDissatisfied() {
        val contextCompat = requireContext()
        binding.tvDissatisfied.setTextColor(ContextCompat.getColor(contextCompat, R.color.blue_eyes))
        binding.tvSatisfied.setTextColor(ContextCompat.getColor(contextCompat, R.color.black_87))
        binding.viewSatisfied.isSelected = false
        binding.viewDissatisfied.isSelected = true
        binding.btnRate.isVisible = false
        binding.btnSend.isVisible = true
        binding.etFeedback.isVisible = true
        binding.cbLog.isVisible = true
    }

    /**
     * Any view attached to this window supplies a usable token; viewSatisfied is used because it
     * is always shown.
     */
    private fun closeKeyboard() {
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(binding.viewSatisfied.windowToken, 0)
    }
}
