/*
 * Hosts the shared drawing surface of a conference. setupView picks either the annotation view or
 * the plain whiteboard view, based on the view model's whiteboard. It wires the toolbar to tool,
 * thickness, colour, clear, save and settings actions, and forwards shapes drawn or erased here to
 * the view model. setupViewModel's observers push remote shapes, clears, deletions, size changes
 * and sync events into the chosen view. They also leave the screen when the board goes inactive,
 * sharing stops or editing is disabled. whiteboardView is assigned only in setupView, so every
 * other method that uses it depends on setupView having run first.
 */
package app.velrania.teamlink.view

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentWhiteboardBinding
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.ConfStatus
import app.velrania.teamlink.middleware.model.IShape
import app.velrania.teamlink.middleware.model.ShapeType
import app.velrania.teamlink.middleware.util.SystemUtils
import app.velrania.teamlink.util.ViewUtils
import app.velrania.teamlink.view.usercontrol.AnnotationView
import app.velrania.teamlink.view.usercontrol.IWhiteboardView
import app.velrania.teamlink.view.usercontrol.PaintableView
import app.velrania.teamlink.viewmodel.WhiteboardViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class WhiteboardFragment: Hilt_WhiteboardFragment<FragmentWhiteboardBinding>() {
    override val vm: WhiteboardViewModel by viewModels()
    /**
     * Either the annotation view or the plain whiteboard view, chosen in setupView; being
     * lateinit, any access before that assignment throws.
     */
    private lateinit var whiteboardView: IWhiteboardView

    /**
     * Non-null while the "editing disabled" alert is on screen; the editable observer checks it so
     * a second alert is never stacked on the first.
     */
    private var disabledDialog: AlertDialog? = null
    /**
     * Kept so onDestroyView can dismiss an open confirmation; the dialog's dismiss listener sets
     * it back to null.
     */
    private var clearAllDialog: AlertDialog? = null

    /**
     * A denial the system will no longer prompt for opens the settings alert; saving happens on a
     * later tap once the permission check passes.
     */
    private val registerForActivityResult = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (!granted && SystemUtils.hasMarshmallow() && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ViewUtils.openSettingsAlert(requireContext(), getString(R.string.errorExternalStorageTitle), getString(R.string.errorExternalStorage))
        }
    }

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): FragmentWhiteboardBinding {
        // attachToParent is ignored and false is always passed, leaving attachment of the root
        // view to the fragment manager.
        return FragmentWhiteboardBinding.inflate(inflater, container, false)
    }

    override fun initSystemUI() {
        // The flag is added to the host activity's window, not to the fragment, and nothing in
        // this class clears it again.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun initStatusBar() {
        super.initStatusBar()

        val window = requireActivity().window
        window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.black_87)
        // Zero clears every system UI flag, including the light-status-bar flag, so status bar
        // icons draw light on the dark colour set above.
        window.decorView.systemUiVisibility = 0
    }

    override fun setupView() {
        val displayMetrics = requireContext().resources.displayMetrics
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels

        val params = binding!!.layoutWhiteboardToolbar.layoutParams
        // The toolbar width is the shorter screen side; on a 2400x1080 landscape screen it gets
        // 1080 px, the same width it has in portrait.
        params.width = width.coerceAtMost(height)
        binding!!.layoutWhiteboardToolbar.layoutParams = params

        // The collapsed bar and the full toolbar swap visibility: tapping the bar expands the
        // toolbar, and ivCollapse below reverses it.
        binding!!.layoutWhiteboard.setOnClickListener {
            binding!!.layoutWhiteboardToolbar.visibility = View.VISIBLE
            binding!!.layoutWhiteboard.visibility = View.GONE
        }

        binding!!.ivCollapse.setOnClickListener {
            binding!!.layoutWhiteboardToolbar.visibility = View.GONE
            binding!!.layoutWhiteboard.visibility = View.VISIBLE
        }

        binding!!.ivExit.setOnClickListener {
            findNavController().popBackStack()
        }

        // The pencil highlights itself, shows the colour palette and switches drawing to freehand
        // paths; the eraser undoes both highlights.
        binding!!.ivPencil.setOnClickListener {
            binding!!.ivPencil.setBackgroundResource(R.color.white_26)
            binding!!.layoutPencilColors.visibility = View.VISIBLE

            whiteboardView.setShapeType(ShapeType.PATH)
        }

        binding!!.ivEraser.setOnClickListener {
            binding!!.ivPencil.setBackgroundResource(android.R.color.transparent)
            binding!!.layoutPencilColors.visibility = View.GONE

            whiteboardView.setEraserPaintStyle()
        }

        // Asks for confirmation first. On "yes" it acts only if the conference component has an
        // active whiteboard: it sends the clear for that board's id, then clears the local view.
        binding!!.ivClearAll.setOnClickListener {
            val alertDialogBuilder = AlertDialog.Builder(requireContext())

            alertDialogBuilder.setNegativeButton(app.velrania.teamlink.middleware.R.string.cancel) { _, _ -> }
            alertDialogBuilder.setPositiveButton(app.velrania.teamlink.middleware.R.string.yes) { _, _ ->
                vm.conferenceComponent.activeWhiteboard?.let {
                    vm.sendClearShapes(it.id)
                    whiteboardView.clear()
                }
            }

            alertDialogBuilder.setTitle(R.string.clearAllAnnotationsTitle)
            alertDialogBuilder.setMessage(R.string.clearAllAnnotationsContent)
            alertDialogBuilder.setOnDismissListener {
                clearAllDialog = null
            }

            clearAllDialog = alertDialogBuilder.create().also {
                it.show()
            }
        }

        // With SystemUtils.has10() true, capture runs without a storage permission. Otherwise
        // WRITE_EXTERNAL_STORAGE must already be granted; if a rationale is due the settings alert
        // opens, and in the remaining case the permission is requested. In both of those cases
        // nothing is captured on this tap.
        binding!!.ivSave.setOnClickListener {
            if (SystemUtils.has10()) {
                whiteboardView.capture(requireContext(), binding!!.layoutWaterMark)
            } else if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                whiteboardView.capture(requireContext(), binding!!.layoutWaterMark)
            } else if (SystemUtils.hasMarshmallow() && shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                val title = getString(R.string.errorExternalStorageTitle)
                val message = getString(R.string.errorExternalStorage)
                ViewUtils.openSettingsAlert(requireContext(), title, message)
            } else {
                registerForActivityResult.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }

        binding!!.ivSettings.setOnClickListener {
            findNavController().navigateSafely(R.id.whiteboard_setting, null, navigationOptions)
        }

        // Each thickness button first resets all three icons so that exactly one shows as
        // selected; the three buttons map to widths 3.0, 6.0 and 9.0.
        binding!!.ivThickness1.setOnClickListener {
            resetThickness()
            binding!!.ivThickness1.setImageResource(R.drawable.ic_whiteboard_thickness_1_selected)

            whiteboardView.setThickness(3.0)
        }

        binding!!.ivThickness2.setOnClickListener {
            resetThickness()
            binding!!.ivThickness2.setImageResource(R.drawable.ic_whiteboard_thickness_2_selected)

            whiteboardView.setThickness(6.0)
        }

        binding!!.ivThickness3.setOnClickListener {
            resetThickness()
            binding!!.ivThickness3.setImageResource(R.drawable.ic_whiteboard_thickness_3_selected)

            whiteboardView.setThickness(9.0)
        }

        // Each colour button follows the same pattern: resetPencil clears all seven highlights,
        // then the tapped one is highlighted and its colour applied and remembered.
        binding!!.pencilWhite.setOnClickListener {
            resetPencil()
            binding!!.pencilWhite.setBackgroundResource(R.drawable.whiteboard_pencil_white_selected)

            setPaintStyle(R.color.white)
        }

        binding!!.pencilBlack.setOnClickListener {
            resetPencil()
            binding!!.pencilBlack.setBackgroundResource(R.drawable.whiteboard_pencil_black_selected)

            setPaintStyle(R.color.black_87)
        }

        binding!!.pencilRed.setOnClickListener {
            resetPencil()
            binding!!.pencilRed.setBackgroundResource(R.drawable.whiteboard_pencil_red_selected)

            setPaintStyle(R.color.red_radical)
        }

        binding!!.pencilYellow.setOnClickListener {
            resetPencil()
            binding!!.pencilYellow.setBackgroundResource(R.drawable.whiteboard_pencil_yellow_selected)

            setPaintStyle(R.color.yellow_sun_glow)
        }

        binding!!.pencilCyan.setOnClickListener {
            resetPencil()
            binding!!.pencilCyan.setBackgroundResource(R.drawable.whiteboard_pencil_cyan_selected)

            setPaintStyle(R.color.cyan_dark_turquoise)
        }

        binding!!.pencilBlue.setOnClickListener {
            resetPencil()
            binding!!.pencilBlue.setBackgroundResource(R.drawable.whiteboard_pencil_blue_selected)

            setPaintStyle(R.color.blue_de_france)
        }

        binding!!.pencilPurple.setOnClickListener {
            resetPencil()
            binding!!.pencilPurple.setBackgroundResource(R.drawable.whiteboard_pencil_purple_selected)

            setPaintStyle(R.color.magenta_violet_eggplant)
        }

        val whiteboard = vm.whiteboard
        if (whiteboard != null) {
            // Annotation boards use the annotation view, and onResume casts whiteboardView to
            // AnnotationView for exactly this type.
            if (whiteboard.type == "annotation" || whiteboard.type == "annotation") {
                whiteboardView = binding!!.annotationView as IWhiteboardView
                binding!!.annotationView.visibility = View.VISIBLE
            } else {
                whiteboardView = binding!!.whiteboardView as IWhiteboardView
                binding!!.whiteboardView.visibility = View.VISIBLE
            }

            // whiteboardView must be assigned before the colour restore below, because each
            // simulated click calls setPaintStyle on it.
            whiteboardView.whiteboard = whiteboard

            // Restores the last used colour by firing the matching button's own click handler, so
            // the highlight and the paint stay in step. A stored value matching none of the seven
            // falls back to blue on local boards and yellow on remote ones.
            when (ConfStatus.whiteboardPaintColor) {
                R.color.white -> binding!!.pencilWhite.callOnClick()
                R.color.black_87 -> binding!!.pencilBlack.callOnClick()
                R.color.red_radical -> binding!!.pencilRed.callOnClick()
                R.color.yellow_sun_glow -> binding!!.pencilYellow.callOnClick()
                R.color.cyan_dark_turquoise -> binding!!.pencilCyan.callOnClick()
                R.color.blue_de_france -> binding!!.pencilBlue.callOnClick()
                R.color.magenta_violet_eggplant -> binding!!.pencilPurple.callOnClick()
                else -> {
                    if (whiteboard.local) {
                        binding!!.pencilBlue.callOnClick()
                    } else {
                        binding!!.pencilYellow.callOnClick()
                    }
                }
            }

            whiteboardView.vm = vm

            // The settings button is shown only for a local board.
            if (whiteboard.local) {
                binding!!.ivSettings.visibility = View.VISIBLE
            }
        } else {
            // Without a whiteboard the plain view is still assigned so later calls on the lateinit
            // field don't throw; no board, colour or view model is set on it.
            CLog.w("WhiteboardFragment: there is no active whiteboard!")
            whiteboardView = binding!!.whiteboardView as IWhiteboardView
        }

        // Local drawing and erasing are sent on only when vm.whiteboard has a non-empty id;
        // otherwise they stay on this device.
        whiteboardView.setShapeListener(object: PaintableView.ShapeListener {
            override fun onDraw(shape: IShape) {
                vm.whiteboard?.id?.let { id ->
                    if (id.isNotEmpty()) {
                        vm.sendShape(id, shape)
                    }
                }
            }

            override fun onDelete(shapeIds: ArrayList<String>) {
                vm.whiteboard?.id?.let { id ->
                    if (id.isNotEmpty()) {
                        vm.deleteShapes(id, shapeIds)
                    }
                }
            }
        })

        binding!!.tvSeeWaitingRoom.setOnClickListener {
            vm.setInParticipant()
            findNavController().navigateSafely(R.id.participant, null, navigationOptions)
        }

        binding!!.ivClose.setOnClickListener {
            // Posting an empty list hides the waiting-room banner through the observer's empty
            // branch.
            vm.waitingRoomParticipants.postValue(ArrayList())
        }

        setupWaterMarkView()
    }

    /**
     * Stores the resource id rather than the resolved colour, so setupView's `when` can match it
     * against the R.color values.
     */
    protected fun setPaintStyle(@ColorRes color: Int) {
        whiteboardView.setPaintStyle(ContextCompat.getColor(requireContext(), color))
        ConfStatus.whiteboardPaintColor = color
    }

    override fun setupViewModel() {
        super.setupViewModel()

        vm.waitingRoomParticipants.observe(viewLifecycleOwner) { participants ->
            if (!vm.localIsOwnerOrHostOrCoHost()) {
                return@observe
            }

            if (participants.isNotEmpty()) {
                val size = participants.size
                binding!!.layoutWaitingTips.visibility = View.VISIBLE
                // A single waiter gets a named message and an admit button bound to that
                // participant's id. Two or more show only the count, with the admit button hidden.
                if (size == 1) {
                    val participant = participants[0]
                    binding!!.tvWaitingTips.text = requireContext().getString(app.velrania.teamlink.middleware.R.string.someoneInWaitingRoom, participant.displayName)
                    binding!!.btnAdmit.visibility = View.VISIBLE
                    binding!!.btnAdmit.setOnClickListener {
                        vm.conferenceComponent.admitJoin(participant.id)
                    }
                } else {
                    binding!!.tvWaitingTips.text = requireContext().getString(app.velrania.teamlink.middleware.R.string.peopleInWaitingRoom, size.toString())
                    binding!!.btnAdmit.visibility = View.GONE
                }
            } else {
                binding!!.layoutWaitingTips.visibility = View.GONE
            }
        }

        vm.newShape.observe(viewLifecycleOwner) {
            // Null shapes are skipped.
            it?.let { shape -> whiteboardView.draw(shape) }
        }

        vm.clearShapes.observe(viewLifecycleOwner) { clear ->
            if (clear) {
                whiteboardView.clear()
            }
        }

        vm.deletedShapes.observe(viewLifecycleOwner) { ids ->
            whiteboardView.delete(ids)
        }

        vm.syncedShapes.observe(viewLifecycleOwner) {
            // syncedShapes acts as a one-shot signal. On true the view is rebuilt from the stored
            // shapes and the board size.
            if (it != true) {
                return@observe
            }

            vm.whiteboard?.let { whiteboard ->
                whiteboardView.init(
                    vm.conferenceComponent.getShapesById(whiteboard.id),
                    whiteboard.width, whiteboard.height)
            }

            // Resetting to false keeps a later re-delivery of the same value from rebuilding the
            // view again.
            vm.syncedShapes.value = false
        }

        vm.remoteWhiteboardSizeChanged.observe(viewLifecycleOwner) { pair ->
            whiteboardView.onRemoteWhiteboardSizeChanged(pair.first, pair.second)
        }

        vm.remoteWhiteboardEditableChanged.observe(viewLifecycleOwner) { editable ->
            if (!editable && disabledDialog == null) {
                showDisableAlert()
            }
        }

        vm.remoteWhiteboardActiveChanged.observe(viewLifecycleOwner) { active ->
            if (!active) {
                // Once the remote side deactivates the board, the fragment returns to the
                // conference screen.
                findNavController().navigateSafely(R.id.back_to_conference)
            }
        }

        vm.waterMark.observe(viewLifecycleOwner) {
            // Any watermark change recomputes visibility and text from the current state.
            setupWaterMarkView()
        }

        vm.stopSharing.observe(viewLifecycleOwner) { stopSharing ->
            if (stopSharing) {
                findNavController().popBackStack()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Marks the board active, then reloads the full shape set for the board. This redraws
        // shapes that arrived while the fragment was paused.
        vm.setActive()

        vm.whiteboard?.let { whiteboard ->
            whiteboardView.init(
                vm.conferenceComponent.getShapesById(whiteboard.id),
                whiteboard.width, whiteboard.height)

            if (whiteboard.type == "annotation") {
                // Annotation boards also get the conference's desktop track; the cast relies on
                // setupView having chosen AnnotationView for this type.
                vm.conferenceComponent.desktopTrack?.let {
                    (whiteboardView as AnnotationView).setCbTrack(it)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dismisses any open dialog so none outlives the view whose buttons and navigation it
        // drives.
        disabledDialog?.dismiss()
        disabledDialog = null
        clearAllDialog?.dismiss()
    }

    private fun setupWaterMarkView() {
        val layoutWaterMark = binding!!.layoutWaterMark
        val whiteboard = vm.whiteboard
        // The watermark is shown only when the conference enables it and the board is remote. Name
        // and account username are centred across layoutWaterMark's current width.
        if (vm.conferenceComponent.waterMark && whiteboard != null && !whiteboard.local) {
            ViewUtils.showTextCenter(
                binding!!.tvWaterMarkName,
                vm.conferenceComponent.displayName,
                20, layoutWaterMark.width
            )

            ViewUtils.showTextCenter(
                binding!!.tvWaterMarkEmail,
                vm.authenticator.account?.username,
                20, layoutWaterMark.width
            )
            layoutWaterMark.visibility = View.VISIBLE
        } else {
            layoutWaterMark.visibility = View.GONE
        }
    }

    /**
     * Restores the unselected icon on all three thickness buttons; callers then mark the chosen
     * one.
     */
    private fun resetThickness() {
        binding!!.ivThickness1.setImageResource(R.drawable.ic_whiteboard_thickness_1)
        binding!!.ivThickness2.setImageResource(R.drawable.ic_whiteboard_thickness_2)
        binding!!.ivThickness3.setImageResource(R.drawable.ic_whiteboard_thickness_3)
    }

    /**
     * Restores the unselected background on all seven colour buttons; callers then mark the chosen
     * one.
     */
    private fun resetPencil() {
        binding!!.pencilWhite.setBackgroundResource(R.drawable.whiteboard_pencil_white)
        binding!!.pencilBlack.setBackgroundResource(R.drawable.whiteboard_pencil_black)
        binding!!.pencilRed.setBackgroundResource(R.drawable.whiteboard_pencil_red)
        binding!!.pencilYellow.setBackgroundResource(R.drawable.whiteboard_pencil_yellow)
        binding!!.pencilCyan.setBackgroundResource(R.drawable.whiteboard_pencil_cyan)
        binding!!.pencilBlue.setBackgroundResource(R.drawable.whiteboard_pencil_blue)
        binding!!.pencilPurple.setBackgroundResource(R.drawable.whiteboard_pencil_purple)
    }

    private fun showDisableAlert() {
        val builder = AlertDialog.Builder(requireContext())

        // The alert cannot be cancelled, so only OK closes it. OK clears disabledDialog and
        // returns to the conference screen.
        builder.setCancelable(false)
        builder.setPositiveButton(app.velrania.teamlink.middleware.R.string.ok) { _, _ ->
            disabledDialog = null
            findNavController().navigateSafely(R.id.back_to_conference)
        }

        builder.setMessage(R.string.closeAnnotate)
        disabledDialog = builder.create()
        disabledDialog?.show()
    }
}
