package app.velrania.teamlink.middleware.infrastructure

import android.app.Activity

/**
 * Base component; subclasses override the lifecycle hooks they need.
 */
abstract class Component {

    open fun start() {}
    open fun stop() {}

    /**
     * Receive the activity that is current at the foreground or background transition.
     */
    open fun appBroughtToForeground(currentActivity: Activity) {}
    open fun appEnteringBackground(currentActivity: Activity) {}

    open fun onAuthenticationChanged() {}
}
