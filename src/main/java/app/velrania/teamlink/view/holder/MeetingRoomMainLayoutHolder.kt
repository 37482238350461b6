/*
 * Builds the meeting room's main screen and attaches it to, or removes it from, the conference
 * fragment as the view state changes. The screen has a paged participant grid, an optional
 * active-speakers strip, annotate and breakout-room buttons, and a bottom ad banner.
 * onLayoutRequested is the entry point: for auto or grid view it runs setupView once per attach,
 * sizes the ViewPager with layoutViewPager and adds the root through the delegate; any other state
 * removes the root and tears it down. Content size from onSizeChanged and onOrientationChanged,
 * together with the banner's visibility, feed layoutViewPager, so showing or hiding the banner
 * re-runs the layout. Whiteboard shape events and participant updates are forwarded only while
 * isAdded is true.
 */
package app.velrania.teamlink.view.holder

import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager2.widget.ViewPager2
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.DialogBreakoutRoomsBinding
import app.velrania.teamlink.databinding.LayoutMeetingRoomMainBinding
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.BreakoutRoomModel
import app.velrania.teamlink.middleware.model.ConfStatus
import app.velrania.teamlink.middleware.model.IShape
import app.velrania.teamlink.middleware.model.InternalRoomType
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.ShareViewInfo
import app.velrania.teamlink.util.ViewUtils
import app.velrania.teamlink.view.TLBottomSheetDialog
import app.velrania.teamlink.view.abs.ConfFragDelegate
import app.velrania.teamlink.view.abs.ConfFragListener
import app.velrania.teamlink.view.adapter.BreakoutRoomsAdapter
import app.velrania.teamlink.view.adapter.GridViewAdapter
import app.velrania.teamlink.view.usercontrol.ParticipantGridView
import app.velrania.teamlink.viewmodel.ConferenceViewModel
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayoutMediator
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Receives fragment callbacks as a ConfFragListener. The delegate supplies meeting state and owns
 * the parent view, while vm reaches the speakers view and the grid adapter through
 * requireViewModel.
 */
class MeetingRoomMainLayoutHolder(val context: Context,
                                  val vm: ConferenceViewModel,
                                  val delegate: ConfFragDelegate,
                                 ) : ConfFragListener {

    /**
     * Set to true only when delegate.addView succeeds. Every event handler checks it, so none of
     * them touches adapter before setupView has created it.
     */
    private var isAdded = false
    /**
     * Last size reported by onSizeChanged or onOrientationChanged. While it is zero,
     * layoutViewPager does not subtract the speakers strip or the banner from it.
     */
    private var contentWidth: Int = 0
    private var contentHeight: Int = 0

    /**
     * Inflated once when the holder is built and reused across attach and detach cycles; setupView
     * and teardownView only rewire it.
     */
    private var binding: LayoutMeetingRoomMainBinding = LayoutMeetingRoomMainBinding.inflate(LayoutInflater.from(context))

    /**
     * Created in setupView. layoutViewPager checks isInitialized before using it, and the other
     * users are guarded by isAdded.
     */
    private lateinit var adapter: GridViewAdapter
    /**
     * Non-null while the breakout sheet is open. The click handler returns early when it is set,
     * so only one sheet exists at a time, and the sheet's dismiss listener clears it.
     */
    private var breakoutRoomsDialog: TLBottomSheetDialog? = null
    private var breakoutRoomAskForHelpDialog: AlertDialog? = null

    /**
     * Whether the strip was shown at the last layout. onLayoutRequested compares a fresh value
     * against it to choose between a full relayout and a refresh, and banner changes reuse it.
     */
    private var isSpeakersViewShowing = false

    private var currentViewState: ConferenceViewModel.ViewState = ConferenceViewModel.ViewState.NONE

    /**
     * Created in setupView and destroyed in teardownView. adViewIsAlready is true only between
     * those two calls.
     */
    private lateinit var adView: AdView
    private var adViewIsAlready:Boolean = false
    /**
     * Records a loadAds call that arrived before the AdView existed, so setupView can replay it.
     */
    private var needLoadAdsAfterViewAlready = false
    /**
     * Makes sure the listener, unit id, size and first request are set up once per AdView;
     * teardownView resets it for the next one.
     */
    private val adviewInit = AtomicBoolean(false)
    private var tabLayoutMediator: TabLayoutMediator? = null
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Posted 60 seconds after the user closes the banner. The isAdded check skips the reload if
     * the layout was removed in the meantime.
     */
    private val loadAdsRunnable = Runnable {
        if (isAdded) {
            loadAds()
        }
    }

    /**
     * Stays false until refreshAdsBanner is called. Until then loadAds only hides the banner and
     * reports a skipped load.
     */
    private var readyToCheckAds = false

    /**
     * Returns an anchored adaptive banner size for the current orientation. Example: with a
     * container not yet measured, a 1080 px screen and density 3.0, adWidth is 360 dp.
     */
    private fun getAdSize(): AdSize {
        // Use the container width as the ad width, or the screen width if the container has no width yet.
        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        var adWidthPixels = binding.adsContainer.width.toFloat()
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        // The AdSize API takes dp, so the pixel width is divided by density.
        val adWidth = (adWidthPixels / density).toInt()

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
    }

    /**
     * The only place that sets readyToCheckAds, so the first real ad request must come through
     * here.
     */
    fun refreshAdsBanner() {
        readyToCheckAds = true
        loadAds()
    }

    /**
     * Tells the delegate whether the banner shows and its height, then lifts the button bar. The
     * bottom margin is 68 dp plus the container height when the banner is visible, or 68 dp alone
     * otherwise. The height sent to the delegate is the adaptive ad height converted from dp, not
     * the measured container height.
     */
    fun onAdsLayoutChanged() {
        val isShowAd = binding.adsContainer.visibility == View.VISIBLE
        val height : Int = ViewUtils.dpToPx(context, getAdSize().height.toFloat()).toInt()
        CLog.w(" onAdsLayoutChanged height $height")
        delegate.onAdsLayoutChanged(isShowAd, ViewUtils.dpToPx(context,getAdSize().height.toFloat()).toInt())
        val layoutParams = binding.layoutBtn.layoutParams as RelativeLayout.LayoutParams
        if (isShowAd) {
            layoutParams.bottomMargin = binding.adsContainer.height + ViewUtils.dpToPxInt(context,68f)
        } else {
            layoutParams.bottomMargin = ViewUtils.dpToPxInt(context,68f)
        }
        binding.layoutBtn.layoutParams = layoutParams
    }

    /**
     * In auto view with the whiteboard at the bottom of the speakers strip, the shape goes to the
     * strip, posted to run after the view's pending work. In every other case it goes to the grid
     * adapter. The three shape methods below use the same routing.
     */
    fun onNewShape(pair: Pair<String, IShape>){
        if (isAdded){
            val speakersView = binding.speakersView
            if (currentViewState == ConferenceViewModel.ViewState.MEETING_ROOM_AUTO_VIEW && speakersView.isWhiteViewInBottom){
                speakersView.post {
                    speakersView.drawShape(pair.first, pair.second)
                }
            }else{
                adapter.drawShape(pair.first, pair.second)
            }
        }
    }

    fun onClearShape(pair: Pair<String, Boolean>){
        if (isAdded){
            val speakersView = binding.speakersView
            if (currentViewState == ConferenceViewModel.ViewState.MEETING_ROOM_AUTO_VIEW && speakersView.isWhiteViewInBottom){
                speakersView.post {
                    speakersView.clearShape(pair.first, pair.second)
                }
            }else{
                adapter.clearShape(pair.first, pair.second)
            }
        }
    }

    fun onDeleteShapes(pair: Pair<String, ArrayList<String>>){
        if (isAdded){
            val speakersView = binding.speakersView
            if (currentViewState == ConferenceViewModel.ViewState.MEETING_ROOM_AUTO_VIEW && speakersView.isWhiteViewInBottom){
                speakersView.post {
                    speakersView.deleteShapes(pair.first, pair.second)
                }
            }else{
                adapter.deleteShapes(pair.first, pair.second)
            }
        }
    }

    fun onSyncedShapes(id: String){
        if (isAdded){
            val speakersView = binding.speakersView
            if (currentViewState == ConferenceViewModel.ViewState.MEETING_ROOM_AUTO_VIEW && speakersView.isWhiteViewInBottom){
                speakersView.post {
                    speakersView.syncShapes(id)
                }
            }else{
                adapter.syncShapes(id)
            }
        }
    }

    /**
     * The annotate button is visible when any of the four sharing flags is true.
     */
    private fun showOrHideAnnotateButton() {
        if (delegate.remoteSharingWhiteboardEditable
            || delegate.remoteDesktopSharingAnnotatable
            || delegate.whiteboardSharing
            || ConfStatus.isSharingView) {
            binding.btnAnnotate.visibility = View.VISIBLE
        } else {
            binding.btnAnnotate.visibility = View.GONE
        }
    }

    fun onWhiteboardStateChanged() {
        showOrHideAnnotateButton()
    }

    /**
     * The button is visible while a breakout is in progress or counting down, or whenever the
     * delegate has breakoutRoomInfo. When it is hidden, any open breakout sheet is dismissed.
     */
    private fun showOrHideBreakoutRoomButton(){
        if (ConfStatus.breakoutRoomModel?.stats == BreakoutRoomModel.BreakoutStats.IS_IN_PROGRESS ||
            ConfStatus.breakoutRoomModel?.stats ?: null == BreakoutRoomModel.BreakoutStats.COUNT_DOWN){
            binding.btnBreakoutRooms.visibility = View.VISIBLE
        }else{
            delegate.breakoutRoomInfo?.let {
                binding.btnBreakoutRooms.visibility = View.VISIBLE
            } ?: run {
                binding.btnBreakoutRooms.visibility = View.GONE
                breakoutRoomsDialog?.dismiss()
            }
        }
        // This check overrides the one above. During automatic desktop sharing, a participant who
        // is not owner, host or co-host does not see the button.
        if (delegate.autoShareScreen && vm.desktopSharing && !delegate.isLocalOwnerOrHostOrCoHost){
            binding.btnBreakoutRooms.visibility = View.GONE
            breakoutRoomsDialog?.dismiss()
        }
    }

    fun onBreakoutRoomStateChanged(){
        showOrHideBreakoutRoomButton()
    }

    fun onCallControlVisibleChanged() {
        if (isAdded) {
            adapter.requestLayout(false)
            binding.speakersView.requestLayout(false)
        }
    }

    /**
     * Runs on each attach. It creates a fresh AdView because teardownView destroys the previous
     * one, replays a pending loadAds, and wires the speakers view and a new grid adapter to
     * requireViewModel.
     */
    private fun setupView() {
        adView = AdView(context)
        binding.adsContainer.addView(adView, 0)
        adViewIsAlready = true
        if (needLoadAdsAfterViewAlready) {
            loadAds()
        }

        binding.speakersView.requireViewModel = this::requireViewModel

        binding.viewPager.let {
            adapter = GridViewAdapter().apply {
                requireViewModel = this@MeetingRoomMainLayoutHolder::requireViewModel
                updateTotalParticipants()
            }
            it.adapter = adapter
            it.registerOnPageChangeCallback(onPageChangeCallback)
        }

        binding.btnAnnotate.setOnClickListener {
            delegate.navigate(R.id.whiteboard)
        }

        // While a breakout is in progress or counting down, a click opens the create-breakout
        // screen. Otherwise it opens the room list sheet, fully expanded with zero peek height.
        binding.btnBreakoutRooms.setOnClickListener {
            if (breakoutRoomsDialog != null) {
                return@setOnClickListener
            }
            if (ConfStatus.breakoutRoomModel?.stats == BreakoutRoomModel.BreakoutStats.IS_IN_PROGRESS ||
                ConfStatus.breakoutRoomModel?.stats ?: null == BreakoutRoomModel.BreakoutStats.COUNT_DOWN){
                delegate.openCreateBreakoutRoomFragment()
            }else{
                breakoutRoomsDialog = TLBottomSheetDialog(context).apply {
                    setOnDismissListener {
                        // Clearing the field on dismiss lets the next click open a new sheet.
                        breakoutRoomsDialog = null
                    }
                    behavior.peekHeight = 0
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    setContentView(getBreakoutRoomsDialogContent(this))
                    // Makes the material bottom-sheet container transparent so that only the
                    // inflated content's own background shows.
                    window?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.setBackgroundResource(android.R.color.transparent)
                }.also {
                    it.show()
                }
            }

        }

        // Closing the banner hides it and schedules loadAdsRunnable to retry after 60 000 ms.
        binding.adsCloseBt.setOnClickListener {
            hideBanner()
            handler.postDelayed(loadAdsRunnable,60 * 1000)
            EventBus.getDefault().post(AnalyticsEvent("ads","banner_closed"))
        }
        showOrHideAnnotateButton()
        showOrHideBreakoutRoomButton()
    }

    /**
     * Reverses setupView. The breakout and close button listeners are left in place; setupView
     * assigns them again on the next attach.
     */
    private fun teardownView() {
        binding.speakersView.apply {
            clearLayout()
            // release cycle dependency
            requireViewModel = null
        }
        adapter.clearViewModel()

        binding.viewPager.unregisterOnPageChangeCallback(onPageChangeCallback)

        binding.btnAnnotate.setOnClickListener(null)

        binding.adsContainer.removeAllViews()
        adViewIsAlready = false
        adView.destroy()
        // Resetting this lets the next AdView get its own listener and first request.
        adviewInit.set(false)
    }

    /**
     * Sizes the ViewPager. The width is the content width. The height is the content height minus
     * the speaker strip dimension and the banner height, but nothing is subtracted while
     * vm.isCalling is true or the size is unknown. Returns true only when it changed the layout
     * params.
     */
    private fun layoutViewPager(shouldShowSpeakersView: Boolean): Boolean {
        val parentWidth = contentWidth
        var parentHeight = contentHeight
        if (vm.isCalling.value == true) {
            // do nothing
        } else {
            if (parentWidth > 0 && parentHeight > 0) {
                if (shouldShowSpeakersView) {
                    parentHeight -= context.resources.getDimensionPixelSize(R.dimen.conference_speaker_view_height)
                }
                if (binding.adsContainer.visibility == View.VISIBLE) {
                    parentHeight -= binding.adsContainer.height
                }
            }
        }

        // With the strip shown, the pager is as tall as whole grid rows: 1 or 2 speakers use one
        // row, 3 to 6 use two, and 7 to 9 use three. Example: 4 active speakers with a child
        // height of 300 px gives a 600 px pager. Larger counts use the full remaining height.
        val height = if (shouldShowSpeakersView) {
            val total = vm.autoViewActiveSpeakers.size
            val lp = ParticipantGridView.getChildLayoutParams(total, parentWidth, parentHeight)
            when (total) {
                1, 2 -> {
                    lp.height
                }
                in 3..6 -> {
                    lp.height * 2
                }
                in 7..9 -> {
                    lp.height * 3
                }
                else -> {
                    parentHeight
                }
            }
        } else {
            parentHeight
        }
        // Compared with the measured size, so a pager that has not been laid out yet always gets
        // new params. The adapter receives parentHeight, not the pager height computed above.
        if (binding.viewPager.width != parentWidth || binding.viewPager.height != height) {
            CLog.d("MeetingRoomMainLayoutHolder: set viewPager ($parentWidth, $height)")
            binding.viewPager.layoutParams = FrameLayout.LayoutParams(parentWidth, height)
            if (this::adapter.isInitialized) {
                adapter.onSizeChanged(parentWidth, parentHeight)
            }
            return true
        }
        return false
    }

    /**
     * Each page change tells the delegate which grid page is visible.
     */
    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            delegate.sendSubSettings(position)
            super.onPageSelected(position)
        }
    }

    /**
     * Auto view disables swiping, hides the tabs and drops any saved page index. Grid view with
     * more than one page attaches a new mediator in place of the old one and shows the tabs, which
     * have no titles.
     */
    private fun setTabLayout(viewState: ConferenceViewModel.ViewState) {
        when (viewState) {
            ConferenceViewModel.ViewState.MEETING_ROOM_AUTO_VIEW -> {
                binding.viewPager.isUserInputEnabled = false
                binding.tabLayout.visibility = View.GONE
                vm.gridViewPageIndex = 0
            }
            ConferenceViewModel.ViewState.MEETING_ROOM_GRID_VIEW -> {
                if (adapter.itemCount > 1) {
                    binding.viewPager.isUserInputEnabled = true
                    tabLayoutMediator?.detach()
                    tabLayoutMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { _, _ ->
                    }.also { it.attach() }
                    binding.tabLayout.visibility = View.VISIBLE

                    // Restores the saved page after 500 ms without animation, checking the index
                    // again because the page count may change during the delay. Example: an index
                    // of 2 with 3 pages moves to page 2. The index is cleared at once, so the
                    // restore happens only one time.
                    if (vm.gridViewPageIndex > 0 && vm.gridViewPageIndex <= adapter.itemCount) {
                        val index = vm.gridViewPageIndex
                        handler.postDelayed(
                            {
                                if (index > 0 && index <= adapter.itemCount) {
                                    binding.viewPager.setCurrentItem(index, false)
                                }
                            },
                            500
                        )
                        vm.gridViewPageIndex = 0
                    }
                } else {
                    binding.viewPager.isUserInputEnabled = false
                    binding.tabLayout.visibility = View.GONE
                }
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * A pinned participant always hides the strip, and only auto view can show it. With exactly
     * one speaker and one active speaker, it shows only while some remote or local desktop or
     * whiteboard sharing is on; otherwise it shows whenever any speaker exists.
     */
    private fun shouldShowSpeakersView(): Boolean {
        if (delegate.pinnedParticipant != null) {
            return false
        }
        return if (currentViewState == ConferenceViewModel.ViewState.MEETING_ROOM_AUTO_VIEW) {
            if (delegate.autoViewSpeakers.size == 1 && delegate.autoViewActiveSpeakers.size == 1) {
                delegate.remoteDesktopSharing || delegate.remoteWhiteboardSharing || delegate.desktopSharing || delegate.whiteboardSharing
            } else {
                delegate.autoViewSpeakers.isNotEmpty()
            }
        } else {
            false
        }
    }

    /**
     * If the AdView does not exist yet, the request is remembered and setupView replays it. The
     * listener, unit id, size and first request are set up once per AdView (adviewInit). Later
     * calls only show the banner that was already loaded.
     */
    fun loadAds() {
        // Before setupView there is no AdView to load into.
        if (!adViewIsAlready) {
            needLoadAdsAfterViewAlready = true
            CLog.i("adViewIsNotAlready")
            return
        }
        needLoadAdsAfterViewAlready = false
        CLog.i("Call banner loadAds")
        // Loading requires both refreshAdsBanner to have run and the delegate to allow a banner;
        // otherwise the banner is hidden.
        if (readyToCheckAds && delegate.shouldShowCallBanner()) {
            if (!adviewInit.getAndSet(true)) {
                adView.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        CLog.i("Callbanner onAdLoaded size:${getAdSize().height}*${getAdSize().width}")
                        EventBus.getDefault().post(AnalyticsEvent("ads","banner_loaded"))

                        showBanner()
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        hideBanner()
                        EventBus.getDefault().post(AnalyticsEvent("ads","banner_load_failed"))
                        CLog.w("Callbanner onAdFailedToLoad: $error")
                    }
                }

                adView.adUnitId = "ca-app-pub-0000000000000000/0000000000"
                adView.setAdSize(getAdSize())

                // When the delegate returns no request, nothing is loaded and only an analytics
                // event is posted.
                delegate.buildAdRequest()?.also {
                    adView.loadAd(it)
                    CLog.i("Callbanner adRequested")
                    EventBus.getDefault().post(AnalyticsEvent("ads","banner_load"))
                } ?: run {
                    EventBus.getDefault().post(AnalyticsEvent("ads","banner_load_null_request"))
                }
            }else{
                showBanner()
            }
        } else {
            EventBus.getDefault().post(AnalyticsEvent("ads","banner_load_skipped"))
            hideBanner()
        }
    }

    /**
     * Shows the banner only if it is hidden and the delegate still allows it. Relayout waits for
     * the next global layout, because the container has no height until it has been measured.
     */
    fun showBanner() {
        if (binding.adsContainer.visibility != View.VISIBLE && delegate.shouldShowCallBanner()) {
            binding.adsContainer.visibility = View.VISIBLE

            binding.adsContainer.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // 布局完成后获取广告的高度
                    layoutViewPager(isSpeakersViewShowing)

                    onAdsLayoutChanged()

                    // 移除监听器，避免重复调用
                    binding.adsContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
            EventBus.getDefault().post(AnalyticsEvent("ads","banner_change_to_visible"))
        }
    }

    /**
     * Relayout runs at once, because layoutViewPager stops subtracting a container that is GONE.
     */
    fun hideBanner() {
        if (binding.adsContainer.visibility == View.VISIBLE) {
            binding.adsContainer.visibility = View.GONE

            layoutViewPager(isSpeakersViewShowing)
            onAdsLayoutChanged()
        }
    }

    /**
     * A root with no parent means the first attach: the view is built, sized and added. An
     * attached root gets a full relayout when the state or the strip visibility changed. Otherwise
     * it gets a refresh, where the adapter relays itself out only if layoutViewPager left the size
     * unchanged.
     */
    override fun onLayoutRequested(viewState: ConferenceViewModel.ViewState) {
        val oldState = currentViewState
        currentViewState = viewState

        if (viewState == ConferenceViewModel.ViewState.MEETING_ROOM_AUTO_VIEW ||
            viewState == ConferenceViewModel.ViewState.MEETING_ROOM_GRID_VIEW) {
            if (binding.root.parent == null) {
                //add to parent
                setupView()
                val shouldShowSpeakersView = shouldShowSpeakersView()
                layoutViewPager(shouldShowSpeakersView)
                binding.speakersView.apply {
                    if (shouldShowSpeakersView) {
                        visibility = View.VISIBLE
                        requestLayout(true)
                    } else {
                        visibility = View.GONE
                        clearLayout()
                    }
                }
                isSpeakersViewShowing = shouldShowSpeakersView
                setTabLayout(viewState)
                loadAds()

                val params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
                // If addView returns false, isAdded stays false and the event handlers remain
                // inactive.
                if (delegate.addView(binding.root, params)) {
                    isAdded = true
                }
            } else {
                val shouldShowSpeakersView = shouldShowSpeakersView()
                if (oldState != currentViewState || shouldShowSpeakersView != isSpeakersViewShowing) {
                    layoutViewPager(shouldShowSpeakersView)
                    binding.speakersView.apply {
                        if (shouldShowSpeakersView) {
                            visibility = View.VISIBLE
                            requestLayout(true)
                        } else {
                            visibility = View.GONE
                            clearLayout()
                        }
                    }
                    isSpeakersViewShowing = shouldShowSpeakersView
                    showOrHideAnnotateButton()
                    showOrHideBreakoutRoomButton()
                    setTabLayout(viewState)
                } else {
                    if (!layoutViewPager(isSpeakersViewShowing)) {
                        adapter.requestLayout(false)
                    }
                    binding.speakersView.requestLayout(false)
                    showOrHideAnnotateButton()
                    showOrHideBreakoutRoomButton()
                    setTabLayout(viewState)
                }
            }
        } else {
            // States other than auto or grid view shrink the pager to 1x1, remove the root and
            // close both dialogs. Teardown runs only if setupView has run since the last teardown.
            CLog.d("MeetingRoomMainLayoutHolder: set viewPager (1, 1)")
            binding.viewPager.layoutParams = FrameLayout.LayoutParams(1, 1)
            delegate.removeView(binding.root)
            if (adViewIsAlready) {
                teardownView()
            }
            breakoutRoomsDialog?.dismiss()
            breakoutRoomsDialog = null
            breakoutRoomAskForHelpDialog?.dismiss()
            breakoutRoomAskForHelpDialog = null
            isAdded = false
        }
    }

    override fun onParticipantUpdated(participant: Participant) {
        if (isAdded) {
            adapter.notifyParticipantUpdated(participant)
            binding.speakersView.notifyParticipantUpdated(participant)
        }
    }

    /**
     * Stores the new content size and, while attached, resizes the pager to fit it.
     */
    override fun onSizeChanged(left: Int, top: Int, right: Int, bottom: Int, width: Int, height: Int) {
        contentWidth = width
        contentHeight = height
        if (isAdded) {
            layoutViewPager(isSpeakersViewShowing)
        }
    }

    /**
     * Unlike onSizeChanged, this also asks the speakers strip for a full relayout (true).
     */
    override fun onOrientationChanged(left: Int, top: Int, right: Int, bottom: Int, width: Int, height: Int) {
        contentWidth = width
        contentHeight = height
        if (isAdded) {
            layoutViewPager(isSpeakersViewShowing)
            binding.speakersView.requestLayout(true)
        }
    }

    /**
     * Removes and tears down only an attached view, then marks the holder as detached.
     */
    override fun onDestroyView() {
        if (isAdded) {
            delegate.removeView(binding.root)
            teardownView()
        }
        isAdded = false
    }

    /**
     * Method insert to add init parameter for [adapter]
     */
    private fun requireViewModel() = vm

    /**
     * Rebuilds the open breakout sheet, so the Join button's visibility, which depends on the host
     * role, is recomputed.
     */
    fun onHostChanged() {
        updateBreakoutRoomsDialog()
    }

    /**
     * Ignored while detached, for webinar attendees, and while the local participant is sharing.
     * When sharing starts, the current mode is saved once in vm.oldViewMode, where "-1" means
     * nothing is saved.
     */
    fun onShareView(shareViewInfo: ShareViewInfo) {
        if (!isAdded) {
            return
        }
        if (vm.conferenceComponent.isWebinarAttendees()) return
        vm.conferenceComponent.localParticipant?.let {
            if (it.shareStream){
                return
            }
        }
        if (shareViewInfo.isSharing) {
            if (vm.oldViewMode == "-1") {
                vm.oldViewMode = delegate.viewMode
            }
            // autoView maps to "0" and gridView to "1". carouselView maps to "0" only when both
            // the large and small id lists are non-empty, otherwise to "1". Any other mode maps to
            // "0".
            when (shareViewInfo.mode) {
                "autoView" -> {
                    vm.changeViewMode("0")
                }
                "gridView" -> {
                    vm.changeViewMode("1")
                }
                "carouselView" -> {
                    if (shareViewInfo.largeIds.isNotEmpty() && shareViewInfo.smallIds.isNotEmpty()) {
                        vm.changeViewMode("0")
                    } else {
                        vm.changeViewMode("1")
                    }
                }
                else -> {
                    vm.changeViewMode("0")
                }
            }
        } else {
            // Restores a saved "0" or "1", then clears it. Example: a saved "1" is restored when
            // sharing stops, and oldViewMode goes back to "-1".
            when(vm.oldViewMode){
                "0" -> {
                    vm.changeViewMode("0")
                }
                "1" -> {
                    vm.changeViewMode("1")
                }
                else -> {
                }
            }
            vm.oldViewMode = "-1"
        }
    }

    /**
     * Only a sheet that is currently showing is rebuilt.
     */
    private fun updateBreakoutRoomsDialog() {
        breakoutRoomsDialog?.takeIf { it.isShowing }?.let {
            it.setContentView(getBreakoutRoomsDialogContent(it))
        }
    }

    /**
     * Inflates new sheet content on each call. The room list gets an adapter only when the
     * delegate has rooms. Selecting a room that is already joined disables Join and greys its
     * text, and selecting any other room enables it.
     */
    private fun getBreakoutRoomsDialogContent(dialog: BottomSheetDialog): View {
        val binding = DialogBreakoutRoomsBinding.inflate(LayoutInflater.from(context))

        binding.roomsList.let {
            it.layoutManager = LinearLayoutManager(it.context)
            delegate.breakoutRoomInfo?.breakoutRooms?.also { rooms ->
                it.adapter = BreakoutRoomsAdapter(
                    it.context, delegate, rooms
                ).also { adp ->
                    adp.itemSelectedListener = object : BreakoutRoomsAdapter.ItemSelectedListener {
                        override fun onItemSelected(index: Int, isJoined: Boolean) {
                            if (isJoined){
                                binding.btnJoin.isEnabled = false
                                binding.btnJoin.setTextColor(binding.roomsList.context.resources.getColor(R.color.white_38))
                            }else{
                                binding.btnJoin.isEnabled = true
                                binding.btnJoin.setTextColor(binding.roomsList.context.resources.getColor(R.color.white))
                            }
                        }
                    }
                }
            }
            (it.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }

        binding.ivClose.setOnClickListener {
            dialog.dismiss()
        }

        // Inside a breakout room, Join is hidden only when the user is in their assigned room,
        // choosing a room is not allowed, and they are not owner, host or co-host. Outside a
        // breakout room it is always shown.
        if (delegate.inMeetingRoomType == InternalRoomType.BREAKOUT){
            if (delegate.inMeetingRoomId != delegate.assignedBreakoutRoom?.id
                || delegate.breakoutRoomInfo?.allowChooseRoom == true
                || delegate.isLocalOwnerOrHostOrCoHost) {
                binding.btnJoin.visibility = View.VISIBLE
            }else{
                binding.btnJoin.visibility = View.GONE
            }
        }else{
            binding.btnJoin.visibility = View.VISIBLE
        }

        binding.btnJoin.setOnClickListener {
            dialog.dismiss()
            delegate.switchToBreakoutRoom((binding.roomsList.adapter as BreakoutRoomsAdapter).getSelectedId()!!)
        }

        // Ask for Help appears only inside a breakout room. Its confirm alert is single-instance
        // through breakoutRoomAskForHelpDialog.
        if (delegate.inMeetingRoomType == InternalRoomType.BREAKOUT) {
            binding.btnAskForHelp.visibility = View.VISIBLE
            binding.btnAskForHelp.setOnClickListener {
                if (breakoutRoomAskForHelpDialog != null) {
                    return@setOnClickListener
                }
                breakoutRoomAskForHelpDialog = AlertDialog.Builder(context)
                    .setMessage(R.string.askForHelpAlertContent)
                    .setNegativeButton(
                        app.velrania.teamlink.middleware.R.string.cancel
                    ) { alertDialog, _ -> alertDialog.dismiss() }
                    .setPositiveButton(R.string.askForHelp) { alertDialog, _ ->
                        dialog.dismiss()
                        alertDialog.dismiss()
                        // If the presenter is already in the room, a toast is shown instead of
                        // sending the help request.
                        if(delegate.isBreakoutRoomPresenterInRoom){
                            EventBus.getDefault().post(ToastEvent(R.string.hostAlreadyInBreakoutRoom))
                        }else{
                            delegate.askForHelp()
                        }
                    }
                    .setOnDismissListener {
                        breakoutRoomAskForHelpDialog = null
                    }
                    .create().also {
                        it.show()
                    }
            }
        } else {
            binding.btnAskForHelp.visibility = View.GONE
        }

        return binding.root
    }

    /**
     * Forwards the lifecycle call to the AdView only while it exists; onPause below does the same.
     */
    fun onResume() {
        if (adViewIsAlready) {
            adView.resume()
        }
    }

    fun onPause() {
        if (adViewIsAlready) {
            adView.pause()
        }
    }
}
