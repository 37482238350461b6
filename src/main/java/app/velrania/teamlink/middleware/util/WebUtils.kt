/*
 * Sets up a WebView with JavaScript and DOM storage on, no caching, and a default Chrome client.
 */
package app.velrania.teamlink.middleware.util

import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import app.velrania.teamlink.util.ViewUtils

object WebUtils {

    fun setupWebView(webview: WebView) {
        webview.settings.javaScriptEnabled = true
        webview.settings.domStorageEnabled = true
        webview.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webview.webChromeClient = WebChromeClient()
        // Remote debugging follows ViewUtils.DEBUG, and this setting applies to every WebView in
        // the process.
        WebView.setWebContentsDebuggingEnabled(ViewUtils.DEBUG)
    }

}
