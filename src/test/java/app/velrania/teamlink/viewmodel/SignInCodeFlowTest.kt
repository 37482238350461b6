/*
 * Drives LoginViewModel and CodeViewModel, built from their generated factories with ServerTest's
 * dependencies. They run against answers queued on the mock server, which are used in request
 * order: the code request first, then the verification.
 */
package app.velrania.teamlink.viewmodel


import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent

import okhttp3.mockwebserver.MockResponse

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The e-mail code sign-in: LoginViewModel asks for a code, CodeViewModel sends it back and stores
 * the account it is given.
 */
@RunWith(RobolectricTestRunner::class)
class SignInCodeFlowTest : ServerTest() {
    /**
     * Resource ids of the ToastEvents received; the list fills only in the test that registers for
     * them.
     */
    private val toasts = mutableListOf<Int>()

    private fun login() = LoginViewModel_Factory.create({ apiDelegate }, { apiHandler }, { authenticator }).get()
        .apply { email.value = "ann@example.org" }

    private fun code() = CodeViewModel_Factory.create({ context }, { apiHandler }, { apiDelegate }, { authenticator }).get()
        .apply { email = "ann@example.org" }

    @Subscribe
    fun onToast(event: ToastEvent) {
        toasts.add(event.resId)
    }

    @After
    fun unregister() = EventBus.getDefault().unregister(this)

    @Test
    fun codeRequestedThenVerifiedSignsIn() {
        // An empty success for the code request, then the account JSON that the verification
        // returns. The authenticator then holds that account, named Ann.
        server.enqueue(MockResponse())
        server.enqueue(MockResponse().setBody("""{"id":"a1","name":"Ann"}"""))

        val login = login()
        login.requestCode("en")
        val code = code()
        code.processingCode("123456")
        idle()

        assertEquals(true, login.finished.value)
        assertEquals(true, code.finished.value)
        assertEquals("Ann", authenticator.account?.name)
        val request = server.takeRequest()
        assertEquals("POST /application/v1/accounts/code", "${request.method} ${request.path}")
        // Comparing the exact body string also fixes the key order and checks that the address is
        // sent as username.
        assertEquals("""{"username":"ann@example.org","language_code":"en"}""", request.body.readUtf8())
        assertEquals("""{"username":"ann@example.org","code":"123456"}""", server.takeRequest().body.readUtf8())
    }

    @Test
    fun refusedRequestsTellTheUserWhy() {
        // Only this test subscribes, to see which toast the refused code request produces.
        EventBus.getDefault().register(this)
        // A 429 with code 429001 should give the tooManyAttempts toast and leave login unfinished.
        // The 400 with code 400001 should set the invalid-code message on CodeViewModel, not a
        // toast.
        server.enqueue(MockResponse().setResponseCode(429).setBody("""{"code":429001,"next_try":30}"""))
        server.enqueue(MockResponse().setResponseCode(400).setBody("""{"code":400001}"""))

        val login = login()
        login.requestCode("en")
        val code = code()
        code.processingCode("000000")
        idle()

        assertEquals(listOf(R.string.tooManyAttempts), toasts)
        assertEquals(false, login.finished.value)
        assertEquals(context.getString(R.string.tipInvalidCode), code.errorMessage.value)
        assertEquals(false, code.finished.value)
        assertNull(authenticator.account)
    }
}
