package app.velrania.teamlink.middleware.conference

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.response.EnterRoomResponse
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.conference.room.BreakoutRoomSharedImpl
import app.velrania.teamlink.middleware.conference.room.InMainRoom
import app.velrania.teamlink.middleware.infrastructure.AppExecutors
import app.velrania.teamlink.middleware.infrastructure.MediaComponent
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.AccountServer
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs
import app.velrania.teamlink.sdk.entity.User
import com.google.gson.Gson
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import org.jxmpp.jid.impl.JidCreate

/**
 * A ConferenceComponent over the real preferences, API and rooms, with executors that run at once
 * and an observer that records each call, so the tests can read what the rooms reported.
 */
class ConferenceFixture(server: String? = null) {
    val context: Application = ApplicationProvider.getApplicationContext<Application>().also {
        // The app's start-up: logging, then CbMeet with the command providers.
        CLog.init(it)
        XMPPInitiator.init(it)
    }
    private val direct = Executor { it.run() }
    private val executors = AppExecutors(direct, direct, direct)
    val authenticator = Authenticator(SharedPrefs(context))
    val devPrefs = DevSharedPrefs(SharedPrefs(context)).apply {
        // REST calls go to the test's own server on 127.0.0.1 when one is given.
        server?.let { enabled = true; accountServer = AccountServer("custom", it) }
    }
    val prefs = ConferenceSharedPrefs(SharedPrefs(context), authenticator, devPrefs)
    val apiDelegate = ApiDelegate(prefs, authenticator, context) { it.proceed(it.request()) }
    val calls = CopyOnWriteArrayList<Pair<String, List<Any?>>>()
    val observer = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ConferenceObserver::class.java)) { _, m, args ->
        calls.add(m.name to (args?.toList() ?: emptyList()))
        if (m.returnType == Boolean::class.javaPrimitiveType) false else null
    } as ConferenceObserver
    val audioModeManager = AudioModeManager(context)
    val networkManager = NetworkManager(context)
    val component = ConferenceComponent(context, apiDelegate, ApiHandler(executors), executors, authenticator,
        audioModeManager, networkManager, prefs, devPrefs, observer, MediaComponent(context),
        DatabaseDelegate(authenticator, context))

    /**
     * A main room over a server address nothing listens on; the tests hand it what the XMPP
     * layer would report.
     */
    fun mainRoom() = InMainRoom(URL, DOMAIN, false, prefs, devPrefs, authenticator, apiDelegate, component,
        audioModeManager, networkManager, BreakoutRoomSharedImpl(observer, component))
        .apply { registerConferenceObserver(observer) }

    /**
     * Answers the component's enter-room request for room m1 (waiting room w1) and goes on past the
     * free-user prompt, which runs the entry check.
     */
    fun enter(room: String, role: String = "member") {
        val response = Gson().fromJson("""{"conf_server_url":"","ws_url":"$URL","xmpp_domain":"$DOMAIN",
            "password":"","waiting_room_id":"w1","meeting_room_id":"m1","user_region":"","sip_pin":"",
            "breakout_room_hall_id":"","attendeeEntercheckPassword":"","webinarPromotePanelistPassword":"",
            "topicID":"","role":"$role","room_info":$room}""", EnterRoomResponse::class.java)
        EnterRoomSuccessCallback(component, false, false, null).onSuccess(response)
        check(names("onFreeUserEntry").size + names("onFreeUserEntryOwnRoom").size == 1)
        component.freeUserEntry()
    }

    fun user(id: String, name: String) = User(id, name, JidCreate.from("room1@conference.$DOMAIN/$id"))

    fun names(name: String) = calls.filter { it.first == name }.map { it.second }

    companion object {
        const val URL = "wss://127.0.0.1:1/xmpp-websocket"
        const val DOMAIN = "meet.test"
    }
}
