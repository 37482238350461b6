package app.velrania.teamlink.view

import android.os.Bundle
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import app.velrania.teamlink.databinding.ViewDeveloperBinding
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs

import javax.inject.Inject

/**
 * Base activity: while developer options are on, a marker overlay stays over every screen so a
 * tester can tell a session that talks to custom servers from a normal one.
 */
abstract class TeamLinkActivity : AppCompatActivity() {

    @Inject
    lateinit var devSharedPrefs: DevSharedPrefs

    private var devModeView: ViewDeveloperBinding? = null

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (devSharedPrefs.enabled) showDevMode()
    }

    fun showDevMode() {
        if (devModeView != null) return
        val content = findViewById<ViewGroup>(android.R.id.content)
        devModeView = ViewDeveloperBinding.inflate(layoutInflater, content, true)
    }

    fun hideDevMode() {
        devModeView?.let { (it.root.parent as? ViewGroup)?.removeView(it.root) }
        devModeView = null
    }
}
