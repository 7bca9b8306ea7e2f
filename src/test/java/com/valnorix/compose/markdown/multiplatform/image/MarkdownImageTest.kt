/*
 * Runs MarkdownImage against a local HTTP server whose handler blocks on a latch. The test checks
 * that the loading text shows first and that a repeated URL causes no second request. It also
 * checks that a bad path shows Example's error text and that taps reach the handler provided
 * through LocalActionHandler.
 */
package com.valnorix.compose.markdown.multiplatform.image

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.*
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createComposeRule
import com.sun.net.httpserver.HttpServer
import Example
import com.valnorix.compose.markdown.multiplatform.config.*
import java.awt.image.BufferedImage
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import javax.imageio.ImageIO
import org.commonmark.node.*
import org.junit.*

@OptIn(ExperimentalTestApi::class)
class MarkdownImageTest : ActionHandler {
    @get:Rule val rule = createComposeRule()
    private val clicks = mutableListOf<Pair<String, String>>()

    // Pairs the URL with the node's destination; both should be equal, since each Image is built
    // from its own URL.
    override fun handleImageClick(url: String, node: Node) { clicks += url to (node as Image).destination }

    @Test
    fun loadsOnceOrFailsAndReportsTaps() {
        // Holds every response until released, so the loading state can be asserted.
        val release = CountDownLatch(1)
        var requests = 0
        // Port 0 lets the system choose a free port.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") {
            requests++
            release.await()
            // A length of 0 sends the body chunked, with no length known in advance.
            it.sendResponseHeaders(200, 0)
            ImageIO.write(BufferedImage(8, 6, 1), "png", it.responseBody)
            it.close()
        }
        server.start()
        val urls = mutableStateListOf("http://127.0.0.1:${server.address.port}/")
        // Starts with no handler; one is set only just before the taps.
        val handler = mutableStateOf<ActionHandler?>(null)
        rule.setContent {
            CompositionLocalProvider(LocalActionHandler provides handler) {
                Column { urls.forEach { MarkdownImage(it, "img", Image(it, null), Example, LoadingImageWidgetRenderer()) } }
            }
        }
        rule.onNodeWithText("Loading…").assertExists()
        release.countDown()
        rule.waitUntilExactlyOneExists(hasContentDescription("img"), 5000)
        // The list becomes [server, server, "/no/such.png"], which tests the repeated URL and a
        // path with no host.
        urls += listOf(urls[0], "/no/such.png")
        // Three nodes: two loaded images plus one error text.
        rule.waitUntilNodeCount(hasContentDescription("img") or hasText("Could not load /no/such.png"), 3)
        Assert.assertEquals(1, requests)
        // Installs this test as the handler by setting the state's value.
        handler.value = this
        rule.onAllNodesWithContentDescription("img")[1].performClick()
        rule.onNodeWithText("Could not load /no/such.png").performClick()
        // Expects [(server, server), ("/no/such.png", "/no/such.png")], in tap order.
        Assert.assertEquals(urls.drop(1).map { it to it }, clicks)
        server.stop(0)
    }
}
