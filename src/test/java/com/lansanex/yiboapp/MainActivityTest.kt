/*
 * Launches the main screen against a mock server to check route choice, the route dialog and the
 * promotions fragment. Its dispatcher records every request, serves route, IP, probe and
 * promotion-type answers by path, and reads activeJson on each call so a test can change what
 * later fetches see. routesJson must be set before launch, since the server address is substituted
 * into it when the server starts.
 */
package com.lansanex.yiboapp

import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.lansanex.yiboapp.data.Urls
import com.lansanex.yiboapp.data.YiboPreference
import com.lansanex.yiboapp.fragment.ActivePagerFragment
import com.lansanex.yiboapp.fragment.fetchActiveDeferred
import com.lansanex.yiboapp.network.requestApi
import com.lansanex.yiboapp.ui.MainActivity
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Written from MockWebServer's threads while the test thread reads and clears it.
     */
    private val requests = CopyOnWriteArrayList<RecordedRequest>()
    /**
     * Read at dispatch time, so reassigning it changes what the next fetch receives.
     */
    private var activeJson = """{"content":[{"title":"首存"},{"title":"签到"}]}"""
    /**
     * Every CHOOSE_ROUTE_ID value the app writes, in order, to prove only one route was chosen
     * automatically.
     */
    private val chosenIds = mutableListOf<Long>()
    // A field, as SharedPreferences holds its listeners only weakly.
    private val chosenIdListener = OnSharedPreferenceChangeListener { sp, key -> if (key == "CHOOSE_ROUTE_ID") chosenIds += sp.getLong(key, -1) }
    /**
     * Both routes point their ip at this mock server but carry different domains, so the Host
     * header shows which route a request took.
     */
    private var routesJson = """{"content":[
        {"id":1,"name":"线路一","ip":"{address}","domain":"http://line1.test","sortNo":1},
        {"id":2,"name":"线路二","ip":"{address}","domain":"http://line2.test","sortNo":2}]}"""

    private fun launch(packagedDomain: String? = null): MainActivity {
        startServer { server ->
            val address = server.url("/").toString().removeSuffix("/")
            val answers = mapOf(
                "/native/getRouteUrls.do" to routesJson.replace("{address}", address),
                "/native/getIp.do" to """{"ip1":"127.0.0.1","ip2":""}""",
                "/native/checkRoute.do" to "{}",
                "/native/activeType_info.do" to """{"content":[{"name":"B","sort":2},{"name":"A","sort":1}]}""",
            )
            object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    requests += request
                    val path = request.requestUrl!!.encodedPath
                    // Paths outside answers get an empty JSON object, not 404.
                    return MockResponse().setBody(if (path == "/native/active_info.do") activeJson else answers[path] ?: "{}")
                        // A probe takes 20 ms here, so its delay is never 0 on a fast machine.
                        .setHeadersDelay(if (path == "/native/checkRoute.do") 20 else 0, TimeUnit.MILLISECONDS)
                }
            }
        }
        // Applied after startServer, which has just set the packaged domain to the server itself.
        packagedDomain?.let { setPackagedDomain(it) }
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    fun routes_autoChosen_listedWithDelays_andTappedRouteTakesLaterRequests() {
        // The packaged route is refused: the first route whose probe answers is chosen, and only it.
        app.getSharedPreferences("yibo_preference", 0).registerOnSharedPreferenceChangeListener(chosenIdListener)
        // Nothing listens on port 1 here, so the packaged route fails its probe.
        val activity = launch(packagedDomain = "http://localhost:1")
        val preference = YiboPreference.instance(app)
        waitUntil { preference.CHOOSE_ROUTE_ID > 0 }
        assertEquals(listOf(preference.CHOOSE_ROUTE_ID), chosenIds)
        // Probes race, so either route may win; chosen and other name both outcomes.
        val (chosen, other) = if (preference.CHOOSE_ROUTE_ID == 1L) "一" to "二" else "二" to "一"
        assertEquals("当前线路：线路$chosen", activity.findViewById<TextView>(R.id.tvRoute).text)

        activity.findViewById<TextView>(R.id.btnRoute).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val list = dialog.findViewById<RecyclerView>(R.id.rcyRouteUrls)
        // Probed: both lines answer, the packaged route is refused and shows --ms.
        waitUntil { list.laidOut().texts().count { it.matches(Regex("\\d+ms")) } == 2 && "--ms" in list.texts() }
        // The packaged route is listed first as 初始线路, then the routes in sortNo order.
        assertEquals(listOf("初始线路", "线路一", "线路二"), list.texts().filter { it.startsWith("初始") || it.startsWith("线路") })
        // The fetched route list has been saved to preferences.
        assertTrue(preference.getROUTE_URLS().contains("线路二"))

        // Tapping the route not chosen saves it, updates the label and closes the dialog.
        list.children.single { "线路$other" in it.texts() }.performClick()
        assertEquals(if (other == "一") 1L else 2L, preference.CHOOSE_ROUTE_ID)
        assertEquals("当前线路：线路$other", activity.findViewById<TextView>(R.id.tvRoute).text)
        waitUntil { !dialog.isShowing }
        // Cleared so only requests made after the switch are examined.
        requests.clear()
        runBlocking { requestApi { getActiveInfo() } }
        // Probes and the IP check of the dialog may still reach the server; only the request made here counts.
        val request = requests.single { it.requestUrl!!.encodedPath == "/native/active_info.do" }
        // The connection still reaches the mock server through ip, while Host names the tapped
        // route's domain.
        assertEquals(if (other == "一") "line1.test" else "line2.test", request.getHeader("Host"))
        // The domain header keeps the base URL whichever route is chosen.
        assertEquals(Urls.BASE_URL, request.getHeader("domain"))
    }

    @Test
    fun routeDialog_showsTheIp_andWithNoRoutesChoosesNone() {
        // Set before launch, as launch substitutes the address when the server starts.
        routesJson = """{"content":[]}"""
        launch().findViewById<TextView>(R.id.btnRoute).performClick()
        val ip = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvIp)
        waitUntil { ip.text == "当前IP：127.0.0.1" }
        // -1 is the saved value while no route has been chosen.
        assertEquals(-1L, YiboPreference.instance(app).CHOOSE_ROUTE_ID)
    }

    @Test
    fun promotions_typesSortedBySort_andListReplacedOnSecondFetch() {
        val activity = launch()
        val fragment = activity.supportFragmentManager.fragments.single() as ActivePagerFragment
        waitUntil { fragment.view!!.texts().single().contains("首存") }
        // Types come first, sorted by sort (A at 1 before B at 2) and joined with |, then each
        // promotion title on its own line.
        assertEquals("A | B\n首存\n签到", fragment.view!!.texts().single())

        activeJson = """{"content":[{"title":"新活动"}]}"""
        // A second fetch after activeJson changed; activeList is replaced, not appended to.
        runBlocking { fragment.fetchActiveDeferred() }
        assertEquals(listOf("新活动"), fragment.activeList.map { it.title })
    }
}
