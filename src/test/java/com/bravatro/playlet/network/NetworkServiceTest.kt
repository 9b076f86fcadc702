/*
 * Checks the HTTP layer of NetworkService: the headers its interceptors add, the signature over
 * them, and how non-zero answer codes reach callers. The @Before step fetches a new user and
 * stores it in AppStateViewModel, so later requests carry that user's token. The codes expected
 * here match BackendStub's rules.
 */
package com.bravatro.playlet.network

import app.config.AppStateViewModel
import app.security.SignManager
import com.bravatro.playlet.AppTestRunner
import com.bravatro.playlet.AppTests
import com.bravatro.playlet.bean.CommonRequestBean
import com.bravatro.playlet.drama.service.CommonService
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
class NetworkServiceTest {

    @Before
    fun signIn() {
        AppTests.newUser()
        // Empty fields are enough: the stub answers user info for an unknown token by creating a
        // new user.
        val rsp = runBlocking { NetworkService.requestService.userInfo(CommonRequestBean.SyncUserInfoBean("", "", "")) }
        AppStateViewModel.userInfo.value = rsp.data
    }

    @Test
    fun requestGoesThroughBothInterceptorsAndIsAnsweredFromTheUsersState() {
        val sent = ArrayList<Request>()
        // This recorder is appended after the client's own interceptors, so it sees each request
        // with the headers they set, which the assertions below read.
        val client = NetworkService.okHttpClient.newBuilder()
            .addInterceptor { chain -> sent.add(chain.request()); chain.proceed(chain.request()) }
            .build()
        val service = NetworkService.retrofit.newBuilder().client(client).build().create(RequestService::class.java)

        val first = runBlocking { service.sign() }
        val again = runBlocking { service.sign() }

        assertEquals(0, first.code)
        assertTrue(first.data.wallet_info.money_coin > 0)
        assertNotEquals("a second check-in on the same day is refused", 0, again.code)
        val headers = sent[0].headers
        assertEquals(AppStateViewModel.userInfo.value!!.user_info.token, headers["Authorization"])
        // The signature covers every header HeaderInterceptor set, but androidid and v.
        val signed = listOf("Authorization", "channel", "models", "imei", "oaid", "mac", "timestamp")
            .associateWith { headers[it]!! }.toMutableMap()
        assertEquals(SignManager.getInstance().sign(signed, ""), headers["sign"])
    }

    @Test
    fun errorCodesReachTheCallersBranches() {
        val asked = runBlocking { NetworkService.requestService.checkVideo() }
        val tooSoon = runBlocking { NetworkService.requestService.checkVideo() }
        assertEquals(0, asked.code)
        // With the stub's default 30-second interval, the second check comes too soon and gets
        // code 4000.
        assertEquals(4000, tooSoon.code)

        // An ended session (code 2000) signs the user out, with the server's message.
        AppStateViewModel.userInfo.value!!.user_info.token = "ended"
        // The stub holds no user for the token "ended", so the active report is answered with code
        // 2000.
        val service = Robolectric.buildService(CommonService::class.java).get()
        service.reportActive()
        AppTests.settle()
        assertNull(AppStateViewModel.userInfo.value)
        assertTrue(ShadowToast.getTextOfLatestToast().isNotEmpty())
    }
}
