package app.velrania.teamlink

import android.app.Application
import android.view.LayoutInflater
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The ids that the shipped R classes hold name the same resources in the compiled resources.ap_,
 * so code and layouts agree.
 */
@RunWith(RobolectricTestRunner::class)
class ShippedIdsTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun shippedIdsNameTheirResources() {
        val res = context.resources
        assertEquals("prompt_title", res.getResourceEntryName(app.velrania.autoupdate.R.string.prompt_title))
        assertEquals("layout_dialog_title", res.getResourceEntryName(app.velrania.autoupdate.R.layout.layout_dialog_title))
        assertEquals("network_security_config", res.getResourceEntryName(R.xml.network_security_config))
        assertEquals("AppTheme", res.getResourceEntryName(R.style.AppTheme))
        assertEquals("view_tree_lifecycle_owner",
            res.getResourceEntryName(androidx.lifecycle.runtime.R.id.view_tree_lifecycle_owner))

        val title = LayoutInflater.from(context).inflate(app.velrania.autoupdate.R.layout.layout_dialog_title, null)
        assertNotNull(title.findViewById<TextView>(app.velrania.autoupdate.R.id.title))
    }
}
