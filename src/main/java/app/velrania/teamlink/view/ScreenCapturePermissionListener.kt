/*
 * Handles a permission result from the easyfloat library: if granted, starts annotation sharing on
 * the conference fragment, otherwise posts an error toast via EventBus.
 */
package app.velrania.teamlink.view

import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import com.lzf.easyfloat.interfaces.OnPermissionResult
import org.greenrobot.eventbus.EventBus

class ScreenCapturePermissionListener(private val fragment: ConferenceFragment) :
    OnPermissionResult {
    override fun permissionResult(isOpen: Boolean) {
        if (isOpen)
            fragment.startSharingAnnotation()
        else
            EventBus.getDefault().post(ToastEvent(R.string.errorAnnotationPermission))
    }
}
