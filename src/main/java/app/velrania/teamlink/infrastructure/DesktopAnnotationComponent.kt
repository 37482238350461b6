/*
 * Shows floating overlays for drawing on the screen while the app is in the background during
 * screen sharing, and keeps them in step with a WhiteboardViewModel. When the app leaves the
 * foreground, a draggable pencil button appears if sharing is active and overlay permission is
 * granted. Tapping it swaps in a full-screen DesktopAnnotationView, and its exit button swaps
 * back. Remote shape events reach the view through LiveData observers, and local draws and deletes
 * go out through the view model. setWhiteBoardVm attaches the observers; stopAnnotation tears down
 * the overlays, the observers and the view model reference, in that order.
 */
package app.velrania.teamlink.infrastructure

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.widget.FrameLayout

import androidx.lifecycle.Observer

import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.infrastructure.Component
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.IShape
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.sdk.track.CbTrack
import app.velrania.teamlink.util.ViewUtils
import app.velrania.teamlink.view.AbstractConferenceFragment
import app.velrania.teamlink.view.HostActivity
import app.velrania.teamlink.view.usercontrol.DesktopAnnotationView
import app.velrania.teamlink.view.usercontrol.PaintableView
import app.velrania.teamlink.viewmodel.WhiteboardViewModel

import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.permission.PermissionUtils
import com.lzf.easyfloat.utils.DisplayUtils

import java.lang.ref.WeakReference
import java.util.ArrayList

class DesktopAnnotationComponent(
    private val applicationContext: Context, private val devSharedPrefs: DevSharedPrefs
) : Component() {

    /**
     * EasyFloat tags for the two overlay windows; every show, hide, dismiss and isShow call finds
     * its window by one of these.
     */
    companion object {
        private const val PENCIL = "PENCIL"
        private const val ANNOTATION = "ANNOTATION"
    }

    /**
     * Assigned only in the annotation overlay's layout callback and nulled by stopAnnotation, so
     * shape events that arrive before the overlay is built are dropped.
     */
    var whiteboardView: DesktopAnnotationView? = null

    /**
     * True means the annotation overlay must be built from scratch; false means it already exists
     * and only needs EasyFloat.show.
     */
    var isFirstTime = true

    private var currentActivity: Activity? = null

    /**
     * Shared by the pencil and annotation retry paths and reset only in appEnteringBackground, so
     * both windows together get at most three tag-collision retries per background entry.
     */
    var errorTime = 0

    var cbTrack: CbTrack? = null

    /**
     * Every use goes through get(), so once the view model is gone each observer and listener call
     * quietly does nothing.
     */
    var whiteBoardVm: WeakReference<WhiteboardViewModel> = WeakReference(null)

    /**
     * Gates showing the pencil on background entry; cleared when the host shows no conference
     * fragment and by stopAnnotation.
     */
    var isSharing = false


    fun setWhiteBoardVm(vm: WhiteboardViewModel) {
        whiteBoardVm = WeakReference(vm)
        setUpAnnotationViewModel()
    }

    /**
     * observeForever has no lifecycle owner, so these observers stay attached until clearObserver
     * removes them.
     */
    private fun setUpAnnotationViewModel() {
        whiteBoardVm.get()?.newShape?.observeForever(newShapeObserve)
        whiteBoardVm.get()?.clearShapes?.observeForever(clearShapesObserve)
        whiteBoardVm.get()?.deletedShapes?.observeForever(deleteShapesObserve)
        whiteBoardVm.get()?.syncedShapes?.observeForever(syncShapesObserve)
        whiteBoardVm.get()?.remoteWhiteboardSizeChanged?.observeForever(remoteWhiteboardSizeChangedObserve)
    }

    private val newShapeObserve = Observer<IShape?> {
        if (it == null) return@Observer
        CLog.i("new shape ${it.id}")
        whiteboardView?.draw(it)
    }

    private val clearShapesObserve = Observer<Boolean> {
        if (it) {
            whiteboardView?.clear()
        }
    }

    private val deleteShapesObserve = Observer<ArrayList<String>> {
        whiteboardView?.delete(it)
    }

    /**
     * An object expression is used so the bare return below leaves onChanged; when no shapes are
     * found for the board, the flag is left unreset.
     */
    private val syncShapesObserve = object : Observer<Boolean?> {
        override fun onChanged(t: Boolean?) {
            if (t == true) {
                whiteBoardVm.get()?.whiteboard?.let { whiteboard ->
                    val shapes = whiteBoardVm.get()?.conferenceComponent?.getShapesById(whiteboard.id) ?: return
                    // Rebuilds the view from the full shape list and the board's width and height
                    // rather than applying changes one at a time.
                    whiteboardView?.init(shapes, whiteboard.width, whiteboard.height)
                }
                // Resets the flag so the same sync is not applied again the next time the value is
                // observed.
                whiteBoardVm.get()?.syncedShapes?.value = false
            }
        }
    }

    private val remoteWhiteboardSizeChangedObserve = Observer<Pair<Int, Int>> {
        whiteboardView?.onRemoteWhiteboardSizeChanged(it.first, it.second)
    }

    public override fun start() {
        super.start()
    }

    fun setDeskTopTrack(cbTrack: CbTrack?) {
        this.cbTrack = cbTrack
    }

    override fun appEnteringBackground(currentActivity: Activity) {
        // If the host has no current fragment or it is not a conference fragment, the share is
        // treated as over and no pencil is shown.
        if (currentActivity is HostActivity && (currentActivity.getCurrentFragment() == null || currentActivity.getCurrentFragment() !is AbstractConferenceFragment<*>)) {
            isSharing = false
        }

        if (isSharing && currentActivity is HostActivity && currentActivity.applicationContext != null && PermissionUtils.checkPermission(
                currentActivity.applicationContext
            )
        ) {
            // The activity is kept so the overlay builders and stopAnnotation have a context; a
            // new background entry starts the overlays on the pencil with a fresh retry budget.
            errorTime = 0
            this.currentActivity = currentActivity
            showOrHidePencil(true)
            showOrHideAnnotation(false)
        }

    }

    override fun appBroughtToForeground(currentActivity: Activity) {
        super.appBroughtToForeground(currentActivity)
        // Clearing the activity makes later show calls do nothing. The annotation window is only
        // hidden, so its view survives, while the pencil is dismissed.
        this.currentActivity = null
        showOrHideAnnotation(false)
        showOrHidePencil(false);
    }

    override fun onAuthenticationChanged() {
        super.onAuthenticationChanged()
    }

    /**
     * Each show builds a new pencil window anchored to the bottom, offset 20dp horizontally and
     * 32dp upward; hiding dismisses it entirely.
     */
    private fun showOrHidePencil(isShow: Boolean) {
        if (isShow) {
            currentActivity?.let { activity ->
                EasyFloat.with(activity).setDragEnable(true)
                    .setTag(PENCIL)
                    .setGravity(
                        Gravity.BOTTOM,
                        ViewUtils.dpToPxInt(activity, 20f),
                        -ViewUtils.dpToPxInt(activity, 32f)
                    )
                    .setShowPattern(ShowPattern.ALL_TIME)
                    .setLayout(R.layout.layout_desktop_annotation_pencil) {
                        // Tapping the pencil swaps it for the annotation overlay and marks local
                        // annotation active in the view model.
                        it.setOnClickListener {
                            showOrHideAnnotation(true)
                            showOrHidePencil(false)
                            whiteBoardVm.get()?.setLocalAnnotationActive(true)
                        }
                    }
                    .setSidePattern(SidePattern.DEFAULT)
                    .setAnimator(null)
                    .registerCallback {
                        createResult { isCreated, msg, _ ->
                            if (!isCreated) {
                                CLog.e("showPencilError $msg  $errorTime")
                                // The tag may still be held by a previous float window; dismiss it and retry
                                if (msg == "Tag exception. You need to set different EasyFloat tag." && errorTime < 3) {
                                    // With errorTime at 0, 1 or 2 a retry happens. At 3 the
                                    // failure is only logged.
                                    errorTime++
                                    EasyFloat.dismiss(PENCIL)
                                    showOrHidePencil(true)
                                }

                            }
                        }
                    }
                    .show()
            }

        } else {
            EasyFloat.dismiss(PENCIL)
        }
    }

    /**
     * The first show builds the full-screen, non-draggable overlay. Later shows reuse the hidden
     * window.
     */
    private fun showOrHideAnnotation(isShow: Boolean) {
        if (isShow) {
            currentActivity?.let { activity ->
                if (isFirstTime) {
                    isFirstTime = false
                    EasyFloat.with(activity).setDragEnable(false)
                        .setMatchParent(widthMatch = true, heightMatch = true)
                        .setTag(ANNOTATION)
                        .setImmersionStatusBar(false)
                        .setShowPattern(ShowPattern.ALL_TIME)
                        .setGravity(Gravity.NO_GRAVITY, 0, 0)
                        .setShowPattern(ShowPattern.ALL_TIME)
                        .setLayout(R.layout.layout_desktop_annotation) { parentView ->
                            whiteboardView = parentView.findViewById(R.id.whiteboard_view)
                            whiteboardView?.setViewModel(whiteBoardVm.get(), cbTrack)
                            whiteboardView?.setShapeListener(object :
                                PaintableView.ShapeListener {
                                // Local strokes are sent only when the view model holds a
                                // whiteboard with a non-empty id; otherwise they stay on this
                                // view.
                                override fun onDraw(shape: IShape) {
                                    val whiteboardId = whiteBoardVm.get()?.whiteboard?.id
                                    if (!whiteboardId.isNullOrEmpty()) {
                                        whiteBoardVm.get()?.sendShape(whiteboardId, shape)
                                    }
                                }

                                override fun onDelete(shapeIds: ArrayList<String>) {
                                    val whiteboardId = whiteBoardVm.get()?.whiteboard?.id
                                    if (!whiteboardId.isNullOrEmpty()) {
                                        whiteBoardVm.get()?.deleteShapes(whiteboardId, shapeIds)
                                    }
                                }
                            })
                            // The exit control reverses the pencil tap: hide the overlay, bring
                            // back the pencil, and mark local annotation inactive.
                            whiteboardView?.findViewById<FrameLayout>(R.id.iv_exit)?.setOnClickListener {
                                showOrHideAnnotation(false)
                                showOrHidePencil(true)
                                whiteBoardVm.get()?.setLocalAnnotationActive(false)
                            }

                        }.registerCallback {
                            createResult { isCreated, msg, _ ->
                                if (!isCreated) {
                                    CLog.e("showAnnotationError $msg $errorTime")
                                    // Before retrying, the half-built view is released and the tag
                                    // dismissed, and isFirstTime is reset so the overlay is
                                    // rebuilt instead of just shown.
                                    if (msg == "Tag exception. You need to set different EasyFloat tag." && errorTime < 3) {
                                        errorTime++
                                        whiteboardView?.release()
                                        EasyFloat.dismiss(ANNOTATION)
                                        isFirstTime = true
                                        showOrHideAnnotation(true)
                                    }
                                }
                            }
                        }
                        .setDisplayHeight { context ->
                            DisplayUtils.rejectedNavHeight(context)
                        }.setAnimator(null).setSidePattern(SidePattern.RESULT_HORIZONTAL).show()
                } else {
                    EasyFloat.show(ANNOTATION)
                }
            }
        } else {
            // Hiding keeps the window and its drawn shapes for the next EasyFloat.show.
            EasyFloat.hide(ANNOTATION)
        }
    }

    fun isFloatShow(): Boolean {
        return EasyFloat.isShow(ANNOTATION) || EasyFloat.isShow(PENCIL)
    }

    /**
     * If an overlay is visible, an intent for the activity's own class is started to bring the app
     * back to the front before teardown.
     */
    fun stopAnnotation() {
        if (isFloatShow()) {
            currentActivity?.let { activity ->
                val intent = Intent(activity, activity.javaClass)
                activity.startActivity(intent)
            }
        }
        EasyFloat.dismiss(PENCIL)
        // The view is released before its window is dismissed, and the reference is then cleared
        // so observers stop drawing into it.
        whiteboardView?.release()
        EasyFloat.dismiss(ANNOTATION)
        isFirstTime = true
        whiteboardView = null
        isSharing = false
        // Must run before the reference is dropped, since clearObserver reaches the LiveData
        // through whiteBoardVm.
        clearObserver()
        whiteBoardVm = WeakReference(null)
    }


    private fun clearObserver() {
        whiteBoardVm.get()?.newShape?.removeObserver(newShapeObserve)
        whiteBoardVm.get()?.clearShapes?.removeObserver(clearShapesObserve)
        whiteBoardVm.get()?.deletedShapes?.removeObserver(deleteShapesObserve)
        whiteBoardVm.get()?.syncedShapes?.removeObserver(syncShapesObserve)
        whiteBoardVm.get()?.remoteWhiteboardSizeChanged?.removeObserver(
            remoteWhiteboardSizeChangedObserve
        )
    }
}
