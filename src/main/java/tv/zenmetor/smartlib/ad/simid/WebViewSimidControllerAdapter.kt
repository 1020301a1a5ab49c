/*
 * Adapts a SIMID creative running in an Android WebView. On attach it keeps the WebView and, on
 * the main thread, registers itself as a JavaScript interface. It also wraps the page's
 * WebViewClient so that each finished page load injects a script replacing window.top.postMessage.
 * The replacement still calls the original postMessage, then hands the message to this adapter's
 * onMessageReceived when the page origin matches the expected one or none was given; otherwise it
 * calls onMessageRejected. Detach removes the interface and restores the earlier client on the
 * main thread, then clears the view so later bridge calls are ignored.
 */
package tv.zenmetor.smartlib.ad.simid

import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.hippo.quickjs.android.JSObject

import tv.zenmetor.smartlib.engine.manager.LoggerManager

class WebViewSimidControllerAdapter : SimidControllerAdapterHandler() {
    companion object {
        /**
         * Reached through a post to the main looper from attachSimidController, because WebView
         * methods must be called on the UI thread.
         */
        fun injectPostMessageOverride(webViewSimidControllerAdapter: WebViewSimidControllerAdapter, origin: String?) {
            val webView = webViewSimidControllerAdapter.webView

            if (webView != null) {
                // The injected script reaches the @JavascriptInterface methods through this name,
                // AndroidSmartLib.
                webView.addJavascriptInterface(webViewSimidControllerAdapter, webViewSimidControllerAdapter.interfaceName)

                // Kotlin renders a null origin as the text null, so the second test passes and
                // messages from every page origin are forwarded. The call to Android.sendMessage
                // sits in a try/catch, so a page without that object still reaches the SmartLib
                // forwarding.
                val injectPostMessageHandler = """
                        console.log('Overriding from BpkWebViewSimidControllerAdapter');
                        var windowPostMessage = window.top.postMessage;
                        // When rewriting the method, make sure all params are passed as specified in https://developer.mozilla.org/en-US/docs/Web/API/Window/postMessage
                        window.top.postMessage = function(arg1, arg2, arg3) {

                            // Send messages to creative
                            if (arg3) {
                                windowPostMessage(arg1, arg2, arg3);
                            } else if (arg2) {
                                windowPostMessage(arg1, arg2);
                            } else {
                                windowPostMessage(arg1);
                            }
                        
                            // Send messages to app
                            try {    
                                Android.sendMessage(arg1);
                            } catch (e) {
                                
                            }
                            
                            // Send messages to SmartLib
                            if ('$origin' === window.location.origin || '$origin' === 'null') {
                                ${webViewSimidControllerAdapter.interfaceName}.onMessageReceived(arg1);
                            } else {
                                ${webViewSimidControllerAdapter.interfaceName}.onMessageRejected(window.location.origin);
                            }
                        };
                    """.trimIndent()

                // The webViewClient getter needs API 26. On older devices the current client is
                // treated as absent, its callbacks are not forwarded, and detach installs a plain
                // WebViewClient.
                val previousClient = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) webView.webViewClient else null
                webViewSimidControllerAdapter.previousWebViewClient = previousClient

                // Only these four callbacks are forwarded to the earlier client; all others get
                // the WebViewClient defaults.
                webView.webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                        previousClient?.shouldOverrideUrlLoading(view, request) ?: super.shouldOverrideUrlLoading(view, request)

                    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                        previousClient?.onPageStarted(view, url, favicon)
                    }

                    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                        previousClient?.onReceivedError(view, request, error)
                    }

                    override fun onPageFinished(view: WebView, url: String) {
                        previousClient?.onPageFinished(view, url)
                        // Injected again on every finished load, because a new page brings a fresh
                        // window without the override.
                        webView.evaluateJavascript("javascript:$injectPostMessageHandler", null)
                    }
                }
            }
        }
    }

    private val interfaceName: String = "AndroidSmartLib"
    private var webView: WebView? = null
    private var previousWebViewClient: WebViewClient? = null

    override fun getName(): String = "WebView SIMID Controller"

    override fun attachSimidController(
        jsObject: JSObject,
        simidController: Any,
        origin: String?,
    ): Boolean {
        if (checkSimidController(simidController)) {
            super.attachSimidController(jsObject, simidController, origin)

            // With no origin, the injected script accepts messages from any page origin.
            if (origin == null) {
                LoggerManager.instance.printWarnLogs("BpkWebViewSimidControllerAdapter", "Messages origin not specified, use at your own risk")
            }

            webView = simidController as WebView

            // Attach runs on the core executor thread (see the manager's attachAdapter), so
            // WebView work is posted to the main looper.
            Handler(Looper.getMainLooper()).post {
                injectPostMessageOverride(
                    this,
                    origin
                )
            }

        }
        return false
    }

    override fun checkSimidController(simidController: Any): Boolean =
        simidController is WebView

    override fun detachSimidController() {
        // Copied to locals so the posted runnable still has them after the fields are nulled
        // below.
        val attachedWebView = webView
        val restoredClient = previousWebViewClient
        if (attachedWebView != null) {
            Handler(Looper.getMainLooper()).post {
                attachedWebView.removeJavascriptInterface(interfaceName)
                attachedWebView.webViewClient = restoredClient ?: WebViewClient()
            }
        }
        previousWebViewClient = null
        webView = null
        jsSimidControllerAdapter = null
        super.detachSimidController()
    }

    /**
     * Invoked by the WebView's JavaScript bridge. A null webView means the adapter has been
     * detached, so the message is dropped; otherwise super moves it onto the core executor.
     */
    @JavascriptInterface
    override fun onMessageReceived(message: String) {
        if (webView != null) {
            super.onMessageReceived(message)
        }
    }

    /**
     * Called by the injected script for a rejected origin; it only logs, and only while attached.
     */
    @JavascriptInterface
    fun onMessageRejected(origin: String) {
        if (webView != null) {
            LoggerManager.instance.printWarnLogs("BpkWebViewSimidControllerAdapter", "Message was meant for $origin, ignoring...")
        }
    }
}
