package app.velrania.teamlink.view

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView

import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.R as MiddlewareR
import app.velrania.teamlink.middleware.model.PwaServer
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs

import java.io.File
import java.util.concurrent.Executors

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Jobs from the Contacts tab, signed in as Ann whose contact Bob is (a second account on
 * the replacement): search, create a group, chat in it and manage it.
 */
@RunWith(RobolectricTestRunner::class)
class GroupJobsTest : ContactsJobTest() {

    @Before
    fun signedIn() = signIn(ann)

    /** A group "Design team" of [owner] with the other of Ann and Bob, and [others]; its conversation id. */
    private fun designTeam(owner: JSONObject, vararg others: JSONObject): String {
        val members = (listOf(ann, bob) + others).joinToString(",", "[", "]") { "\"${it.getString("profile_id")}\"" }
        return JSONObject(http("POST", "chat/admin/group", """{"participants":$members,"groupName":"Design team"}""", owner))
            .getString("id")
    }

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** The search screen finds contacts by name and groups by name, and lists all groups found. */
    @Test
    fun searchContactsAndGroups() {
        designTeam(bob)
        contactsTab("Design team")
        host.findViewById<View>(R.id.iv_search).performClick()
        idle()
        view<EditText>(R.id.et_keyword).setText("BO")
        rowWith(view(R.id.rv_contacts), "Bob")
        assertEquals(View.GONE, view<View>(R.id.container_groups).visibility)
        view<EditText>(R.id.et_keyword).setText("sign")
        rowWith(view(R.id.rv_groups), "Design team")
        assertEquals(View.GONE, view<View>(R.id.container_contacts).visibility)
        view<View>(R.id.view_groups).performClick()
        idle()
        rowWith(view(R.id.rv_groups), "Design team")
    }

    /** "+" → new group → pick Bob → done (idle until someone is picked) creates the group, Bob in it. */
    @Test
    fun createGroup() {
        contactsTab()
        host.findViewById<View>(R.id.iv_add).performClick()
        idle()
        host.supportFragmentManager.fragments.last().requireView().findViewById<View>(R.id.view_new_group).performClick()
        idle()
        // Done does nothing until someone is picked.
        assertFalse(view<View>(R.id.iv_done).hasOnClickListeners())
        rowWith(view(R.id.rv_contacts), "Bob").performClick()
        idle()
        view<View>(R.id.iv_done).performClick()
        val name = app.getString(R.string.groupName)
        waitFor { http("GET", "chat/conversations", user = bob).contains("\"groupName\":\"$name\"") }
    }

    /**
     * Bob's group call shows in the chat; Ann's text mentioning Bob and a file reach the
     * server, her "@" offering Carol too, who is no contact of hers; the group's files list
     * just the file; joining starts the call.
     */
    @Test
    fun groupChat() {
        val id = designTeam(bob, signUp("carol@example.com", "Carol"))
        http("POST", "call/group/$id/m-42", """{"is_video_call":true}""", bob)
        rowWith(contactsTab("Design team"), "Design team").performClick()
        idle()
        waitFor { shown(R.id.view_call) }
        // "@" offers everyone, then the members whose profiles the chat fetched: Bob, and Carol who
        // is no contact.
        waitFor {
            view<EditText>(R.id.et_message).setText("Hello @")
            view<RecyclerView>(R.id.rv_members).adapter!!.itemCount == 3
        }
        rowWith(view(R.id.rv_members), "Carol")
        rowWith(view(R.id.rv_members), "Bob").performClick()
        view<View>(R.id.tv_send).performClick()
        val bobId = bob.getString("profile_id")
        waitFor { http("GET", "chat/history/$id", user = bob).let { it.contains("Hello @Bob") && it.contains("[\\\"$bobId\\\"]") } }
        // A file picked with the upload button is sent with the next tap on send.
        val notes = File(app.filesDir, "notes.txt").apply { writeText("minutes") }
        view<View>(R.id.iv_upload).performClick()
        shadowOf(host).receiveResult(shadowOf(host).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(FileProvider.getUriForFile(app, "app.velrania.teamlink.fileprovider", notes)))
        idle()
        view<View>(R.id.tv_send).performClick()
        val blob = Regex("""/blob/([\w-]+)""")
        waitFor { blob.containsMatchIn(http("GET", "chat/history/$id", user = bob)) }
        assertEquals("minutes", http("GET", "blob/" + blob.find(http("GET", "chat/history/$id", user = bob))!!.groupValues[1]))
        view<View>(R.id.iv_more).performClick()
        idle()
        view<View>(R.id.view_files).performClick()
        idle()
        rowWith(view(R.id.recyclerView), "notes.txt")
        assertEquals(1, view<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        repeat(2) { host.onBackPressedDispatcher.onBackPressed(); idle() }
        view<View>(R.id.tv_join).performClick()
        idle()
        val args = conferenceArgs()
        assertEquals("m-42", args.getString("EXTRA_MEETING_ID"))
        assertEquals(id, args.getString("EXTRA_CONVERSATION_ID"))
    }

    /** The owner renames the group (a blank or unchanged name is refused), adds Carol, then deletes it. */
    @Test
    fun manageGroup() {
        val id = designTeam(ann)
        val carol = signUp("carol@example.com", "Carol")
        befriend(ann, carol)
        openSettings("Design team", R.id.tv_edit)
        waitFor { textOf(R.id.et_name) == "Design team" }
        // Save waits for a name that is neither blank nor the one the group has.
        assertFalse(view<View>(R.id.bt_save).isEnabled)
        view<EditText>(R.id.et_name).setText("  ")
        assertFalse(view<View>(R.id.bt_save).isEnabled)
        view<EditText>(R.id.et_name).setText("Plans")
        view<View>(R.id.bt_save).performClick()
        waitFor { http("GET", "chat/group/$id", user = bob).contains("\"groupName\":\"Plans\"") }
        waitFor { textOf(R.id.tv_name) == "Plans" }
        view<View>(R.id.view_add_people).performClick()
        idle()
        rowWith(view(R.id.rv_contacts), "Carol").performClick()
        idle()
        view<View>(R.id.iv_done).performClick()
        waitFor { http("GET", "chat/group/$id", user = bob).contains(carol.getString("profile_id")) }
        // Adding ends on Home; the group is opened again from the Contacts tab.
        openSettings("Plans", R.id.view_delete_group, launch = false)
        confirm()
        waitFor { !http("GET", "chat/conversations", user = bob).contains(id) }
    }

    /**
     * The owner's members list shows everyone, Carol who is no contact too; its menu's remove
     * takes Bob out of the group and the list.
     */
    @Test
    fun removeMember() {
        val carol = signUp("carol@example.com", "Carol")
        val id = designTeam(ann, carol)
        // The group's chat stores the profiles of members who are no contacts, which the members
        // list reads; Ann goes on once Carol's has landed.
        rowWith(contactsTab("Design team"), "Design team").performClick()
        val disk = Executors.newSingleThreadExecutor()
        waitFor {
            disk.submit<Boolean> {
                host.databaseDelegate.dao.getGroupContact(listOf(carol.getString("profile_id"))).isNotEmpty()
            }.get()
        }
        host.onBackPressedDispatcher.onBackPressed()
        idle()
        openSettings("Design team", R.id.view_members, launch = false)
        val members = view<RecyclerView>(R.id.rv_contacts)
        rowWith(members, "Ann")
        rowWith(members, "Bob")
        rowWith(members, "Carol")
        view<View>(R.id.iv_more_options).performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.view_remove_member).performClick()
        idle()
        rowWith(view(R.id.rv_contacts), "Bob").performClick()
        idle()
        view<View>(R.id.iv_done).performClick()
        confirm()
        waitFor { !http("GET", "chat/group/$id", user = ann).contains(bob.getString("profile_id")) }
        // Back on the members list; the stored group, which the list reads, keeps Ann and Carol.
        waitFor {
            shown(R.id.include_toolbar_admin) && disk.submit<Int?> {
                host.databaseDelegate.dao.getConversation(id)?.toParticipantIds()?.size
            }.get() == 2
        }
        rowWith(view(R.id.rv_contacts), "Ann")
    }

    /** A member leaves the group from its settings; she is no longer in it, and the app is back on Home. */
    @Test
    fun leaveGroup() {
        val id = designTeam(bob)
        openSettings("Design team", R.id.view_leave_group)
        confirm()
        waitFor { !http("GET", "chat/conversations", user = ann).contains(id) }
        waitFor { host.findViewById<View?>(R.id.action_contacts) != null }
    }
}

/**
 * The "removed from group" push: Ann, on the members list of Bob's group "Ops", is removed by
 * Bob; the backend's MQTT message tells her so and closes the screen. She signs in with her
 * e-mailed code, as her app's MQTT client needs the device the sign-in names.
 */
@RunWith(RobolectricTestRunner::class)
class RemovedFromGroupJobTest : ContactsJobTest() {

    @Test
    fun removedFromGroup() {
        val annId = ann.getString("profile_id")
        val ops = JSONObject(http("POST", "chat/admin/group", """{"participants":["$annId"],"groupName":"Ops"}""", bob))
            .getString("id")
        signInByCode(ann)
        openSettings("Ops", R.id.view_members, launch = false)
        rowWith(view(R.id.rv_contacts), "Ann")
        // The app subscribes once its broker connection is up: Bob writes until his line is stored.
        val disk = Executors.newSingleThreadExecutor()
        var tries = 0
        waitFor {
            if (tries++ % 25 == 0) http("POST", "chat/group/message/$ops", """{"messageType":"t","content":"Ready?"}""", bob)
            disk.submit<String?> { host.databaseDelegate.dao.getLatestMessageInConversation(ops)?.content }.get() == "Ready?"
        }
        http("POST", "chat/admin/group/kick/$ops", """{"participants":["$annId"]}""", bob)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && !shown(R.id.include_toolbar) }
        assertEquals(app.getString(MiddlewareR.string.removedByAdminTips, "Ops"),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
    }
}

/**
 * Ann, registered in mainland China, reports her contact Bob from his settings: the report
 * page of the PWA server opens for his profile.
 */
@RunWith(RobolectricTestRunner::class)
class ReportContactJobTest : ContactsJobTest() {

    override val annAddress = "ann@example.cn"

    @Test
    fun reportContact() {
        signIn(ann)
        DevSharedPrefs(SharedPrefs(app)).pwaServer = PwaServer("custom", server)
        openSettings("Bob", R.id.view_complain)
        val page = "${server}report/index.html?profileId=${bob.getString("profile_id")}"
        waitFor { screen().findViewById<WebView?>(R.id.webview)?.let { shadowOf(it).lastLoadedUrl } == page }
    }
}

/** Ann and Bob, two accounts on the replacement, each other's contact. */
abstract class ContactsJobTest : JobTest() {

    protected lateinit var ann: JSONObject
    protected lateinit var bob: JSONObject
    protected open val annAddress = "ann@example.com"

    @Before
    fun contacts() {
        ann = signUp(annAddress, "Ann")
        bob = signUp("bob@example.com", "Bob")
        befriend(ann, bob)
    }

    /** [asker] asks [other] to be a contact on the replacement, and [other] accepts. */
    protected fun befriend(asker: JSONObject, other: JSONObject) {
        http("POST", "relation/" + other.getString("profile_id"), "{}", asker)
        http("PUT", "relation/" + asker.getString("profile_id"), """{"status":"accept"}""", other)
    }

    /** Opens the Contacts tab (of a newly launched app if [launch]) and waits until its list shows [name]. */
    protected fun contactsTab(name: String = "Bob", launch: Boolean = true): RecyclerView {
        if (launch) launch()
        waitFor { host.findViewById<View?>(R.id.action_contacts) != null }
        host.findViewById<View>(R.id.action_contacts).performClick()
        idle()
        val list = host.findViewById<RecyclerView>(R.id.rv_contacts)
        rowWith(list, name)
        return list
    }

    /** The row of [list] that shows [text], laid out as the screen would. */
    protected fun rowWith(list: RecyclerView, text: String): View {
        var row: View? = null
        waitFor {
            list.measure(0, 0)
            list.layout(0, 0, 1080, 1920)
            row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { shows(it, text) }
            row != null
        }
        return row!!
    }

    private fun shows(v: View, text: String): Boolean = when (v) {
        is TextView -> v.text.toString() == text
        is ViewGroup -> (0 until v.childCount).any { shows(v.getChildAt(it), text) }
        else -> false
    }

    /** Opens the chat of the Contacts row [name], its settings ("…"), then their [entry]. */
    protected fun openSettings(name: String, entry: Int, launch: Boolean = true) {
        rowWith(contactsTab(name, launch), name).performClick()
        idle()
        view<View>(R.id.iv_more).performClick()
        idle()
        waitFor { shown(entry) }
        view<View>(entry).performClick()
        idle()
    }

    /** Whether the screen on top has the view [id], visible: screens open as the looper runs. */
    protected fun shown(id: Int) = screen().findViewById<View?>(id)?.visibility == View.VISIBLE

    protected fun textOf(id: Int) = screen().findViewById<TextView?>(id)?.text?.toString()

    /** The arguments of the screen the app navigated to last: a conference started with them. */
    protected fun conferenceArgs() = (host.supportFragmentManager.primaryNavigationFragment as NavHostFragment)
        .navController.currentBackStackEntry!!.arguments!!
}
