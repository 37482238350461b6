package app.velrania.teamlink.service

import android.content.Intent
import android.os.IBinder

import app.velrania.teamlink.infrastructure.NotificationComponent
import app.velrania.teamlink.middleware.log.CLog

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

/**
 * Keeps a meeting alive in the background before Android 14, where a foreground service needs no
 * declared type; from Android 14 the typed A/C/M services take its place.
 */
@AndroidEntryPoint
class ConferenceService : Hilt_ConferenceService() {

    @Inject
    lateinit var notificationComponent: NotificationComponent

    /**
     * Swiping the task away ends the service, so the ongoing notification does not outlive the
     * app.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        CLog.i("Conference.onTaskRemoved")
        stopSelf()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        CLog.i("ConferenceService onStart!!!")
        // Same notification id 1 as the typed services, so only one ongoing notification shows.
        startForeground(1, notificationComponent.createOngoingNotification())
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing true also removes the ongoing notification.
        stopForeground(true)
    }
}
