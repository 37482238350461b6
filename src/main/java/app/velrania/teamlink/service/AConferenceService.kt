/*
 * Runs a service that exists to keep the app in the foreground with an ongoing notification, typed
 * for microphone use on Android 14 and later. onStartCommand either enters the foreground or stops
 * the service. onTaskRemoved stops it when the user removes the app's task, and onDestroy takes
 * the notification down again. Hilt fills notificationComponent before onStartCommand runs, and
 * that component supplies the notification that is shown.
 */
package app.velrania.teamlink.service

import android.Manifest
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder

import androidx.core.content.ContextCompat

import app.velrania.teamlink.infrastructure.NotificationComponent
import app.velrania.teamlink.middleware.log.CLog

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class AConferenceService : Hilt_AConferenceService() {

    @Inject
    lateinit var notificationComponent: NotificationComponent

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        CLog.i("Audio Conference.onTaskRemoved")
        // Stopping here ends the service along with the task, so it does not keep running after
        // the UI is gone.
        stopSelf()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        CLog.i("AConferenceService onStart!!!")
        // From API 34 a microphone-type foreground service needs both RECORD_AUDIO and
        // FOREGROUND_SERVICE_MICROPHONE. Each check below clears granted, so if either is missing
        // the service stops instead of entering the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            var granted = true
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED
            ) {
                CLog.i("Conference onStartCommand on android ${Build.VERSION.SDK_INT} not have microphone permission, stop self")
                granted = false
            }
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.FOREGROUND_SERVICE_MICROPHONE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                CLog.i("Conference onStartCommand on android ${Build.VERSION.SDK_INT} not have foreground service microphone permission, stop self")
                granted = false
            }
            if (granted) {
                startForeground(
                    1,
                    notificationComponent.createOngoingNotification(),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
                )
            } else {
                stopSelf()
            }
        } else {
            // Before API 34 the service is promoted with no type argument and no permission
            // checks.
            startForeground(
                1,
                notificationComponent.createOngoingNotification()
            )
        }

        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing true removes the ongoing notification as well as leaving the foreground state.
        stopForeground(true)
    }
}
