package app.velrania.teamlink.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager.widget.ViewPager

import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.conference.ConferenceComponent
import app.velrania.teamlink.middleware.model.AccountServer
import app.velrania.teamlink.middleware.model.UserServer
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs
import app.velrania.teamlink.sdk.CbConference
import app.velrania.teamlink.sdk.CbConferenceListener
import app.velrania.teamlink.sdk.CbConfiguration
import app.velrania.teamlink.sdk.CbConnection
import app.velrania.teamlink.sdk.CbConnectionListener
import app.velrania.teamlink.sdk.CbMeet
import app.velrania.teamlink.sdk.track.CbRemoteTrack
import app.velrania.teamlink.sdk.type.MediaType
import app.velrania.teamlink.stubs.server.ServersLauncher

import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

import org.jivesoftware.smack.packet.ExtensionElement
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/**
 * What every in-meeting job test shares: Ann, signed in, owns the room "Standup" on the
 * replacement; Bob, a second client built from the project's own SDK classes, is in its meeting;
 * then the app enters it the way Ann does: Home's room list, the preview, Join.
 */
abstract class MeetingJobTest : JobTest() {

    protected lateinit var ann: JSONObject
    protected lateinit var roomId: String
    protected lateinit var bob: Participant
    protected lateinit var conference: ConferenceFragment

    protected val component: ConferenceComponent get() = conference.vm.conferenceComponent

    @Before
    fun annEntersWithBob() {
        ann = signUp("ann@example.com", "Ann")
        roomId = JSONObject(http("POST", "rooms", """{"name":"Standup"}""", ann)).getString("string_id")
        signIn(ann)
        // The dial-in numbers and transcription languages come from the user server.
        DevSharedPrefs(SharedPrefs(app)).userServer = UserServer(AccountServer.accountServerCustom.name, server)
        CbMeet.init(app)
        bob = Participant("Bob", roomId)
        launch()
        waitFor { text("Standup") != null }
        (text("Standup")!!.parent as View).performClick()
        idle()
        view<View>(R.id.btn_join).performClick()
        idle()
        conference = currentFragment() as ConferenceFragment
        // Ann's room is on the free plan: its notice comes first, then the entry goes on.
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ok()
        waitFor {
            component.getInMeetingParticipants().any { it.displayName == "Bob" } &&
                host.findViewById<View>(R.id.layout_participants)?.isShown == true
        }
    }

    /** Bob hangs up; JobTest has Ann leave before the servers stop. */
    @After
    fun bobLeaves() {
        if (::bob.isInitialized) bob.close()
    }

    private fun currentFragment() = (host.supportFragmentManager.primaryNavigationFragment as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment

    /** Ann's id in the meeting, as Bob sees her. */
    protected val annId: String get() = component.getInMeetingLocalParticipant()!!.id

    /** Clicks the shown text [text] (or the row that holds it) in the topmost window that has it. */
    protected fun click(text: String) {
        var v: View = windows().firstNotNullOfOrNull { text(text, it) } ?: throw AssertionError("no $text")
        while (!v.isClickable) v = v.parent as View
        v.performClick()
        idle()
    }

    protected fun click(id: Int) {
        shown(id).performClick()
        idle()
    }

    /** The shown view [id], in the topmost of the app's windows that has one (sheets and dialogs have their own). */
    protected fun shown(id: Int): View = windows().firstNotNullOf { shown(id, it) }

    /** Opens the more sheet and taps [title], on whichever page of the sheet it stands. */
    protected fun more(title: Int) {
        click(R.id.layout_more)
        val pager = shown(R.id.popup_viewpager) as ViewPager
        val label = host.getString(title)
        for (page in 0 until pager.adapter!!.count) {
            pager.currentItem = page
            idle()
            if (text(label, windows().first()) != null) return click(label)
        }
        throw AssertionError("no $label in the more sheet")
    }

    /** The app's windows, topmost first. */
    protected fun windows(): List<View> =
        ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }.reversed() +
            host.window.decorView

    /** The shown TextView whose text is [text], anywhere in the activity's windows. */
    protected fun text(text: String, root: View = host.window.decorView): TextView? {
        if (root is TextView && root.text.toString() == text && root.isShown) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) text(text, root.getChildAt(i))?.let { return it }
        return null
    }

    /** A participant on the meeting servers, whose SDK callbacks are queued by name. */
    class Participant(name: String, room: String, jingle: Boolean = true) {
        private val events = CopyOnWriteArrayList<Pair<String, Array<Any?>>>()
        private val connection: CbConnection
        val conference: CbConference

        init {
            val configuration = CbConfiguration.Builder().setDomain(ServersLauncher.XMPP_DOMAIN)
                .setWsUrl("wss://127.0.0.1:${ServersLauncher.start().xmpp}/ws").setJingleEnabled(jingle)
                .setP2PEnabled(false).build()
            connection = CbConnection(configuration, recorder(CbConnectionListener::class.java))
            connection.connect()
            conference = connection.initCbConference(room, recorder(CbConferenceListener::class.java))
            conference.setDisplayName(name)
            conference.join()
            await("onConferenceJoined")
        }

        private fun <T> recorder(type: Class<T>): T = type.cast(
            Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
                events.add(method.name to (args ?: emptyArray()))
                null
            }
        )

        /** The arguments of the first callback of that name that matches, if one came. */
        fun saw(name: String, matches: (Array<Any?>) -> Boolean = { true }): Array<Any?>? =
            events.firstOrNull { it.first == name && matches(it.second) }?.second

        /** Waits up to 20 s for [saw]; for callbacks that need nothing from the app's main thread. */
        private fun await(name: String): Array<Any?> {
            val deadline = System.currentTimeMillis() + 20_000
            while (System.currentTimeMillis() < deadline) {
                saw(name)?.let { return it }
                Thread.sleep(50)
            }
            throw AssertionError("no $name")
        }

        /** Whether [from] sent the command [name] whose XML holds [text]. */
        fun sawCommand(from: String, name: String, text: String) = saw("onCommand") {
            it[0] == from && it[1] == name && text in (it[2] as ExtensionElement).toXML().toString()
        } != null

        /** Whether a track of [from]'s [type] was added, or changed to [muted] when that is given. */
        fun sawTrack(from: String, type: MediaType, muted: Boolean? = null) =
            saw(if (muted == null) "onRemoteTrackAdded" else "onRemoteTrackMuteChanged") {
                val track = it[0] as CbRemoteTrack
                track.participantId == from && track.mediaType == type && (muted == null || track.isMuted == muted)
            } != null

        fun close() = conference.leave { connection.disconnect() }
    }
}
