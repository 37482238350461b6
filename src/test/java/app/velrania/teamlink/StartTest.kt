package app.velrania.teamlink

import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.velrania.teamlink.infrastructure.TeamLinkApplication
import app.velrania.teamlink.middleware.model.Account
import app.velrania.teamlink.view.HostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The program starts the way its host starts it: Robolectric builds TeamLinkApplication from the
 * manifest, then HostActivity, which picks its graph from the stored account.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    private val app = ApplicationProvider.getApplicationContext<TeamLinkApplication>()

    private fun launch(): HostActivity =
        Robolectric.buildActivity(HostActivity::class.java).setup().get().also {
            ShadowLooper.idleMainLooper()
        }

    /** The names of the graph and destination of the NavHostFragment that HostActivity made primary. */
    private fun HostActivity.shown(): Pair<String, String> {
        val nav = (supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController
        return resources.getResourceEntryName(nav.graph.id) to
            resources.getResourceEntryName(nav.currentDestination!!.id)
    }

    @Test
    fun applicationInjectsOneDelegateThatActivitiesShare() {
        assertSame(app.delegate, launch().delegate)
    }

    @Test
    fun hostShowsOnboardingSignedOutAndHomeWithAStoredAccount() {
        val signedOut = launch()
        assertEquals("nav_onboarding", signedOut.shown().first)

        signedOut.authenticator.storeCredential(Account().apply {
            id = "1"
            username = "ann@example.com"
            name = "Ann"
        })
        assertEquals(
            "nav_home_with_contact" to "HomeWithContactFragment",
            launch().shown()
        )
    }
}
