package app.velrania.teamlink.view

import android.app.Activity
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView

import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.R as MiddlewareR
import app.velrania.teamlink.middleware.persistence.db.Dao
import app.velrania.teamlink.stubs.server.ServersLauncher
import app.velrania.teamlink.view.contact.MessageView

import java.io.File
import java.util.Base64
import java.util.concurrent.Executors

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Contacts, invitation links, contact requests and the private chat, from HostActivity
 * through the Contacts tab, with Bob as the other account on the same replacement backend.
 */
@RunWith(RobolectricTestRunner::class)
class ContactJobsTest : JobTest() {

    private lateinit var ann: JSONObject
    private lateinit var bob: JSONObject

    @Before
    fun users() {
        ann = signUp("ann@example.com", "Ann")
        bob = signUp("bob@example.com", "Bob")
    }

    private fun profile(user: JSONObject) = user.getString("profile_id")

    /** Bob asks Ann, and when [accepted] Ann agrees, on the server. */
    private fun bobAsksAnn(accepted: Boolean) {
        http("POST", "relation/${profile(ann)}", "{}", bob)
        if (accepted) http("PUT", "relation/${profile(bob)}", """{"status":"accept"}""", ann)
    }

    private fun bobWrites(content: String, type: String = "t") = http("POST", "chat/private",
        JSONObject().put("dstProfileId", profile(ann)).put("messageType", type).put("content", content).toString(), bob)

    /** The messages of Ann and Bob's conversation on the server, as Bob reads them. */
    private fun history(): List<JSONObject> {
        val conversations = JSONObject(http("GET", "chat/conversations", user = bob)).getJSONArray("conversationList")
        if (conversations.length() == 0) return listOf()
        val list = JSONObject(http("GET", "chat/history/${conversations.getJSONObject(0).getString("id")}", user = bob))
            .getJSONArray("messageList")
        return (0 until list.length()).map { list.getJSONObject(it) }
    }

    /** [owner]'s side of the relation with [other] on the server, null when there is none. */
    private fun relation(owner: JSONObject, other: JSONObject): String? =
        JSONObject(http("GET", "relation", user = owner)).getJSONObject("relation")
            .optJSONObject(profile(other))?.getString("status")

    /** Reads Room off the main thread, as Room requires. */
    private fun <T> room(query: (Dao) -> T): T =
        Executors.newSingleThreadExecutor().submit<T> { query(host.databaseDelegate.dao) }.get()

    /** The shown text view on the current screen (child tabs included) that reads [text]. */
    private fun find(text: String, root: View = screen()): TextView? = when {
        root is TextView -> root.takeIf { it.isShown && it.text.toString() == text }
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(text, root.getChildAt(it)) }
        else -> null
    }

    private fun shows(text: String) = find(text) != null



    /** The list row that shows [text], null when none does. */
    private fun row(text: String): View? {
        var row: View = find(text) ?: return null
        while (row.parent !is RecyclerView) row = row.parent as? View ?: return null
        return row
    }

    /** Taps the list row that shows [text]. */
    private fun tapRow(text: String) {
        row(text)!!.performClick()
        idle()
    }

    /** The unread badge shown on [row], null when it shows none. */
    private fun badge(row: View?): String? = row?.findViewById<TextView>(R.id.tv_unread)?.takeIf { it.isShown }?.text?.toString()

    /** The chat message that shows [text]. */
    private fun messageRow(text: String): MessageView? {
        var row: View? = find(text)
        while (row != null && row !is MessageView) row = row.parent as? View
        return row as MessageView?
    }

    /** The shown alert dialog whose message is [message], once one shows. */
    private fun alert(message: String): AlertDialog? = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
        .lastOrNull { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.toString() == message }

    /** Confirms [dialog], by default the alert dialog on top. */
    private fun confirm(dialog: AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** Launches HostActivity for [link], as a tap on it does. */
    private fun open(link: String) {
        host = Robolectric.buildActivity(HostActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        idle()
    }

    private fun openAddContact() {
        view<View>(R.id.iv_add).performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.view_add).performClick()
        idle()
    }

    private fun openContactsTab() {
        launch()
        host.findViewById<View>(R.id.action_contacts).performClick()
        idle()
    }

    /**
     * Repeats [send] twice a second until [arrived]: a push made before the app's MQTT client has
     * subscribed is not delivered.
     */
    private fun pushUntil(send: () -> Unit, arrived: () -> Boolean) {
        var sent = 0L
        waitFor {
            if (System.currentTimeMillis() - sent > 500) {
                send()
                sent = System.currentTimeMillis()
            }
            arrived()
        }
    }

    /** Taps [button] and answers the picker it opens with [file], as the system's picker does. */
    private fun pick(button: Int, file: File) {
        view<View>(button).performClick()
        idle()
        shadowOf(host).receiveResult(shadowOf(host).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(FileProvider.getUriForFile(app, "app.velrania.teamlink.fileprovider", file)))
        idle()
    }

    private fun get(url: String) = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }

    /** Signed in as Ann with Bob as a contact, his chat open. */
    private fun openChatWithBob(file: String? = null, url: String = "$server$file") {
        bobAsksAnn(accepted = true)
        bobWrites("Hi Ann")
        if (file != null) bobWrites("""{"fileName":"$file","fileURL":"$url","fileSize":1024,"format":"pdf"}""", "f")
        signIn(ann)
        openContactsTab()
        waitFor { shows("Bob") }
        tapRow("Bob")
    }

    private fun openBobSettings(file: String? = null) {
        openChatWithBob(file)
        view<View>(R.id.iv_more).performClick()
        idle()
    }

    /** The relations, profiles and conversations on the server land in Room and on the tab. */
    @Test
    fun contactsAndConversationsSyncOntoTheContactsTab() {
        bobAsksAnn(accepted = true)
        bobWrites("Hi Ann")
        signIn(ann)
        openContactsTab()
        waitFor { shows("Bob") && shows("Hi Ann") }
        // The requests row and Bob's; their private conversation is not a group of its own.
        assertEquals(2, view<RecyclerView>(R.id.rv_contacts).adapter!!.itemCount)
        assertEquals("accept", room { it.getAllContactsNotLive() }.single { it.id == profile(bob) }.status)
    }

    /** A known address gets a contact request, an unknown one an e-mailed invitation. */
    @Test
    fun addContactByEmail() {
        signIn(ann)
        openContactsTab()
        for (email in listOf("bob@example.com", "carol@example.com")) {
            openAddContact()
            view<EditText>(R.id.et_email).setText(email)
            view<View>(R.id.btn_add).performClick()
            waitFor { host.getCurrentFragment() is HomeWithContactFragment }
        }
        assertEquals("got_request", relation(bob, ann))
        assertTrue(ServersLauncher.outbox().last().startsWith("To: carol@example.com"))
    }

    /** Ann shares her link; Bob opens it and confirms, which asks Ann on the server. */
    @Test
    fun shareThenAcceptAnInvitationLink() {
        signIn(ann)
        openContactsTab()
        view<View>(R.id.iv_add).performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.view_share).performClick()
        waitFor { shadowOf(host).peekNextStartedActivity() != null }
        val chooser = shadowOf(host).nextStartedActivity
        val shortUrl = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        val link = JSONObject(http("GET", "s/" + shortUrl.substringAfterLast("/s/"))).getString("longUrl")

        signIn(bob)
        open(link)
        waitFor { alert(host.getString(MiddlewareR.string.addContactConfirm, "Ann")) != null }
        confirm(alert(host.getString(MiddlewareR.string.addContactConfirm, "Ann"))!!)
        waitFor { relation(ann, bob) == "got_request" }
    }

    /** Removing Bob from his chat's settings drops the relation and the Room row. */
    @Test
    fun removeAContact() {
        openBobSettings()
        view<View>(R.id.view_remove_contact).performClick()
        confirm()
        waitFor { relation(ann, bob) == null }
        assertEquals(null, room { it.getAllContactsNotLive() }.firstOrNull { it.id == profile(bob) && it.status == "accept" })
    }

    /**
     * A text typed in Bob's chat reaches the server and shows in the chat under his. Texts Bob
     * writes meanwhile count on his row until his chat is opened: a third after that counts alone.
     */
    @Test
    fun privateChatText() {
        openChatWithBob()
        waitFor { shows("Hi Ann") }
        view<EditText>(R.id.et_message).setText("Hello Bob")
        view<View>(R.id.tv_send).performClick()
        waitFor { history().any { it.getString("fromID") == profile(ann) && it.getString("content") == "Hello Bob" } }
        waitFor { shows("Hello Bob") }
        bobWrites("One")
        bobWrites("Two")
        host.onBackPressedDispatcher.onBackPressed()
        waitFor { badge(row("Bob")) == "2" }
        tapRow("Bob")
        waitFor { room { it.getAllMessage() }.all { it.readTime > 0 } }
        bobWrites("Three")
        host.onBackPressedDispatcher.onBackPressed()
        waitFor { badge(row("Bob")) == "1" }
    }

    /** A received link to the meeting site that names no meeting is left alone on a tap. */
    @Test
    fun meetingLinkWithoutIdIsIgnored() {
        val link = "https://m.meetings.example"
        bobAsksAnn(accepted = true)
        bobWrites(link)
        signIn(ann)
        openContactsTab()
        waitFor { shows("Bob") }
        tapRow("Bob")
        waitFor { shows(link) }
        val text = find(link)!!
        val x = text.totalPaddingLeft + 1f
        val y = text.totalPaddingTop + 1f
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            text.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
        idle()
        assertTrue(shows(link))
    }

    /** Bob's profile, and the files of his chat (just the file, not his text), open from his chat's settings. */
    @Test
    fun contactProfileAndFiles() {
        openBobSettings(file = "agenda")
        view<View>(R.id.view_profile).performClick()
        idle()
        waitFor { shows("bob@example.com") }
        host.onBackPressedDispatcher.onBackPressed()
        idle()
        view<View>(R.id.view_files).performClick()
        waitFor { shows("agenda.pdf") }
        assertEquals(1, view<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }

    /** Clearing the history empties the conversation in Room, and a refresh does not bring it back. */
    @Test
    fun clearChatHistory() {
        openBobSettings()
        waitFor { room { it.getAllMessage() }.any { it.content == "Hi Ann" } }
        view<View>(R.id.view_clear_history).performClick()
        confirm()
        waitFor { room { it.getAllMessage() }.isEmpty() }
        bobWrites("Still there?")
        host.onBackPressedDispatcher.onBackPressed()
        idle()
        host.onBackPressedDispatcher.onBackPressed()
        waitFor { room { it.getAllMessage() }.map { it.content } == listOf("Still there?") }
    }

    /** The checks on adding a contact by address: one's own address, and the address of a contact, are refused with the reason. */
    @Test
    fun addingYourselfOrAContactAgainIsRefused() {
        bobAsksAnn(accepted = true)
        signIn(ann)
        openContactsTab()
        openAddContact()
        for ((email, error) in listOf("ann@example.com" to MiddlewareR.string.cantAddYourself, "bob@example.com" to MiddlewareR.string.alreadyAdded)) {
            view<EditText>(R.id.et_email).setText(email)
            view<View>(R.id.btn_add).performClick()
            waitFor { view<TextView>(R.id.tv_error).let { it.isShown && it.text == host.getString(error) } }
        }
    }

    /** The checks on opening an invitation link: one's own link, and the link of a contact, say so and ask nothing. */
    @Test
    fun invitationLinkToYourselfOrAContactIsRefused() {
        bobAsksAnn(accepted = true)
        val link = JSONObject(http("POST", "relation", "{}", ann)).getString("url")
        for ((user, message) in listOf(ann to MiddlewareR.string.cantAddYourself, bob to MiddlewareR.string.alreadyAdded)) {
            signIn(user)
            open(link)
            waitFor { alert(host.getString(message)) != null }
        }
    }

    /** The private chat's draft: text left in the field comes back when the chat opens again. */
    @Test
    fun draftIsKeptWhenLeavingTheChat() {
        openChatWithBob()
        view<EditText>(R.id.et_message).setText("Half a thought")
        host.onBackPressedDispatcher.onBackPressed()
        idle()
        waitFor { shows("Bob") && room { it.getAllDrafts() }.any { d -> d.content == "Half a thought" } }
        tapRow("Bob")
        waitFor { view<EditText>(R.id.et_message).text.toString() == "Half a thought" }
    }

    /**
     * Bob's request arrives by MQTT; the requests row counts it, its screen lists it beside
     * Ann's own request to Carol, and the notification's "Decline" answers it, off the screen.
     */
    @Test
    fun declineAContactRequestFromItsNotification() {
        http("POST", "relation/${profile(signUp("carol@example.com", "Carol"))}", "{}", ann)
        val controller = signInByCode(ann)
        val notifications = shadowOf(host.getSystemService(NotificationManager::class.java))
        pushUntil({ bobAsksAnn(accepted = false) }) { notifications.allNotifications.isNotEmpty() }
        host.findViewById<View>(R.id.action_contacts).performClick()
        waitFor { badge(view<RecyclerView>(R.id.rv_contacts).getChildAt(0)) == "1" }
        view<RecyclerView>(R.id.rv_contacts).getChildAt(0).performClick()
        waitFor { shows("Bob") && shows("Carol") }
        controller.newIntent(shadowOf(notifications.allNotifications.last().actions[1].actionIntent).savedIntent)
        waitFor { relation(bob, ann) == "reject" }
        waitFor { !shows("Bob") && shows("Carol") }
    }

    /** The private chat's attachments: a picture and a file picked in Bob's chat are uploaded and sent in one go. */
    @Test
    fun privateChatPictureAndFile() {
        openChatWithBob()
        val png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==")
        pick(R.id.iv_image, File(app.cacheDir, "photo.png").apply { writeBytes(png) })
        pick(R.id.iv_upload, File(app.cacheDir, "minutes.txt").apply { writeText("Monday: ship it") })
        view<View>(R.id.tv_send).performClick()
        waitFor { history().map { it.getString("messageType") }.containsAll(listOf("p", "f")) }
        val sent = history().filter { it.getString("fromID") == profile(ann) }.associate {
            it.getString("messageType") to JSONObject(it.getString("content"))
        }
        assertEquals("minutes", sent.getValue("f").getString("fileName"))
        assertEquals("Monday: ship it", get(sent.getValue("f").getString("fileURL")))
        assertEquals("photo", sent.getValue("p").getString("fileName"))
    }

    /** The private chat's resend: a text the server refused shows as failed, and resending it delivers it. */
    @Test
    fun failedTextIsResent() {
        openChatWithBob()
        http("DELETE", "relation/${profile(ann)}", user = bob)
        view<EditText>(R.id.et_message).setText("Still friends?")
        view<View>(R.id.tv_send).performClick()
        val failed = { messageRow("Still friends?")?.findViewById<View>(R.id.send_failed_iv)?.takeIf { it.isShown } }
        waitFor { failed() != null }
        bobAsksAnn(accepted = true)
        failed()!!.performClick()
        waitFor { history().any { it.getString("content") == "Still friends?" } }
    }

    /** The private chat's download: a file Bob sent is saved into the app's files when Ann taps it. */
    @Test
    fun receivedFileDownloadsOnATap() {
        val upload = JSONObject(http("POST", "attachments", """{"type":"chat-files"}""", bob))
        OkHttpClient().newCall(Request.Builder().url(upload.getString("put_url")).put("Agenda: ship it".toRequestBody()).build())
            .execute().close()
        openChatWithBob("agenda", upload.getString("get_url"))
        waitFor { shows("agenda.pdf") }
        messageRow("agenda.pdf")!!.findViewById<View>(R.id.layout_card).performClick()
        waitFor { app.filesDir.listFiles()!!.any { it.name.endsWith("-agenda.pdf") && it.readText() == "Agenda: ship it" } }
    }

}
