/*
 * Lets JavaScript running in a QuickJS context make blocking HTTP GET and POST calls through
 * OkHttp and get the outcome back in a callback. createJSObject exposes get and post to scripts by
 * reflection. Each one builds a call with createGetRequest or createPostRequest, runs it on the
 * calling thread with GetRequest or PostRequest.execute, and passes the RequestResult, converted
 * by toJSObject, to the script's callback. Clients are cached per timeout, share one companion
 * connection pool, and carry the user agent set by setUserAgent, which a network interceptor
 * writes onto every outgoing request.
 */
package tv.zenmetor.smartlib.engine.system

import android.content.Context

import com.hippo.quickjs.android.JSFunction
import com.hippo.quickjs.android.JSObject
import com.hippo.quickjs.android.JSValue
import com.hippo.quickjs.android.JavaMethod

import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.ConnectionPool
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody

import tv.zenmetor.motorjs.JSContext
import tv.zenmetor.motorjs.QuickJSUtils
import tv.zenmetor.smartlib.engine.executor.CoreWorker
import tv.zenmetor.smartlib.engine.manager.LoggerManager

class RequestHandler(context: Context, jsContext: JSContext) {
    /**
     * Cache keyed by timeout in milliseconds; getOrPut builds each client once, so two calls with
     * 5000 return the same client, while a call with 3000 adds a second client.
     */
    private val clients = HashMap<Int, OkHttpClient>()
    /**
     * Read by applyUserAgent on every request, not when a client is built, so setUserAgent also
     * changes requests made through clients already in the cache.
     */
    private var userAgent: String = ""
    private val jsContext: JSContext = jsContext

    /**
     * header() overwrites every existing value of that name, so this replaces any User-Agent
     * passed in the caller's headers map; as a network interceptor it also runs for each redirect
     * follow-up.
     */
    @Throws(IOException::class)
    private fun applyUserAgent(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestWithUserAgent = originalRequest.newBuilder()
            .header("User-Agent", userAgent)
            .build()
        return chain.proceed(requestWithUserAgent)
    }

    // One client per timeout value, all sharing the same connection pool
    fun getClient(timeout: Int): OkHttpClient {
        // The one value sets the connect, write and read timeouts alike, and in OkHttp a value of
        // 0 means no timeout for each of them.
        return clients.getOrPut(timeout) {
            OkHttpClient()
                .newBuilder()
                .connectTimeout(timeout.toLong(), TimeUnit.MILLISECONDS)
                .writeTimeout(timeout.toLong(), TimeUnit.MILLISECONDS)
                .readTimeout(timeout.toLong(), TimeUnit.MILLISECONDS)
                .connectionPool(connectionPool)
                .addNetworkInterceptor { applyUserAgent(it) }
                .build()
        }
    }

    /**
     * Only builds the call; nothing is sent until execute. An invalid URL makes url() throw
     * IllegalArgumentException here, and the !! cannot fail because each key comes from the map
     * itself and its values are non-null by type.
     */
    fun createGetRequest(url: String, headers: Map<String, String>, timeout: Int): GetRequest {
        val requestBuilder = Request.Builder().url(url)
        val headersBuilder = Headers.Builder()
        for (key in headers.keys) {
            headersBuilder.add(key, headers[key]!!)
        }
        requestBuilder.headers(headersBuilder.build())
        return GetRequest(getClient(timeout).newCall(requestBuilder.build()))
    }

    fun createPostRequest(
        url: String,
        headers: Map<String, String>,
        content: String,
        timeout: Int
    ): PostRequest {
        // The content string becomes the POST body; headers are then copied the same way as in
        // createGetRequest.
        val requestBuilder = Request.Builder()
            .url(url).method("POST", content.toRequestBody("text".toMediaTypeOrNull()))
        val headersBuilder = Headers.Builder()
        for (key in headers.keys) {
            headersBuilder.add(key, headers[key]!!)
        }
        requestBuilder.headers(headersBuilder.build())
        return PostRequest(getClient(timeout).newCall(requestBuilder.build()))
    }

    fun createJSObject(): JSObject {
        val handler = this
        val jsRequestHandler = jsContext.createJSObject()
        try {
            // Narrows jsContext to the QuickJS type so createJSFunction resolves; any other
            // implementation throws ClassCastException here, which the catch below does not
            // handle.
            jsContext as com.hippo.quickjs.android.JSContext
            // getMethod matches exact parameter types, with Int mapping to primitive int, so
            // changing the signature of get or post makes it throw. The catch then returns the
            // object without that property, and a failed get lookup also skips post.
            jsRequestHandler.setProperty(
                "get",
                jsContext.createJSFunction(
                    this, JavaMethod.create(
                        Void::class.java,
                        handler.javaClass.getMethod(
                            "get",
                            String::class.java, // URL
                            JSValue::class.java, // headers
                            Int::class.java, // timeout
                            JSValue::class.java // callback
                        )
                    )
                )
            )
            jsRequestHandler.setProperty(
                "post",
                jsContext.createJSFunction(
                    this, JavaMethod.create(
                        Void::class.java,
                        handler.javaClass.getMethod(
                            "post",
                            String::class.java, // URL
                            JSValue::class.java, // headers
                            String::class.java, // content
                            Int::class.java, // timeout
                            JSValue::class.java // callback
                        )
                    )
                )
            )
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        }
        return jsRequestHandler
    }

    /**
     * Reached only from JavaScript through the function built in createJSObject. It blocks the
     * calling thread until the response is read, then calls the callback with a null receiver and
     * one result object.
     */
    @Suppress("unused")
    fun get(url: String, jsHeaders: JSValue, timeout: Int, jsCallback: JSValue) {
        // Entries whose converted value is not a String are dropped before the cast, so only
        // string-valued headers reach the request.
        val request = createGetRequest(
            url, QuickJSUtils.toMap(
                jsContext, jsHeaders.cast(
                    JSObject::class.java
                )
            ).filterValues { it is String } as Map<String, String>, timeout
        )
        // execute catches exceptions, so a network failure still reaches the callback as a result
        // with statusCode 0.
        val result = request.execute()
        jsCallback.cast(JSFunction::class.java).invoke(null, arrayOf(result.toJSObject(jsContext)))
    }

    @Suppress("unused")
    fun post(url: String, jsHeaders: JSValue, content: String, timeout: Int, jsCallback: JSValue) {
        val request = createPostRequest(
            url, QuickJSUtils.toMap(
                jsContext, jsHeaders.cast(
                    JSObject::class.java
                )
            ).filterValues { it is String } as Map<String, String>, content, timeout
        )
        val result = request.execute()
        jsCallback.cast(JSFunction::class.java).invoke(null, arrayOf(result.toJSObject(jsContext)))
    }

    fun setUserAgent(value: String) {
        userAgent = value
    }

    /**
     * Wraps one OkHttp call. cancel may come from another thread while execute blocks, and execute
     * then ends in an exception it catches. A second execute on the same call also throws inside
     * the try and yields a statusCode 0 result.
     */
    class GetRequest(private val call: Call) : CoreWorker.WorkerTask {
        override fun cancel() {
            try {
                call.cancel()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Fields start at defaults and are filled in order, so a failure partway leaves a partial
         * result: if body.string() throws after headers and status 200 were read, the result keeps
         * those headers and 200 but has an empty body and responseURL.
         */
        fun execute(): RequestResult {
            val resultHeaders = HashMap<String, String>()
            var resultMessage = ""
            var resultBody = ""
            var resultStatusCode = 0
            var resultResponseURL = ""
            var response: Response? = null
            var body: ResponseBody? = null
            try {
                response = call.execute()
                // Names are lowercased and only the first value of each is kept, so two Set-Cookie
                // lines give just the first one under set-cookie.
                for (headerKey in response.headers.names()) {
                    resultHeaders[headerKey.lowercase(Locale.ROOT)] =
                        response.headers(headerKey)[0]
                }
                resultStatusCode = response.code
                resultMessage = response.message
                body = response.body
                resultBody = if (body != null) body.string() else ""
                // response.request is the final request after any redirects, so this can differ
                // from the URL that was asked for.
                resultResponseURL = response.request.url.toString()
            } catch (e: Exception) {
                val message = e.message
                message?.let { LoggerManager.getInstance().printErrorLogs("BpkRequestHandler", it) }
                e.printStackTrace()
            }
            // The closing steps sit outside the try, so they still run when reading failed; errors
            // while closing are only printed.
            if (body != null) {
                try {
                    body.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (response != null) {
                try {
                    response.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return RequestResult(
                resultBody, resultHeaders,
                resultStatusCode, resultMessage, resultResponseURL
            )
        }

    }

    /**
     * Runs exactly like GetRequest, with the same defaults, header folding, failure handling and
     * closing order.
     */
    class PostRequest(private val call: Call) : CoreWorker.WorkerTask {
        override fun cancel() {
            try {
                call.cancel()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun execute(): RequestResult {
            val resultHeaders = HashMap<String, String>()
            var resultMessage = ""
            var resultBody = ""
            var resultStatusCode = 0
            var resultResponseURL = ""
            var response: Response? = null
            var body: ResponseBody? = null
            try {
                response = call.execute()
                for (headerKey in response.headers.names()) {
                    resultHeaders[headerKey.lowercase(Locale.ROOT)] =
                        response.headers(headerKey)[0]
                }
                resultStatusCode = response.code
                resultMessage = response.message
                body = response.body
                resultBody = if (body != null) body.string() else ""
                resultResponseURL = response.request.url.toString()
            } catch (e: Exception) {
                val message = e.message
                message?.let { LoggerManager.getInstance().printErrorLogs("BpkRequestHandler", it) }
                e.printStackTrace()
            }
            if (body != null) {
                try {
                    body.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (response != null) {
                try {
                    response.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return RequestResult(
                resultBody, resultHeaders, resultStatusCode,
                resultMessage, resultResponseURL
            )
        }
    }

    class RequestResult(
        private val body: String?,
        private val headers: Map<String, String>?, private val statusCode: Int,
        private val message: String, private val responseURL: String
    ) : CoreWorker.WorkerResult {
        override fun toJSObject(context: JSContext): JSObject {
            val result = context.createJSObject()
            val headersJSObject = context.createJSObject()
            // A null headers map gives an empty headers object rather than a missing property.
            if (headers != null) {
                for (key in headers.keys) {
                    headersJSObject.setProperty(key, context.createJSString(headers[key]!!))
                }
            }
            result.setProperty("body", QuickJSUtils.toJS(context, body))
            result.setProperty("headers", headersJSObject)
            // A statusCode of 0 means execute caught an exception before a response code was read.
            result.setProperty("statusCode", context.createJSNumber(statusCode))
            result.setProperty("message", context.createJSString(message))
            result.setProperty("responseURL", context.createJSString(responseURL))
            return result
        }

        override fun toString(): String {
            return "RequestResult{" +
                    "mBody='" + body + '\'' +
                    ", mHeaders=" + headers +
                    ", mStatusCode=" + statusCode +
                    ", mMessage='" + message + '\'' +
                    ", mResponseURL='" + responseURL + '\'' +
                    '}'
        }

    }

    companion object {
        /**
         * Shared by every client of every RequestHandler; at most 15 idle connections are kept,
         * each for up to 5 minutes of idleness.
         */
        private val connectionPool = ConnectionPool(15, 5, TimeUnit.MINUTES)
    }
}
