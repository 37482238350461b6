package app.velrania.teamlink.view.abs

import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.viewmodel.ConferenceViewModel

/**
 * Do not add any function for business purpose.
 */
interface ConfFragListener {
    /**
     * Listen for conference window size.
     */
    fun onSizeChanged(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        width: Int,
        height: Int
    ) {}

    /**
     * Takes the same bounds as onSizeChanged.
     */
    fun onOrientationChanged(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        width: Int,
        height: Int
    ) {}

    /**
     * Update all widgets if main view(ConfLayoutFragment) layout changed.
     */
    fun onLayoutRequested(viewState: ConferenceViewModel.ViewState) {}

    /**
     * Listen for participant updated.
     */
    fun onParticipantUpdated(participant: Participant) {}

    /**
     * Every method has an empty default body, so implementers override only the events they need.
     */
    fun onDestroyView() {}
}
