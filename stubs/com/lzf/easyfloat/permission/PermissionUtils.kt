// Stand-in for EasyFloat (not served): the "draw over other apps" permission.
package com.lzf.easyfloat.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import com.lzf.easyfloat.interfaces.OnPermissionResult

object PermissionUtils {
    @JvmStatic
    fun checkPermission(context: Context): Boolean = Settings.canDrawOverlays(context)

    /** Opens the system setting when the permission is missing; the answer is the state now. */
    @JvmStatic
    fun requestPermission(activity: Activity, result: OnPermissionResult) {
        if (!checkPermission(activity)) {
            activity.startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName)))
        }
        result.permissionResult(checkPermission(activity))
    }
}
