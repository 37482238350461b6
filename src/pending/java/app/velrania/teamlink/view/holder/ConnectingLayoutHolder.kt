package app.velrania.teamlink.view.holder

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout

import app.velrania.teamlink.databinding.LayoutConnectingBinding
import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.util.ViewUtils
import app.velrania.teamlink.view.abs.ConfFragDelegate
import app.velrania.teamlink.view.abs.ConfFragListener
import app.velrania.teamlink.viewmodel.ConferenceViewModel

/**
 * Shows the connecting banner while the view state is CONNECTING or RECONNECTING and detaches it
 * in every other state.
 */
class ConnectingLayoutHolder(
    val context: Context,
    val delegate: ConfFragDelegate,
): ConfFragListener {

    private var binding: LayoutConnectingBinding = LayoutConnectingBinding.inflate(LayoutInflater.from(context))

    override fun onLayoutRequested(viewState: ConferenceViewModel.ViewState) {
        if (viewState == ConferenceViewModel.ViewState.CONNECTING || viewState == ConferenceViewModel.ViewState.RECONNECTING) {
            // A null parent means the banner is not attached yet, so it is added and its cancel
            // listener is set only once per attach.
            if (binding.root.parent == null) {
                val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
                    topMargin = ViewUtils.dpToPxInt(context, 20F)
                }
                delegate.addView(binding.root, layoutParams)
                binding.tvCancel.setOnClickListener {
                    delegate.leave(false, true)
                }
            }

            // The countdown text is shown only while reconnecting with a positive countdown. The
            // text is refreshed on every call, even when the banner is already attached.
            if (viewState == ConferenceViewModel.ViewState.RECONNECTING && delegate.countDown > 0) {
                binding.tvConnecting.text = context.getString(R.string.checkNetwork, delegate.countDown)
            } else {
                binding.tvConnecting.setText(R.string.connecting)
            }
        } else {
            delegate.removeView(binding.root)
        }
    }

    override fun onDestroyView() {
        delegate.removeView(binding.root)
    }
}
