package app.velrania.teamlink.view

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding

import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.log.CLog

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Base of the app's screens: inflates the view binding, sets up the toolbar, status bar and
 * orientation each screen wants, and lets the host activity ask it about back presses.
 *
 * It also carries the part of Hilt's generated fragment base that is the same for every screen
 * (component context, Hilt view-model factory); each generated `Hilt_*` subclass only supplies
 * [inject], which runs once when the fragment is first attached.
 */
abstract class TeamLinkFragment<B : ViewBinding> : Fragment(), GeneratedComponentManagerHolder {

    companion object {
        /** Slide animations shared by every forward navigation between screens. */
        val navigationOptions: NavOptions = NavOptions.Builder()
            .setEnterAnim(R.anim.slide_in_right)
            .setExitAnim(R.anim.slide_out_left)
            .setPopEnterAnim(R.anim.slide_in_left)
            .setPopExitAnim(R.anim.slide_out_right)
            .build()

        /**
         * Navigates unless the id is unknown from the current destination, which happens when a
         * second tap arrives after the first one already left the screen; that tap is dropped.
         */
        fun navigateSafely(navController: NavController, @IdRes resId: Int, args: Bundle? = null, navOptions: NavOptions? = null) {
            try {
                navController.navigate(resId, args, navOptions)
            } catch (e: IllegalArgumentException) {
                CLog.w("navigateSafely: ${e.message}")
            }
        }

        @JvmName("navigateSafelyFrom")
        fun NavController.navigateSafely(@IdRes resId: Int, args: Bundle? = null, navOptions: NavOptions? = null) =
            navigateSafely(this, resId, args, navOptions)
    }

    /** Non-null only between onCreateView and onDestroyView. */
    protected var _binding: B? = null
    val binding: B get() = _binding!!

    private var componentContext: Context? = null
    private val componentManager by lazy { FragmentComponentManager(this) }
    private var injected = false

    abstract fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): B

    fun requireBinding(): B = binding

    /** Overridden by the generated `Hilt_*` base to fill the screen's injected fields. */
    protected open fun inject() {}

    override fun componentManager(): FragmentComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            inject()
        }
    }

    override fun getContext(): Context? {
        val base = super.getContext() ?: return null
        return componentContext ?: FragmentComponentManager.createContextWrapper(base, this).also { componentContext = it }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A screen without its own action bar must not leave the previous screen's toolbar
        // installed as the activity's action bar.
        if (!shouldInitActionBar()) (activity as? AppCompatActivity)?.setSupportActionBar(null)
        initStatusBar()
        initSystemUI()
        initOrientation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    open fun shouldInitActionBar(): Boolean = true

    /** Installs the screen's toolbar as the action bar, with an up arrow that goes back. */
    fun initActionBar(toolbar: Toolbar, title: String? = null) {
        val activity = activity as? AppCompatActivity ?: return
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.let {
            it.title = title ?: ""
            it.setDisplayHomeAsUpEnabled(true)
        }
        toolbar.setNavigationOnClickListener { onNavBackPressed() }
    }

    @JvmName("initActionBarOf")
    fun Toolbar.initActionBar(title: String?) = initActionBar(this, title)

    /** The toolbar's up arrow; screens that guard leaving route it through [onBackPressed]. */
    open fun onNavBackPressed() {
        if (!findNavController().navigateUp()) requireActivity().finish()
    }

    /** Asked by the host activity first; true when the screen handled the back press itself. */
    open fun onBackPressed(): Boolean = false

    open fun initStatusBar() {
        val window = requireActivity().window
        window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.white)
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
    }

    /** Screens that go full screen set it themselves; the others undo it. */
    open fun initSystemUI() {
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    open fun initOrientation() {
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    fun unlockAllOrientations() {
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
    }
}
