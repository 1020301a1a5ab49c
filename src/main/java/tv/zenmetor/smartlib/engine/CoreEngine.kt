/*
 * Boots and tears down a QuickJS engine that runs the bundled smartlib script and wires native
 * handlers into it. init sets up the ad manager on the caller's thread, then hands loadEngine to
 * coreExecutor. loadEngine creates the runtime, evaluates the script, wraps its global smartlib
 * object in a CoreSingleton and registers each handler under a singleton name. getManager and
 * getSingleton queue their lookups on the same executor and answer through a CoreJSCallback, and
 * release queues the teardown there too. toJSValue converts a few Kotlin values using the shared
 * instance's context.
 */
package tv.zenmetor.smartlib.engine

import android.content.Context

import com.hippo.quickjs.android.JSObject
import com.hippo.quickjs.android.JSValue

import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets

import tv.zenmetor.motorjs.JSContext
import tv.zenmetor.motorjs.JSRuntime
import tv.zenmetor.motorjs.QuickJS
import tv.zenmetor.smartlib.ad.InternalAdManager
import tv.zenmetor.smartlib.ad.simid.SimidControllerManagerHandler
import tv.zenmetor.smartlib.engine.executor.CoreExecutor
import tv.zenmetor.smartlib.engine.executor.CoreJSCallback
import tv.zenmetor.smartlib.engine.executor.CoreWorker
import tv.zenmetor.smartlib.engine.manager.LoggerManager
import tv.zenmetor.smartlib.engine.player.PlayerManagerHandler
import tv.zenmetor.smartlib.engine.system.CacheHandler
import tv.zenmetor.smartlib.engine.system.MdnsHandler
import tv.zenmetor.smartlib.engine.system.RequestHandler
import tv.zenmetor.smartlib.plugins.diversity.DiversityPlugin
import tv.zenmetor.smartlib.plugins.omsdk.OMSDKPlugin

internal class CoreEngine {
    lateinit var context: Context

    private lateinit var jsRuntime: JSRuntime
    private lateinit var jsContext: JSContext

    /**
     * Guards init and release so each body runs once per cycle; it turns true once loading is
     * queued and the executor started, not when loadEngine completes.
     */
    private var initialized = false

    lateinit var worker: CoreWorker
        private set
    lateinit var coreSingleton: CoreSingleton
        private set

    lateinit var internalAdManager: InternalAdManager
        private set
    lateinit var simidControllerManager: SimidControllerManagerHandler
        private set

    lateinit var requestHandler: RequestHandler
        private set
    private lateinit var cacheHandler: CacheHandler
    private lateinit var mdnsHandler: MdnsHandler

    private lateinit var omsdkPlugin: OMSDKPlugin

    lateinit var playerManager: PlayerManagerHandler
        private set

    private val loggerHandler = LoggerManager.getInstance().loggerHandler

    /**
     * Replaced with a fresh CoreExecutor in release, so a later init starts a new executor instead
     * of the stopped one.
     */
    var coreExecutor = CoreExecutor()
        private set

    fun getJSContext(): JSContext {
        return jsContext
    }

    fun isInitialized(): Boolean {
        return initialized
    }

    /**
     * Synchronized on the engine so two callers cannot both pass the initialized check; a call
     * while already initialized does nothing.
     */
    @Synchronized
    fun init( context: Context) {
        if (!initialized) {
            val startTime = System.currentTimeMillis()

            LoggerManager.getInstance().printDebugLogs(TAG, "Loading engine...")
            LoggerManager.getInstance().printDebugLogs(TAG, "Version: 7bce617")

            this.context = context

            // Built and partly set up here on the caller's thread; its init() call comes later in
            // loadEngine, after the Logger, Request and Mdns singletons are registered.
            internalAdManager = InternalAdManager(this.context, this)
            internalAdManager.initOnSameThread()

            // Queued before start(), so loading is already waiting when the executor begins
            // running jobs.
            coreExecutor.executeFirst(Runnable{ loadEngine(this, context, startTime) })

            coreExecutor.start()

            // Any exception from activating the plugin is printed and swallowed, so init still
            // marks the engine initialized.
            try {
                omsdkPlugin.activate()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            initialized = true
        }
    }

    /**
     * Runs on the executor and writes the engine's lateinit fields, so jsContext, coreSingleton,
     * worker and the handlers are unusable until it completes.
     */
    private fun loadEngine(engine: CoreEngine, context: Context, startTime: Long) {
        // Init QuickJS engine
        val quickJS = QuickJS.Builder().build()

        engine.jsRuntime = quickJS.createJSRuntime()
        engine.jsRuntime.setMaxStackSize(10000000) //10MB
        engine.jsContext = engine.jsRuntime.createJSContext()

        // Load SmartLib Engine
        var script: String?
        try {
            // The whole asset is read into one buffer sized by available() and decoded as UTF-8,
            // then evaluated under the name smartlib.js.
            var stream: InputStream?
            try {
                stream = context.assets.open("smartlib.min.js")
            } catch (e: IOException) {
                e.printStackTrace()
                stream = null
            }
            val bytes = ByteArray(stream!!.available())
            stream.read(bytes)
            stream.close()
            script = String(bytes, StandardCharsets.UTF_8)
        } catch (e: IOException) {
            e.printStackTrace()
            script = null
        }
        engine.jsContext.evaluate(script, "smartlib.js")

        // Hook to NativeWrapper
        val smartlibNativeWrapper = engine.jsContext.globalObject.getProperty("smartlib").cast(JSObject::class.java)

        engine.coreSingleton = CoreSingleton(smartlibNativeWrapper)

        LoggerManager.getInstance().printDebugLogs(TAG, "Registering system functions...")

        engine.worker = CoreWorker(engine)

        // Each handler's JS object is registered under a fixed name, which is the name
        // getSingleton later looks up.
        engine.coreSingleton.initSingleton("LoggerManager", engine.loggerHandler.createJSObject(engine.jsContext))

        engine.requestHandler = RequestHandler(engine.context, engine.jsContext)
        engine.coreSingleton.initSingleton("RequestManager", engine.requestHandler.createJSObject())

        engine.mdnsHandler = MdnsHandler(engine.context, engine)
        engine.coreSingleton.initSingleton("MdnsManager", engine.mdnsHandler.createJSObject())

        engine.internalAdManager.init()

        engine.omsdkPlugin = OMSDKPlugin(engine.context, engine)
        engine.omsdkPlugin.init()

        DiversityPlugin(engine.context, engine).init()

        engine.playerManager = PlayerManagerHandler(engine.jsContext)
        engine.coreSingleton.initSingleton("PlayerManager", engine.playerManager.createJSObject())

        engine.cacheHandler = CacheHandler(engine.context, engine.jsContext)
        engine.coreSingleton.initSingleton("CacheManager", engine.cacheHandler.createJSObject())

        engine.simidControllerManager = SimidControllerManagerHandler(engine.jsContext)
        engine.coreSingleton.initSingleton("SimidControllerManager", engine.simidControllerManager.createJSObject())

        LoggerManager.getInstance().printDebugLogs(TAG, "Took " + (System.currentTimeMillis() - startTime) + "ms to load")
    }

    /**
     * The flag drops first, teardown is queued ahead of stop(), and the executor is then replaced
     * so init can run again.
     */
    fun release() {
        if (initialized) {
            initialized = false

            coreExecutor.execute(Runnable{
                releaseResources(this)
            })

            coreExecutor.stop()

            coreExecutor = CoreExecutor()
        }
    }

    /**
     * The context is closed before the runtime that created it; OMSDK release failures are printed
     * so the JS objects still get closed.
     */
    private fun releaseResources(engine: CoreEngine) {
        engine.mdnsHandler.release()

        engine.internalAdManager.release()

        try {
            engine.omsdkPlugin.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        engine.jsContext.close()
        engine.jsRuntime.close()
    }

    fun getManager(name: String?, jsCallback: CoreJSCallback) {
        coreExecutor.execute(Runnable{ fetchSmartLibObject(this, name, jsCallback) })
    }

    fun getSingleton(name: String, jsCallback: CoreJSCallback) {
        coreExecutor.execute(Runnable{ fetchSingleton(jsCallback, this, name) })
    }

    private fun fetchSingleton(jsCallback: CoreJSCallback, engine: CoreEngine, name: String) {
        val jsObject = engine.coreSingleton.getSingleton(name)

        jsCallback.run(jsObject)
    }

    /**
     * Reads the property called name from the registered SmartLib singleton; a null name is passed
     * straight to getProperty.
     */
    private fun fetchSmartLibObject(engine: CoreEngine, name: String?, jsCallback: CoreJSCallback) {
        val singleton = engine.coreSingleton.getSingleton("SmartLib").getProperty(name).cast(JSObject::class.java)

        jsCallback.run(singleton)
    }

    companion object {
        /**
         * Created eagerly when the companion loads, so every getInstance caller shares this one
         * engine and its state.
         */
        private val instance = CoreEngine()
        private const val TAG = "BpkCoreEngine"

        @JvmStatic
        @Synchronized
        fun getInstance(): CoreEngine {
            return instance
        }

        /**
         * Maps Boolean, String, Int and null to JS values in the shared engine's context; anything
         * else is logged and becomes JS null. For example, a Long 5L fails the Int check and
         * yields null. jsContext must already be assigned by loadEngine.
         */
        fun toJSValue(any: Any?): JSValue {
            val jsContext = getInstance().jsContext
            if (any is Boolean) {
                return jsContext.createJSBoolean((any as Boolean?)!!)
            }

            if (any is String) {
                return jsContext.createJSString((any as String?)!!)
            }

            if (any is Int) {
                return jsContext.createJSNumber((any as Int?)!!)
            }

            if (any == null) {
                return jsContext.createJSNull()
            }

            LoggerManager.getInstance().printWarnLogs(TAG, "Unsupported type of JSValue: " + any.javaClass.simpleName)

            return jsContext.createJSNull()
        }
    }
}
