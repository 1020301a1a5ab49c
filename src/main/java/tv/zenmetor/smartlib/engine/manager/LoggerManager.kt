/*
 * Sends log lines from native code into the JS engine's logger object, or to a local LoggerHandler
 * while the engine is not yet initialized. A level threshold filters by severity before any
 * routing: NONE drops everything, BASIC passes info, warn and error, and VERBOSE also passes debug
 * and verbose. Changing the threshold also forwards it to the JS logger object.
 */
package tv.zenmetor.smartlib.engine.manager

import com.hippo.quickjs.android.JSContext
import com.hippo.quickjs.android.JSFunction
import com.hippo.quickjs.android.JSObject
import com.hippo.quickjs.android.JSValue

import tv.zenmetor.smartlib.engine.CoreEngine
import tv.zenmetor.smartlib.engine.system.LoggerHandler

class LoggerManager {
    interface LogRedirectListener {
        fun onLog(message: String)
    }

    /**
     * Fallback sink that printLogs uses before CoreEngine is initialized; it is given this manager
     * when it is built.
     */
    val loggerHandler: LoggerHandler = LoggerHandler(this)

    /**
     * Defaults to VERBOSE. Assigning it stores the value locally first, so the Kotlin-side filter
     * applies at once. It then passes the value to the JS object that CoreEngine's getSingleton
     * hands to the callback for the "LoggerManager" key.
     */
    var logLevel = LOG_LEVEL_OUTPUT_VERBOSE
        set(value) {
            field = value
            CoreEngine.getInstance().getSingleton("LoggerManager") {
                invokeSetLogLevel(value, it)
            }
        }
    var redirectListener: LogRedirectListener? = null
        private set

    fun setLogRedirectListener(listener: LogRedirectListener?) {
        redirectListener = listener
    }

    // Levels passed to the JS logger: 0 verbose, 1 debug, 2 info, 3 warn, 4 error
    fun printDebugLogs(tag: String, msg: String) {
        // Debug and verbose need VERBOSE. With BASIC (0), 0 >= 1 fails, so these two are dropped,
        // while info, warn and error still pass because 0 > -1.
        if (logLevel >= LOG_LEVEL_OUTPUT_VERBOSE)
            printLogs(1, tag, msg)
    }

    fun printErrorLogs(tag: String, msg: String) {
        if (logLevel > LOG_LEVEL_OUTPUT_NONE)
            printLogs(4, tag, msg)
    }

    fun printInfoLogs(tag: String, msg: String) {
        if (logLevel > LOG_LEVEL_OUTPUT_NONE)
            printLogs(2, tag, msg)
    }

    fun printVerboseLogs(tag: String, msg: String) {
        if (logLevel >= LOG_LEVEL_OUTPUT_VERBOSE)
            printLogs(0, tag, msg)
    }

    fun printWarnLogs(tag: String, msg: String) {
        if (logLevel > LOG_LEVEL_OUTPUT_NONE)
            printLogs(3, tag, msg)
    }

    /**
     * Called after the level check. The fourth argument is undefined on the JS path and null on
     * the fallback path.
     */
    fun printLogs(level: Int, tag: String, msg: String) {
        if (CoreEngine.getInstance().isInitialized()) {
            val context = CoreEngine.getInstance().getJSContext()
            CoreEngine.getInstance().getSingleton("LoggerManager") {
                invokePrintLogs(context, level, tag, msg, it)
            }
        } else {
            loggerHandler.log(level, tag, msg, null )
        }
    }

    companion object {
        const val LOG_LEVEL_OUTPUT_NONE = -1
        const val LOG_LEVEL_OUTPUT_BASIC = 0
        const val LOG_LEVEL_OUTPUT_VERBOSE = 1

        /**
         * Shared instance with a synchronized getter; because it is a var, it can be replaced.
         */
        @JvmStatic
        @get:Synchronized
        var instance: LoggerManager = LoggerManager()

        @JvmStatic
        private fun invokePrintLogs(context: JSContext, level: Int, tag: String, msg: String, obj: JSObject ) {
            obj.getProperty("printLogs")
                .cast(JSFunction::class.java)
                .invoke(obj, arrayOf<JSValue>(
                    context.createJSNumber(level),
                    context.createJSString(tag),
                    context.createJSString(msg),
                    context.createJSUndefined()
                ))
        }

        @JvmStatic
        private fun invokeSetLogLevel(level: Int, obj: JSObject) {
            obj.getProperty("setLogLevel")
                .cast(JSFunction::class.java)
                .invoke(obj, arrayOf<JSValue>(
                    CoreEngine.getInstance().getJSContext().createJSNumber(level)))
        }
    }
}
