/*
 * A single process-wide instance runs every request on one shared OkHttp client. startRequest
 * enqueues the call and posts exactly one CrazyResponse to the callback on the context's main
 * looper whatever happens: a bad URL, a network failure, a non-2xx status or a body that will not
 * parse each give isSuccess false and a null result. The callback never receives null, although
 * its type allows it.
 */
package crazy_wrapper

import android.content.Context
import android.os.Handler
import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * Runs CrazyRequests on OkHttp and calls back on the main thread.
 */
class RequestManager private constructor() {
    private val client = OkHttpClient()

    fun startRequest(context: Context, request: CrazyRequest<*>, callback: (CrazyResponse?) -> Unit) {
        // Made before the call so even the early failure below reaches the callback through the
        // main looper, never synchronously inside startRequest.
        val handler = Handler(context.mainLooper)
        val call = try {
            client.newCall(Request.Builder().url(request.url).build())
        } catch (e: IllegalArgumentException) {
            // Not a URL: the request fails as an unreachable server would.
            handler.post { callback(CrazyResponse(false, null)) }
            return
        }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                handler.post { callback(CrazyResponse(false, null)) }
            }

            override fun onResponse(call: Call, response: Response) {
                val result = response.use {
                    try {
                        // The body is read, and the response closed by use, even for error
                        // statuses; a null body throws here and lands in the catch like a parse
                        // failure.
                        val body = it.body!!.string()
                        // With no resultType the result is CrazyResult(null), which still counts
                        // as success; Gson also gives null for an empty body, so an empty 2xx
                        // reply succeeds with a null value.
                        if (it.isSuccessful) CrazyResult(request.resultType?.let { type -> Gson().fromJson(body, type) }) else null
                    } catch (e: Exception) {
                        null
                    }
                }
                // Success is decided only by whether a CrazyResult was built.
                handler.post { callback(CrazyResponse(result != null, result)) }
            }
        })
    }

    companion object {
        private val instance = RequestManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
