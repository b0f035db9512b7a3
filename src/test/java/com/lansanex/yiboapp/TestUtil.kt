/*
 * Helpers for the Robolectric tests: each test starts its own MockWebServer, which also repoints
 * the app's base URL, then waits on the main looper until the UI reaches a state, and reads views
 * by laying them out and collecting their texts.
 */
package com.lansanex.yiboapp

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lansanex.yiboapp.data.Urls
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

val app: Context get() = RuntimeEnvironment.getApplication()

/** Points the app at a new MockWebServer run by dispatcher; the setting of its packaged domain too. */
fun startServer(dispatcher: (MockWebServer) -> Dispatcher) = MockWebServer().apply {
    // The server must be started before url can be asked for.
    start()
    this.dispatcher = dispatcher(this)
    // BASE_URL has no trailing slash, so paths are appended after it.
    Urls.BASE_URL = url("/").toString().removeSuffix("/")
    // Cleared so a host set by an earlier test does not carry over.
    Urls.BASE_HOST_URL = null
    setPackagedDomain(Urls.BASE_URL)
}

/** The setting that points the app's packaged route at an address. */
fun setPackagedDomain(address: String) =
    app.getSharedPreferences("yibo_preference", 0).edit().putString("PACKAGE_DOMAIN", address).commit()

/** A server answering each path with its JSON, and every other path with 404. */
fun serve(vararg answers: Pair<String, String>) = startServer {
    object : Dispatcher() {
        override fun dispatch(request: RecordedRequest) =
            answers.toMap()[request.requestUrl!!.encodedPath]?.let { MockResponse().setBody(it) }
                ?: MockResponse().setResponseCode(404)
    }
}

/** Runs the main looper, while the app's requests are answered, until condition holds. */
fun waitUntil(condition: () -> Boolean) {
    // Gives up after ten seconds with an IllegalStateException reading timed out.
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        // The sleep gives OkHttp's threads time to finish; idle then runs what they posted to the
        // main looper before the condition is checked again.
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** Lays the view out on a 320 x 2000 px screen. */
fun <T : View> T.laidOut() = apply {
    // Width is exactly 320 px; height follows the content, up to 2000 px.
    measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
    layout(0, 0, measuredWidth, measuredHeight)
}

/** The texts of the shown TextViews under the view, in order. */
fun View.texts(): List<String> = when {
    // A hidden view drops its whole subtree, whether GONE or INVISIBLE.
    visibility != View.VISIBLE -> emptyList()
    this is TextView -> listOf(text.toString())
    // Depth-first, children in index order.
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}
