/*
 * Android view helpers for unit conversion, screen and system-bar measurement, keyboard control,
 * dialogs, margins, settings shortcuts and conference launching. The launchConference overloads
 * each fill in defaults and hand off to the full-parameter overload. That overload packs
 * everything into a Bundle and navigates through TeamLinkFragment.navigateSafely to either the
 * preview or the conference destination. openSettingsAlert hands its default positive action to
 * tryJumpNotifyPage or SystemUtils.openSettings. The object keeps no mutable state, so calls can
 * come in any order.
 */
package app.velrania.teamlink.util

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.NavigationRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.eventbus.event.JumpToOtherAppEvent
import app.velrania.teamlink.middleware.model.Account
import app.velrania.teamlink.middleware.model.AccountData
import app.velrania.teamlink.middleware.util.SystemUtils
import app.velrania.teamlink.view.TeamLinkFragment
import org.greenrobot.eventbus.EventBus

object ViewUtils {
    val DEBUG: Boolean = false


    /**
     * 将dp转换为与之相等的px
     */
    fun dpToPx(context: Context, dipValue: Float): Float {
        // Reads the metrics from the application context, so the result does not depend on the
        // context passed in. For example, at density 2.0, 16dp gives 32px.
        val displayMetrics =
            context.applicationContext.resources.displayMetrics
        return dipValue * displayMetrics.density
    }

    fun sp2px(context: Context, spValue: Int): Int {
        // Converts with the current font scale as well as the density. toInt truncates, so 15sp at
        // a scaled density of 2.75 gives 41.25, which becomes 41.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            spValue.toFloat(),
            context.resources.displayMetrics
        ).toInt()
    }

    fun dpToPxInt(context: Context, dipValue: Float): Int {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. For example,
        // 1dp at density 2.625 gives 2.625, then 3.125, then 3.
        return (dpToPx(context, dipValue) + 0.5f).toInt()
    }

    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    fun getScreenHeight(context: Context): Int {
        return context.resources.displayMetrics.heightPixels
    }

    fun setVisibility(v: View?, show: Boolean) {
        // A null view is ignored. Hiding uses GONE, so the view also gives up its layout space.
        v?.let {
            it.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /**
     * 计算状态栏的高度
     */
    fun getStatusBarHeight(activity: Activity): Int {
        // The top of the visible display frame is the space the status bar takes. It reads 0 when
        // the status bar is hidden or the window has no layout yet.
        val rectangle = Rect()
        val window = activity.window
        window.decorView.getWindowVisibleDisplayFrame(rectangle)
        return rectangle.top
    }

    /**
     * 获取虚拟按键的高度
     */
    fun getNavigationBarHeight(context: Context): Int {
        var result = 0
        val resources = context.resources
        // Looks up the framework dimension by name. getIdentifier returns 0 when the name does not
        // exist.
        val resourceId: Int = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        // The framework dimension must exist and a bar must be reported present; otherwise the
        // method returns 0.
        if (resourceId > 0) {
            //检查虚拟按键是否存在
            if (checkDeviceHasNavigationBar(context)) {
                result = resources.getDimensionPixelSize(resourceId)
            }
        }
        return result
    }

    /**
     * 检查虚拟按键是否存在
     */
    fun checkDeviceHasNavigationBar(context: Context): Boolean {
        var hasNavigationBar = false
        val res: Resources = context.resources
        // Starts from the framework's configured default. If the resource is absent, it stays
        // false.
        val resourceId: Int = res.getIdentifier("config_showNavigationBar", "bool", "android")
        if (resourceId > 0) {
            hasNavigationBar = res.getBoolean(resourceId)
        }
        try {
            // Reads the emulator system property by reflection. "1" means hardware keys, so there
            // is no bar, and "0" forces a bar. Any other value, or any exception, keeps the
            // configuration result.
            val systemPropertiesClass = Class.forName("android.os.SystemProperties")
            val m = systemPropertiesClass.getMethod("get", String::class.java)
            val navBarOverride = m.invoke(systemPropertiesClass, "qemu.hw.mainkeys") as String
            if ("1" == navBarOverride) {
                hasNavigationBar = false
            } else if ("0" == navBarOverride) {
                hasNavigationBar = true
            }
        } catch (e: Exception) {
        }
        return hasNavigationBar
    }

    fun showKeyboard(context: Context, et: EditText) {
        // Focus is requested first so the input method has a target to attach to.
        et.requestFocus()
        // If the service is unavailable, nothing happens.
        val systemService = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        systemService?.showSoftInput(et, 0)
    }

    fun hideKeyboard(activity: Activity, view: View? = null) {
        val window = activity.window
        // Changes the window's soft-input mode so the keyboard also stays hidden when the window
        // later regains focus. It then hides any keyboard that is already shown.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        hideKeyboard2(activity, view)
    }

    private fun hideKeyboard2(activity: Activity, v: View? = null) {
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Picks the window token source in this order: the focused view, then the given view, then
        // a new View. The new View is not attached to a window, so it has no token.
        val view = activity.currentFocus ?: v ?: View(activity)
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun launchConferenceByCaller(
        navController: NavController,
        meetingId: String, password: String?,
        videoMuted:Boolean,
        account: Account,
        accountData: AccountData? = null,
        calleeId: String,
        calleeName: String?,
        calleeAvatar: String?,
    ) {
        // Without account data, mirroring defaults to on.
        val mirrorMyVideo = accountData?.mirrorMyVideo ?: true
        // Caller path: audio starts unmuted, no preview is shown, fromCaller is true and the
        // callee fields are filled. name!! throws if the account has no name.
        launchConference(
            navController,
            meetingId, password,
            account.name!!, account.avatarUrl,
            videoMuted, false,
            mirrorMyVideo,
            false,true,
            calleeId,
            calleeName,
            calleeAvatar,
            null,
            null,
            null
        )
    }

    fun launchConferenceByGroupCall(
        navController: NavController,
        meetingId: String, password: String?,
        videoMuted:Boolean,
        account: Account,
        accountData: AccountData? = null,
        groupId: String,
        groupTitle: String?,
        groupBg: String?,
    ) {
        val mirrorMyVideo = accountData?.mirrorMyVideo ?: true
        // Uses the same flags as the caller path, but fills the group fields instead of the callee
        // fields. groupId is stored under the conversation-id key.
        launchConference(
            navController,
            meetingId, password,
            account.name!!, account.avatarUrl,
            videoMuted, false,
            mirrorMyVideo,
            false,true,
            null,
            null,
            null,
            groupId,
            groupTitle,
            groupBg
        )
    }

    fun launchConferenceByCallee(
        navController: NavController,
        meetingId: String, password: String?,
        videoMuted: Boolean,
        account: Account,
        accountData: AccountData? = null,
        showPreview:Boolean
    ) {
        val mirrorMyVideo = accountData?.mirrorMyVideo ?: true
        // Callee path: audio starts unmuted, fromCaller stays false and the caller chooses whether
        // to show a preview.
        launchConference(
            navController,
            meetingId, password,
            account.name!!, account.avatarUrl,
            videoMuted, false,
            mirrorMyVideo,showPreview
        )
    }

    fun launchConferenceByDeviceEvent(
        navController: NavController,
        eventType:String,
        clientId:String,
        meetingId: String,
        password: String?,
        account: Account,
        videoMuted: Boolean,
        audioMuted: Boolean,
        showPreview: Boolean,
        shareScreen:Boolean,
        accountData: AccountData? = null
    ) {
        val mirrorMyVideo = accountData?.mirrorMyVideo ?: true
        // Callee and group fields are passed as nulls by position. shareScreen also forces the
        // start-video-muted flag later on.
        launchConference(
            navController, meetingId, password,
            account.name!!, account.avatarUrl,
            videoMuted, audioMuted,
            mirrorMyVideo,
            showPreview,
            false,
            null,
            null,
            null,
            null,
            null,
            null,
            shareScreen,
            deviceEvent = eventType,
            clientId = clientId
        )
    }

    fun launchConference(
        navController: NavController,
        meetingId: String, password: String?,
        account: Account,
        accountData: AccountData? = null,
        showPreview:Boolean,
        isWebinarAttendee:Boolean? = false,
        roleKey:String? = null
    ) {
        // Mute flags come from the account's start policies. With null accountData, both are false
        // and mirroring is true.
        val microphoneMutedPolicy = (accountData?.startAudioMutedPolicy==true)
        val cameraMutedPolicy = (accountData?.startVideoMutedPolicy==true)
        val mirrorMyVideo = accountData?.mirrorMyVideo ?: true
        launchConference(
            navController,
            meetingId, password,
            account.name!!, account.avatarUrl,
            cameraMutedPolicy, microphoneMutedPolicy,
            mirrorMyVideo,
            showPreview,
            isWebinarAttendee = isWebinarAttendee,
            roleKey = roleKey
        )
    }

    fun launchConferenceShareScreen(
        navController: NavController,
        meetingId: String, password: String?,
        account: Account,
    ) {
        // Screen sharing always starts with the camera and microphone muted, skips the preview and
        // mirrors.
        val microphoneMutedPolicy = true
        val cameraMutedPolicy = true
        val mirrorMyVideo = true
        launchConference(
            navController,
            meetingId, password,
            account.name!!, account.avatarUrl,
            cameraMutedPolicy, microphoneMutedPolicy,
            mirrorMyVideo,
            false,
            shareScreen = true
        )
    }

    fun launchConference(
        navController: NavController,
        meetingId: String, password: String?,
        displayName: String,
        videoMuted: Boolean,
        audioMuted: Boolean,
        mirror: Boolean,
        showPreview:Boolean,
        roleKey:String? = null
    ) {
        // Passes no avatar and no callee or group data, and marks the call as not from the caller.
        launchConference(
            navController,
            meetingId, password,
            displayName, null,
            videoMuted, audioMuted,
            mirror,showPreview,fromCaller = false,
            calleeId = null,
            calleeName = null,
            calleeAvatar = null,
            groupId = null,
            groupTitle = null,
            groupBg = null,
            roleKey = roleKey
        )
    }


    fun launchConference(
        navController: NavController,
        meetingId: String, password: String?,
        displayName: String, avatarUrl: String?,
        videoMuted: Boolean,
        audioMuted: Boolean,
        mirror: Boolean,
        showPreview:Boolean,
        fromCaller: Boolean = false,
        calleeId: String? = null,
        calleeName: String? = null,
        calleeAvatar: String? = null,
        groupId: String? = null,
        groupTitle: String? = null,
        groupBg: String? = null,
        shareScreen:Boolean = false,
        isWebinarAttendee:Boolean? = false,
        deviceEvent:String? = null,
        clientId:String? = null,
        roleKey:String? = null
    ) {
        // Every key is written even when its value is null, so the receiver always finds the key
        // present.
        val bundle = Bundle()

        bundle.putString("EXTRA_MEETING_ID", meetingId)
        bundle.putString("EXTRA_MEETING_PWD", password)
        bundle.putString("EXTRA_DISPLAY_NAME", displayName)
        bundle.putString("EXTRA_AVATAR_URL", avatarUrl)
        // Screen sharing forces video off. For example, videoMuted=false with shareScreen=true
        // stores true.
        bundle.putBoolean("EXTRA_START_VIDEO_MUTED", videoMuted || shareScreen)
        bundle.putBoolean("EXTRA_START_AUDIO_MUTED", audioMuted)
        bundle.putBoolean("EXTRA_START_MIRROR_VIDEO", mirror)
        bundle.putBoolean("EXTRA_FROM_CALLER", fromCaller)
        bundle.putString("EXTRA_CALLEE_ID", calleeId)
        bundle.putString("EXTRA_CALLEE_NAME", calleeName)
        bundle.putString("EXTRA_CALLEE_AVATAR", calleeAvatar)
        bundle.putString("EXTRA_CONVERSATION_ID", groupId)
        bundle.putString("EXTRA_GROUP_TITLE", groupTitle)
        bundle.putString("EXTRA_GROUP_BG", groupBg)
        bundle.putBoolean("EXTRA_SHARE_SCREEN", shareScreen)
        // A null value leaves the webinar key unset. true stores the key and goes straight to the
        // conference, ignoring showPreview, without writing the device-event, client-id or role
        // keys. false stores false and carries on.
        isWebinarAttendee?.let {
            bundle.putBoolean("EXTRA_IS_WEBINAR_ATTENDEES", it)
            if (it) {
                TeamLinkFragment.navigateSafely(navController,
                    R.id.conference,
                    bundle,
                    TeamLinkFragment.navigationOptions)
                return
            }
        }
        bundle.putString("EXTRA_DEVICE_EVENT", deviceEvent)
        bundle.putString("EXTRA_DEVICE_EVENT_CLIENT_ID", clientId)
        bundle.putString("EXTRA_MEETING_ROLE_KEY", roleKey)

        // showPreview chooses the destination; the Bundle is the same in both cases.
        if(showPreview) {
            TeamLinkFragment.navigateSafely(navController,
                R.id.preview,
                bundle,
                TeamLinkFragment.navigationOptions)
        }else{
            TeamLinkFragment.navigateSafely(navController,
                R.id.conference,
                bundle,
                TeamLinkFragment.navigationOptions)
        }
    }

    fun replacePrimaryNavigationFragment(
        fragmentManager: FragmentManager,
        containerViewId: Int,
        @NavigationRes graphResId: Int,
        startDestinationArgs: Bundle? = null,
    ) {
        // Builds a fresh host for the graph with the given start arguments. Making it the primary
        // navigation fragment lets it handle back navigation. commit schedules the transaction
        // rather than running it at once.
        val navHostFragment = NavHostFragment.create(graphResId, startDestinationArgs)
        fragmentManager.beginTransaction()
            .replace(containerViewId, navHostFragment)
            .setPrimaryNavigationFragment(navHostFragment)
            .commit()
    }

    fun showTipDialog(context: Context, res: Int) {
        // A positive button with a null listener only dismisses the dialog.
        AlertDialog.Builder(context)
            .setMessage(res)
            .setPositiveButton(app.velrania.teamlink.middleware.R.string.ok, null)
            .show()
    }

    fun showTextCenter(view: TextView, text: String?, maxTextSize: Int, maxWidth: Int) {
        // A null or empty text leaves the view's current text unchanged.
        if (text == null || text.isEmpty()) {
            return
        }
        var textTemp = text
        // Cuts the text to maxTextSize characters. For example, "abcdefghij" with a limit of 6
        // becomes "abcdef".
        if (textTemp.length >= maxTextSize) {
            textTemp = textTemp.substring(0, maxTextSize)
        }
        val viewWidth = view.paint.measureText(textTemp)
        // When the measured text is too wide, keeps a share of the characters equal to
        // maxWidth/width, taken from the middle. For example, 10 characters measuring 200 with
        // maxWidth 100 give start=5 and startTemp=2, so the result is substring(2,7). A maxWidth
        // of 0 or less turns this trimming off.
        if (viewWidth > maxWidth && maxWidth > 0) {
            val start = (textTemp.length * maxWidth / viewWidth).toInt()
            val startTemp = (textTemp.length - start) / 2
            textTemp = textTemp.substring(startTemp, startTemp + start)
        }
        view.text = textTemp
    }

    fun removeParent(view: View) {
        // Only a ViewGroup parent can remove the view; otherwise nothing happens.
        if (view.parent is ViewGroup) {
            (view.parent as ViewGroup).removeView(view)
        }
    }

    fun resetMarginTop(v: View, top: Int) {
        (v.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            // Adds top to the existing top margin instead of replacing it, so calling this twice
            // adds the offset twice. Layout params without margins are left alone.
            it.setMargins(it.leftMargin, it.topMargin + top, it.rightMargin, it.bottomMargin)
            v.requestLayout()
        }
    }

    fun setMarginInDp(v: View, margin: Float) {
        (v.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            // The dp value is truncated to whole pixels. For example, 8dp at density 2.625 gives
            // 21. All four sides get the same value.
            val marginPx = dpToPx(v.context, margin).toInt()
            it.setMargins(marginPx, marginPx, marginPx, marginPx)
            v.requestLayout()
        }
    }

    fun openSettingsAlert(
        context: Context,
        title: String,
        content: String,
        notfication: Boolean = false,
        onNegativeClick: DialogInterface.OnClickListener? = null,
        onPositiveClick: DialogInterface.OnClickListener? = null,
    ) {
        // Uses the framework AlertDialog builder, unlike showTipDialog, which uses the AppCompat
        // one.
        val alertBuilder = android.app.AlertDialog.Builder(context)
        alertBuilder.setTitle(title)
        alertBuilder.setMessage(content)
        alertBuilder.setCancelable(true)
        alertBuilder.setNegativeButton(app.velrania.teamlink.middleware.R.string.cancel, onNegativeClick)
        // A supplied positive listener replaces the default action, so notfication is then
        // ignored.
        if (onPositiveClick != null) {
            alertBuilder.setPositiveButton(app.velrania.teamlink.middleware.R.string.openSettings, onPositiveClick)
        } else {
            // The default action opens the app's notification settings when notfication is true,
            // and the general settings otherwise.
            alertBuilder.setPositiveButton(app.velrania.teamlink.middleware.R.string.openSettings) { dialog, which ->
                if (notfication) {
                    tryJumpNotifyPage(context)
                } else {
                    SystemUtils.openSettings(context)
                }
            }
        }
        alertBuilder.show()
    }

    fun tryJumpNotifyPage(context: Context) {
        val intent = Intent()
        try {
            // Both branches use the same action. Oreo and later read the standard package extra,
            // while older systems read the app_package and app_uid extras.
            if (SystemUtils.hasOreo()) {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
            } else {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", context.packageName)
                intent.putExtra("app_uid", context.applicationInfo.uid)
            }
            context.startActivity(intent)
            // The event is posted only after startActivity returns without throwing.
            EventBus.getDefault().post(JumpToOtherAppEvent())
        } catch (e: Exception) {
            // If starting the activity throws, the same Intent is reused with the app-details
            // action and a package URI; the earlier extras remain. An exception from this second
            // start is not caught here.
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.data = Uri.fromParts("package",
                context.packageName,
                null)
            context.startActivity(intent)
            EventBus.getDefault().post(JumpToOtherAppEvent())
        }
    }
}
