/*
 * Stand-in for the app's backend server, which can't be had: a MockWebServer dispatcher that
 * answers each path the app calls from the JSON file of that path under stubs/backend/json
 * (/native/active_info.do from json/native/active_info.json), with {server} replaced by this
 * server's own address, and any other path with 404.
 */
package com.lansanex.yiboapp.stub

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.io.File

class BackendDispatcher(private val serverUrl: String) : Dispatcher() {
    override fun dispatch(request: RecordedRequest): MockResponse {
        val file = File("stubs/backend/json", request.requestUrl!!.encodedPath.removeSuffix(".do") + ".json")
        return if (file.isFile) {
            MockResponse().setBody(file.readText().replace("{server}", serverUrl))
        } else {
            MockResponse().setResponseCode(404)
        }
    }
}
