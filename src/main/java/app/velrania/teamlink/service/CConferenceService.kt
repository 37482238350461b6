/*
 * Runs a service that holds the app in the foreground with an ongoing notification, typed for
 * camera use on Android 14 and later. Each start either promotes the service or stops it. Removing
 * the app's task stops it, and destruction takes the notification down. Hilt injects
 * notificationComponent, which builds the notification, before any start command arrives.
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
class CConferenceService : Hilt_CConferenceService() {

    @Inject
    lateinit var notificationComponent: NotificationComponent

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        CLog.i("Camera Conference.onTaskRemoved")
        // Stops the service with the task so that it does not outlive the removed UI.
        stopSelf()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        CLog.i("CConferenceService onStart!!!")
        // On API 34 and later a camera-type foreground service requires both CAMERA and
        // FOREGROUND_SERVICE_CAMERA. Either check failing sets granted to false, and the service
        // then calls stopSelf instead of startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            var granted = true
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED
            ) {
                CLog.i("Conference onStartCommand on android ${Build.VERSION.SDK_INT} not have camera permission, stop self")
                granted = false
            }
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.FOREGROUND_SERVICE_CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                CLog.i("Conference onStartCommand on android ${Build.VERSION.SDK_INT} not have foreground service camera permission, stop self")
                granted = false
            }
            if (granted) {
                startForeground(
                    1,
                    notificationComponent.createOngoingNotification(),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA
                )
            } else {
                stopSelf()
            }
        } else {
            // Below API 34 the service enters the foreground untyped and unconditionally.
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
        // true also clears the ongoing notification.
        stopForeground(true)
    }
}
