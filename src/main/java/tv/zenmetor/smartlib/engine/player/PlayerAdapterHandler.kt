/*
 * Bridges a native media player to a JS player adapter object that runs in the engine's QuickJS
 * context. attachPlayer stores the JS adapter and installs Java-backed functions on it, so the
 * script can read player state from the subclass's abstract properties and drive session and
 * diversity-plugin lifecycle calls. In the other direction, the notify and set methods and the
 * state getters post tasks to the core executor that read or call members of the adapter and of
 * its handler object. A diversity plugin is loaded and driven only through reflection, and its
 * reports are merged into the JS session report when the script asks. Before attachPlayer and
 * after detachPlayer, calls that need the adapter are skipped or return defaults.
 */
package tv.zenmetor.smartlib.engine.player

import com.hippo.quickjs.android.JSBoolean
import com.hippo.quickjs.android.JSFunction
import com.hippo.quickjs.android.JSNumber
import com.hippo.quickjs.android.JSObject
import com.hippo.quickjs.android.JSUndefined
import com.hippo.quickjs.android.JSValue
import com.hippo.quickjs.android.JavaMethod

import java.lang.reflect.InvocationTargetException
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

import tv.zenmetor.motorjs.JSContext
import tv.zenmetor.motorjs.QuickJSUtils
import tv.zenmetor.smartlib.engine.CoreEngine
import tv.zenmetor.smartlib.engine.executor.CoreExecutor
import tv.zenmetor.smartlib.engine.manager.LoggerManager
import tv.zenmetor.smartlib.plugins.diversity.DiversityManifest
import tv.zenmetor.smartlib.plugins.diversity.DiversityOptions

abstract class PlayerAdapterHandler {
    /**
     * Both values are read from CoreEngine once, when the handler is constructed, and kept for its
     * lifetime. Every task below runs through this executor and builds its JS values with this
     * context.
     */
    protected val coreExecutor: CoreExecutor = CoreEngine.getInstance().coreExecutor
    protected val jsContext: JSContext = CoreEngine.getInstance().getJSContext()
    /**
     * The JS adapter object given to attachPlayer. It is null before attach and after
     * detachPlayer, and every executor task checks it before touching JS. Java callers see it as
     * getJSPlayerAdapter and setJSPlayerAdapter.
     */
    @get:JvmName("getJSPlayerAdapter")
    @set:JvmName("setJSPlayerAdapter")
    var jsPlayerAdapter: JSObject? = null
    /**
     * Native plugin instance returned by initDiversitySession. It is used only through reflection,
     * so its type is Any.
     */
    var diversityPlugin: Any? = null
    /**
     * JS object handed back to the script by initDiversitySessionWrapper, carrying the two
     * session-report callbacks.
     */
    var jsDiversityPlugin: JSObject? = null

    /**
     * The abstract values below are what the JS getter functions installed by attachPlayer return,
     * through their Kotlin getter methods such as getName and getBitrate.
     */
    abstract val name: String

    abstract val version: String

    abstract val bitrate: Int

    abstract val position: Double

    abstract val duration: Double

    /**
     * Subclasses that don't override it report full volume, 1.0.
     */
    open val volume: Double
        get() = 1.0

    abstract val capabilities: JSValue?

    abstract fun checkPlayer(playerObject: Any?, mediaSource: Any?): Boolean

    /**
     * Installs Java-backed functions on the JS adapter, each bound to this instance and found by
     * reflection from its Java getter or method name. Two JS names differ from the Java ones:
     * initDiversitySession and setDiversityManifest call the Wrapper methods, which take the raw
     * JSValue argument. If one lookup throws NoSuchMethodException, the trace is printed and the
     * functions after it are not installed. playerHandler and mediaSource are not used here.
     */
    open fun attachPlayer(playerObject: JSObject, playerHandler: Any, mediaSource: Any?): Boolean {
        jsPlayerAdapter = playerObject

        try {
            // JavaMethod.create receives the Java return type used for marshalling: primitive
            // classes for Int and Double, Void for Unit methods, and JSValue for raw values.
            jsPlayerAdapter?.setProperty("getName", jsContext.createJSFunction(this,
                JavaMethod.create(String::class.java, PlayerAdapterHandler::class.java.getMethod("getName"))))
            jsPlayerAdapter?.setProperty("getVersion", jsContext.createJSFunction(this,
                JavaMethod.create(String::class.java, PlayerAdapterHandler::class.java.getMethod("getVersion"))))
            jsPlayerAdapter?.setProperty("getBitrate", jsContext.createJSFunction(this,
                JavaMethod.create(Int::class.javaPrimitiveType!!, PlayerAdapterHandler::class.java.getMethod("getBitrate"))))
            jsPlayerAdapter?.setProperty("getPosition", jsContext.createJSFunction(this,
                JavaMethod.create(Double::class.javaPrimitiveType!!, PlayerAdapterHandler::class.java.getMethod("getPosition"))))
            jsPlayerAdapter?.setProperty("getDuration", jsContext.createJSFunction(this,
                JavaMethod.create(Double::class.javaPrimitiveType!!, PlayerAdapterHandler::class.java.getMethod("getDuration"))))
            jsPlayerAdapter?.setProperty("getVolume", jsContext.createJSFunction(this,
                JavaMethod.create(Double::class.javaPrimitiveType!!, PlayerAdapterHandler::class.java.getMethod("getVolume"))))
            jsPlayerAdapter?.setProperty("checkPlaybackState", jsContext.createJSFunction(this,
                JavaMethod.create(Void::class.java, PlayerAdapterHandler::class.java.getMethod("checkPlaybackState"))))
            jsPlayerAdapter?.setProperty("getCapabilities", jsContext.createJSFunction(this,
                JavaMethod.create(JSValue::class.java, PlayerAdapterHandler::class.java.getMethod("getCapabilities"))))

            jsPlayerAdapter?.setProperty("detachPlayer", jsContext.createJSFunction(this,
                JavaMethod.create(Void::class.java, PlayerAdapterHandler::class.java.getMethod("detachPlayer"))))

            jsPlayerAdapter?.setProperty("initSessionPlayerObjects", jsContext.createJSFunction(this,
                JavaMethod.create(Void::class.java, PlayerAdapterHandler::class.java.getMethod("initSessionPlayerObjects"))))
            jsPlayerAdapter?.setProperty("releaseSessionPlayerObjects", jsContext.createJSFunction(this,
                JavaMethod.create(Void::class.java, PlayerAdapterHandler::class.java.getMethod("releaseSessionPlayerObjects"))))

            jsPlayerAdapter?.setProperty("initDiversitySession", jsContext.createJSFunction(this,
                JavaMethod.create(JSValue::class.java, PlayerAdapterHandler::class.java.getMethod("initDiversitySessionWrapper", JSValue::class.java))))
            jsPlayerAdapter?.setProperty("setDiversityManifest", jsContext.createJSFunction(this,
                JavaMethod.create(Void::class.java, PlayerAdapterHandler::class.java.getMethod("setDiversityManifestWrapper", JSValue::class.java))))
            jsPlayerAdapter?.setProperty("releaseDiversitySession", jsContext.createJSFunction(this,
                JavaMethod.create(Void::class.java, PlayerAdapterHandler::class.java.getMethod("releaseDiversitySession"))))

        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * These empty open hooks let subclasses add work around attach and detach. No method in this
     * class calls any of the four attach and detach hooks.
     */
    open fun attachPlayerOnSameThread(playerHandler: Any, mediaSource: Any?) {
    }

    open fun attachPlayerFromSmartLibSingleton() {
    }

    /**
     * Exposed to JS as checkPlaybackState; it does nothing unless overridden.
     */
    open fun checkPlaybackState() {
    }

    /**
     * Abstract, and exposed to JS by attachPlayer, so the script decides when session objects are
     * created and released.
     */
    abstract fun initSessionPlayerObjects()

    abstract fun releaseSessionPlayerObjects()

    /**
     * Only drops the JS reference. After this, every executor task skips its adapter call and the
     * state getters return their defaults.
     */
    open fun detachPlayer() {
        jsPlayerAdapter = null
    }

    open fun detachPlayerFromSmartLibSingleton() {
    }

    open fun detachPlayerOnSameThread() {
    }

    /**
     * Instantiates className by reflection with the first entry of its public constructor array,
     * passing CoreEngine's context and the given logger. Any exception is printed and logged at
     * debug level, and null is returned. The local variable shadows the diversityPlugin property,
     * so the result is only returned and callers must store it themselves.
     */
    fun initDiversityPlugin(className: String, logger: Any?): Any? {
        var diversityPlugin: Any? = null
        try {
            val clazz = Class.forName(className)
            val constructor = clazz.constructors[0]
            diversityPlugin = constructor.newInstance(CoreEngine.getInstance().context, logger)

            LoggerManager.instance.printDebugLogs("BpkPlayerAdapterHandler", "$className plugin loaded")
        } catch (e: Exception) {
            e.printStackTrace()
            LoggerManager.instance.printDebugLogs("BpkPlayerAdapterHandler", "$className plugin not loaded (${e.cause})")
        }
        return diversityPlugin
    }

    /**
     * Hook for subclasses to create the native plugin for these options. The base version returns
     * null, which leaves diversity support off.
     */
    open fun initDiversitySession(diversityOptions: DiversityOptions): Any? {
        return null
    }

    /**
     * Called from JS as initDiversitySession. The options are converted from JS and the subclass
     * hook creates the plugin. A non-null plugin is then configured by reflection, first with
     * setConfiguration(Object) and then with init(). Reflection failures propagate to the caller.
     */
    @JvmName("initDiversitySessionWrapper")
    @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    fun initDiversitySessionWrapper(jsOption: JSValue): JSValue? {
        val diversityOptions = DiversityOptions.fromJS(jsOption)

        // Stored in the property even when null, which replaces any previous plugin.
        diversityPlugin = initDiversitySession(diversityOptions)
        diversityPlugin?.let {
            it::class.java.getMethod("setConfiguration", Any::class.java).invoke(diversityPlugin, diversityOptions.toJava())
            it::class.java.getMethod("init").invoke(diversityPlugin)
        }

        // A fresh callback object is built and returned on every call, even when no plugin was
        // created. In that case its callbacks do nothing, because diversityPlugin is null.
        jsDiversityPlugin = jsContext.createJSObject()
        jsDiversityPlugin?.setProperty("onKeepaliveSessionReportUpdateRequested", jsContext.createJSFunction(this,
            JavaMethod.create(
                Void::class.java,
                PlayerAdapterHandler::class.java.getMethod(
                    "onKeepaliveSessionReportUpdateRequested",
                    JSValue::class.java,
                    JSValue::class.java
                )
            )
        ))
        jsDiversityPlugin?.setProperty("onEndSessionReportUpdateRequested", jsContext.createJSFunction(this,
            JavaMethod.create(
                Void::class.java,
                PlayerAdapterHandler::class.java.getMethod(
                    "onEndSessionReportUpdateRequested",
                    JSValue::class.java,
                    JSValue::class.java
                )
            )
        ))

        return jsDiversityPlugin
    }

    @JvmName("setDiversityManifestWrapper")
    @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    fun setDiversityManifestWrapper(jsDiversity: JSValue) {
        // Called from JS as setDiversityManifest. Without a plugin, the manifest is not parsed at
        // all. The plugin must have a public setSteeringManifest method that takes Object.
        diversityPlugin?.let {
            val diversityManifest = DiversityManifest.fromJS(jsDiversity)
            it::class.java.getMethod("setSteeringManifest", Any::class.java).invoke(diversityPlugin, diversityManifest.toJava())
        }
    }

    open fun releaseDiversitySession() {
    }

    /**
     * Called from JS with the session report. The result of the plugin's
     * onKeepaliveSessionReportUpdateRequestedWrapper, expected to be a HashMap, is converted to JS
     * and set as the report's diversity property. A missing method, a wrong result type or a
     * non-object report is printed and swallowed, leaving the report unchanged. jsParams is
     * ignored.
     */
    @JvmName("onKeepaliveSessionReportUpdateRequested")
    @Suppress("UNUSED_PARAMETER")
    fun onKeepaliveSessionReportUpdateRequested(sessionReport: JSValue, jsParams: JSValue) {
        diversityPlugin?.let {
            try {
                val diversityReport = it::class.java.getMethod("onKeepaliveSessionReportUpdateRequestedWrapper").invoke(it) as HashMap<*,*>

                sessionReport.cast(JSObject::class.java).setProperty("diversity",
                    QuickJSUtils.toJS(jsContext, diversityReport))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @JvmName("onEndSessionReportUpdateRequested")
    @Suppress("UNUSED_PARAMETER")
    fun onEndSessionReportUpdateRequested(sessionReport: JSValue, jsParams: JSValue) {
        // Unlike the keepalive path, this logs at error level whenever logging is not off. It then
        // does the same merge using the end-session wrapper.
        LoggerManager.instance.printErrorLogs("BpkPlayerAdapterHandler", "onEndSessionReportUpdateRequested" )

        diversityPlugin?.let {
            try {
                val diversityReport = it::class.java.getMethod("onEndSessionReportUpdateRequestedWrapper").invoke(it) as HashMap<*,*>

                sessionReport.cast(JSObject::class.java).setProperty("diversity",
                    QuickJSUtils.toJS(jsContext, diversityReport))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The lookup runs as an executor task that reads handler.deviceInitDate as a long into the
     * atomic holder. The getter returns whatever the holder contains once execute returns, which
     * is 0 when no adapter is attached.
     */
    val deviceInitDate: Long
        get() {
            val result = AtomicLong(0)
            coreExecutor.execute {
                if (jsPlayerAdapter != null) {
                    result.set(jsPlayerAdapter!!.getProperty("handler")
                        .cast(JSObject::class.java)
                        .getProperty("deviceInitDate")
                        .cast(JSNumber::class.java)
                        .long)
                }
            }
            return result.get()
        }

    /**
     * Same pattern as deviceInitDate, reading handler.manifestInitDate; the result is 0 without an
     * adapter.
     */
    val manifestInitDate: Long
        get() {
            val result = AtomicLong(0)
            coreExecutor.execute {
                if (jsPlayerAdapter != null) {
                    result.set(jsPlayerAdapter!!.getProperty("handler")
                        .cast(JSObject::class.java)
                        .getProperty("manifestInitDate")
                        .cast(JSNumber::class.java)
                        .long)
                }
            }
            return result.get()
        }

    /**
     * The three flags below read handler.metricsManager.started, playing and buffering in the same
     * way, and default to false without an adapter.
     */
    val isStarted: Boolean
        get() {
            val result = AtomicBoolean(false)
            coreExecutor.execute {
                if (jsPlayerAdapter != null) {
                    result.set(jsPlayerAdapter!!.getProperty("handler")
                        .cast(JSObject::class.java)
                        .getProperty("metricsManager")
                        .cast(JSObject::class.java)
                        .getProperty("started")
                        .cast(JSBoolean::class.java)
                        .boolean)
                }
            }
            return result.get()
        }

    val isPlaying: Boolean
        get() {
            val result = AtomicBoolean(false)
            coreExecutor.execute {
                if (jsPlayerAdapter != null) {
                    result.set(jsPlayerAdapter!!.getProperty("handler")
                        .cast(JSObject::class.java)
                        .getProperty("metricsManager")
                        .cast(JSObject::class.java)
                        .getProperty("playing")
                        .cast(JSBoolean::class.java)
                        .boolean)
                }
            }
            return result.get()
        }

    val isBuffering: Boolean
        get() {
            val result = AtomicBoolean(false)
            coreExecutor.execute {
                if (jsPlayerAdapter != null) {
                    result.set(jsPlayerAdapter!!.getProperty("handler")
                        .cast(JSObject::class.java)
                        .getProperty("metricsManager")
                        .cast(JSObject::class.java)
                        .getProperty("buffering")
                        .cast(JSBoolean::class.java)
                        .boolean)
                }
            }
            return result.get()
        }

    /**
     * The is-check covers both a missing adapter (null) and a handler that is not an object; in
     * either case a warning is logged instead. The code is written to
     * handler.sessionReport.statusCode.
     */
    fun setStatusCode(statusCode: Int) {
        coreExecutor.execute {
            val session = jsPlayerAdapter?.getProperty("handler")
            if (session is JSObject) {
                session.cast(JSObject::class.java)
                    .getProperty("sessionReport")
                    .cast(JSObject::class.java)
                    .setProperty("statusCode", jsContext.createJSNumber(statusCode))
            } else {
                LoggerManager.instance.printWarnLogs("BpkPlayerAdapterHandler", "Session is undefined, status code not set")
            }
        }
    }

    /**
     * Same path as setStatusCode, writing handler.sessionReport.playerErrorCode.
     */
    fun setPlayerErrorCode(playerErrorCode: String?) {
        coreExecutor.execute {
            val session = jsPlayerAdapter?.getProperty("handler")
            if (session is JSObject) {
                session.cast(JSObject::class.java)
                    .getProperty("sessionReport")
                    .cast(JSObject::class.java)
                    .setProperty("playerErrorCode", jsContext.createJSString(playerErrorCode))
            } else {
                LoggerManager.instance.printWarnLogs("BpkPlayerAdapterHandler", "Session is undefined, player error code not set")
            }
        }
    }

    /**
     * Calls the adapter's JS setCustomParameter with the adapter as this and both strings as
     * arguments.
     */
    fun setCustomParameter(key: String?, value: String?) {
        coreExecutor.execute {
            if (jsPlayerAdapter != null) {
                jsPlayerAdapter!!.getProperty("setCustomParameter")
                    .cast(JSFunction::class.java)
                    .invoke(jsPlayerAdapter, arrayOf<JSValue>(jsContext.createJSString(key), jsContext.createJSString(value)))
            }
        }
    }

    /**
     * Forwarded to handler.adSession.onDashEvent only when adSession is defined; handler itself is
     * cast to an object without a check.
     */
    fun onDashEvent(message: String?) {
        coreExecutor.execute {
            if (jsPlayerAdapter != null) {
                val adSession = jsPlayerAdapter!!.getProperty("handler")
                    .cast(JSObject::class.java)
                    .getProperty("adSession")
                if (adSession !is JSUndefined) {
                    adSession.cast(JSObject::class.java)
                        .getProperty("onDashEvent")
                        .cast(JSFunction::class.java)
                        .invoke(adSession, arrayOf<JSValue>(jsContext.createJSString(message)))
                }
            }
        }
    }

    /**
     * Each notify method posts a task that calls the JS function of the same name on the adapter,
     * if one is attached, with the arguments converted by jsContext.
     */
    fun notifyLoading() {
        coreExecutor.execute {
            if (jsPlayerAdapter != null) {
                jsPlayerAdapter!!.getProperty("notifyLoading")
                    .cast(JSFunction::class.java)
                    .invoke(jsPlayerAdapter, arrayOf<JSValue>())
            }
            // Runs whether or not an adapter is attached. notifyLoading and notifyClose are the
            // only methods here that call executePendingJobs after invoking JS.
            QuickJSUtils.executePendingJobs(jsContext)
        }
    }

    fun notifyPlayerError(code: Int, message: String?) {
        coreExecutor.execute {
            if (jsPlayerAdapter != null) {
                jsPlayerAdapter!!.getProperty("notifyPlayerError")
                    .cast(JSFunction::class.java)
                    .invoke(jsPlayerAdapter, arrayOf<JSValue>(jsContext.createJSNumber(code), jsContext.createJSString(message)))
            }
        }
    }

    fun notifyFirstImage() {
        coreExecutor.execute {
            if (jsPlayerAdapter != null) {
                jsPlayerAdapter!!.getProperty("notifyFirstImage")
                    .cast(JSFunction::class.java)
                    .invoke(jsPlayerAdapter, arrayOf<JSValue>())
            }
        }
    }

    fun notifyLayerSwitch(bitrate: Int) {
        coreExecutor.execute {
            if (jsPlayerAdapter != null) {
                jsPlayerAdapter!!.getProperty("notifyLayerSwitch")
                    .cast(JSFunction::class.java)
                    .invoke(jsPlayerAdapter, arrayOf<JSValue>(jsContext.createJSNumber(bitrate)))
            }
        }
    }

    fun notifyStallStart() {
        coreExecutor.execute {
            if (jsPlayerAdapter != null) {
                jsPlayerAdapter!!.getProperty("notifyStallStart")
                    .cast(JSFunction::class.java)
                    .invoke(jsPlayerAdapter, arrayOf<JSValue>())
            }
        }
    }

    fun notifyStallEnd(started: Boolean) {
        coreExecutor.execute {
            if (jsPlayerAdapter != null) {
                jsPlayerAdapter!!.getProperty("notifyStallEnd")
                    .cast(JSFunction::class.java)
                    .invoke(jsPlayerAdapter, arrayOf<JSValue>(jsContext.createJSBoolean(started)))
            }
        }
    }

    fun notifySeek(start: Long, end: Long) {
        coreExecutor.execute {
            if (jsPlayerAdapter != null) {
                jsPlayerAdapter!!.getProperty("notifySeek")
                    .cast(JSFunction::class.java)
                    .invoke(jsPlayerAdapter, arrayOf<JSValue>(jsContext.createJSNumber(start), jsContext.createJSNumber(end)))
            }
        }
    }

    fun notifyPause() {
        coreExecutor.execute {
            if (jsPlayerAdapter != null) {
                jsPlayerAdapter!!.getProperty("notifyPause")
                    .cast(JSFunction::class.java)
                    .invoke(jsPlayerAdapter, arrayOf<JSValue>())
            }
        }
    }

    fun notifyResume() {
        coreExecutor.execute {
            if (jsPlayerAdapter != null) {
                jsPlayerAdapter!!.getProperty("notifyResume")
                    .cast(JSFunction::class.java)
                    .invoke(jsPlayerAdapter, arrayOf<JSValue>())
            }
        }
    }

    fun notifyVolumeChanged(value: Double) {
        coreExecutor.execute {
            if (jsPlayerAdapter != null) {
                jsPlayerAdapter!!.getProperty("notifyVolumeChanged")
                    .cast(JSFunction::class.java)
                    .invoke(jsPlayerAdapter, arrayOf<JSValue>(jsContext.createJSNumber(value)))
            }
        }
    }

    fun notifyPrecacheEnded() {
        coreExecutor.execute {
            if (jsPlayerAdapter != null) {
                jsPlayerAdapter!!.getProperty("notifyPrecacheEnded")
                    .cast(JSFunction::class.java)
                    .invoke(jsPlayerAdapter, arrayOf<JSValue>())
            }
        }
    }

    fun notifyClose() {
        coreExecutor.execute {
            if (jsPlayerAdapter != null) {
                jsPlayerAdapter!!.getProperty("notifyClose")
                    .cast(JSFunction::class.java)
                    .invoke(jsPlayerAdapter, arrayOf<JSValue>())
            }
            // As in notifyLoading, pending jobs are run after the close call, even when no adapter
            // is attached.
            QuickJSUtils.executePendingJobs(jsContext)
        }
    }
}
