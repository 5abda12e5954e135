/*
 * Human verification: a WebView on the view's url. What the page posts (a window message) is
 * handed to onMessage as text, through a JavaScript bridge that is attached to every loaded page.
 */
package dev.valviren.youhavemail.screens

import android.annotation.SuppressLint
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import dev.valviren.youhavemail.R
import dev.valviren.youhavemail.YhmProtonHvView
import dev.valviren.youhavemail.components.AsyncScreen

/**
 * The name under which the bridge object is exposed to page JavaScript; the injected script calls
 * it through the same constant, so the two always match.
 */
private const val BRIDGE = "YhmBridge"

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun ProtonHvScreen(
    view: YhmProtonHvView,
    onBackClicked: () -> Unit,
    onMessage: (String) -> Unit,
) {
    BackHandler(enabled = true, onBack = onBackClicked)
    // isLoading follows view.busy, while the WebView itself stays in place.
    AsyncScreen(stringResource(R.string.captcha_request), onBackClicked, "", isLoading = { view.busy }) {
        // factory runs once, when the AndroidView enters composition; with no update block, a
        // later view with a different url does not reload the page, and onMessage stays the one
        // captured here.
        AndroidView(modifier = Modifier.padding(it).fillMaxSize(), factory = { context ->
            WebView(context).apply {
                settings.javaScriptEnabled = true
                // Only methods annotated with @JavascriptInterface are reachable from the page;
                // postMessage runs on a WebView background thread, not the main thread, and hands
                // the raw string to onMessage.
                addJavascriptInterface(object {
                    @JavascriptInterface
                    fun postMessage(message: String) = onMessage(message)
                }, BRIDGE)
                webViewClient = object : WebViewClient() {
                    // Runs after each page finishes loading, so every new page gets its own
                    // listener; non-string message data is passed through JSON.stringify, so
                    // onMessage always receives text.
                    override fun onPageFinished(webView: WebView, url: String?) {
                        webView.evaluateJavascript(
                            "window.addEventListener('message', function(e) { $BRIDGE.postMessage(" +
                                "typeof e.data === 'string' ? e.data : JSON.stringify(e.data)); });",
                            null,
                        )
                    }
                }
                loadUrl(view.url)
            }
        })
    }
}
