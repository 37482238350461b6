package app.velrania.teamlink.service

import android.Manifest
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

/**
 * Foreground service of type mediaProjection, started while the screen is shared on Android 14
 * and later, so the capture keeps running with the app in the background.
 */
@AndroidEntryPoint
class MConferenceService : Hilt_MConferenceService() {

    @Inject
    lateinit var notificationComponent: NotificationComponent

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        CLog.i("Media Projection Conference.onTaskRemoved")
        stopSelf()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        CLog.i("MConferenceService onStart!!!")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // A mediaProjection foreground service started without its permission throws a
            // SecurityException, so the service stops itself instead.
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.FOREGROUND_SERVICE_MEDIA_PROJECTION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                startForeground(
                    1,
                    notificationComponent.createOngoingNotification(),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION
                )
            } else {
                CLog.i("Conference onStartCommand on android ${Build.VERSION.SDK_INT} not have foreground service media projection permission, stop self")
                stopSelf()
            }
        } else {
            startForeground(1, notificationComponent.createOngoingNotification())
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        stopForeground(true)
    }
}
