/*
 * Checks the headers requestApi sends and how it turns failed or empty replies into
 * ApiResult.Error, against a MockWebServer fed one queued response per request.
 */
package com.lansanex.yiboapp

import com.lansanex.yiboapp.data.Urls
import com.lansanex.yiboapp.network.ApiResult
import com.lansanex.yiboapp.network.noResponseException
import com.lansanex.yiboapp.network.requestApi
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    private lateinit var server: MockWebServer

    /**
     * Queues one reply, makes one request and takes its recorded request off the queue, so a later
     * takeRequest sees only newer requests.
     */
    private fun answer(response: MockResponse) = runBlocking {
        server.enqueue(response)
        requestApi { getActiveInfo() }.also { server.takeRequest() }
    }

    @Test
    fun headers_carryTheSavedAccessTokenAsSessionCookie() {
        // Keeps the server's default dispatcher, which serves enqueued responses in order.
        server = startServer { it.dispatcher }
        // Set after startServer, which resets it to null.
        Urls.BASE_HOST_URL = "www.yibo.test"
        // This reply's accessToken is what the next request sends as its SESSION cookie.
        answer(MockResponse().setBody("""{"success":true,"accessToken":"t0k3n"}"""))
        server.enqueue(MockResponse().setBody("{}"))
        runBlocking { requestApi { getActiveInfo() } }
        val request = server.takeRequest()
        assertEquals("SESSION=t0k3n", request.getHeader("Cookie"))
        assertEquals("www.yibo.test", request.getHeader("Host"))
        assertEquals(Urls.BASE_URL, request.getHeader("domain"))
        assertEquals("1", request.getHeader("Native-Flag"))
        assertEquals("0", request.getHeader("emulator"))
        assertTrue(request.getHeader("User-Agent")!!.startsWith("com.lansanex.yiboapp/1.0 (Android"))
    }

    @Test
    fun anErrorResponse_orAnEmptyBody_isAnError() {
        server = startServer { it.dispatcher }
        // A 500 status gives the shared noResponseException, whatever the body says.
        val error = answer(MockResponse().setResponseCode(500).setBody("""{"msg":"维护中"}"""))
        assertSame(noResponseException, (error as ApiResult.Error).exception)
        assertTrue(answer(MockResponse().setBody("")) is ApiResult.Error)
    }
}
