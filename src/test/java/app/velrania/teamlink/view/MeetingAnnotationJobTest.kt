package app.velrania.teamlink.view

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import app.velrania.teamlink.R

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import org.robolectric.util.ReflectionHelpers

/** Annotating a shared screen, from a meeting that the app entered through its own screens with Bob in it. */
@RunWith(RobolectricTestRunner::class)
class MeetingAnnotationJobTest : MeetingJobTest() {

    /**
     * With the overlay allowed, a shared screen becomes an annotation board; once Ann leaves
     * the app, its floating pencil opens the board over other apps, and her line reaches Bob.
     */
    @Test
    fun annotateSharedScreen() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        ShadowSettings.setCanDrawOverlays(true)
        click(R.id.layout_share)
        click(R.id.tv_screen)
        val consent = shadowOf(host).nextStartedActivityForResult
        shadowOf(host).receiveResult(consent.intent, Activity.RESULT_OK, Intent())
        waitFor { bob.sawCommand(annId, "whiteboard", "annotation") }
        // Robolectric runs no startup provider, so ProcessLifecycleOwner's "app left" comes by hand.
        app.delegate.onBackground()
        overlay(R.id.layout_floating).performClick()
        idle()
        val paper = overlay(R.id.whiteboard_view).let { (it as ViewGroup).getChildAt(0) }
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_UP to 60f).forEach { (action, at) ->
            paper.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at, at, 0))
        }
        idle()
        waitFor { bob.saw("onCbSysMessage") { it[1].toString().contains("\"action\":\"add\"") } != null }
    }

    /** The shown view of that id in the windows EasyFloat added over other apps. */
    private fun overlay(id: Int): View {
        val global = ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.view.WindowManagerGlobal"), "getInstance")
        return ReflectionHelpers.callInstanceMethod<List<View>>(global, "getWindowViews")
            .firstNotNullOf { it.findViewById<View>(id)?.takeIf { v -> v.isShown } }
    }
}
