/*
 * Tells the JS engine which SIMID controller adapter types exist, and matches a player's
 * controller object to one of them. Script code calls loadSimidControllerAdapters through the
 * object from createJSObject; that call fills adapterClasses and returns a JS object of type keys.
 * attachSimidController creates a fresh instance of each registered class in turn and keeps the
 * first whose checkSimidController accepts the controller. The JS-side attach for that instance is
 * queued on the core executor, while the same-thread hook runs at once. Before the adapters are
 * loaded, the registry is empty and every attach returns null.
 */
package tv.zenmetor.smartlib.ad.simid

import com.hippo.quickjs.android.JSObject
import com.hippo.quickjs.android.JSValue
import com.hippo.quickjs.android.JavaMethod

import java.util.HashMap

import tv.zenmetor.motorjs.JSContext
import tv.zenmetor.motorjs.QuickJSUtils
import tv.zenmetor.smartlib.engine.CoreEngine
import tv.zenmetor.smartlib.engine.manager.LoggerManager

class SimidControllerManagerHandler(private val jsContext: JSContext) {
    companion object {
        /**
         * Runs on the core executor; each attach gets its own new smartlib.SimidControllerAdapter
         * JS instance.
         */
        private fun attachAdapter(
            simidControllerManagerHandler: SimidControllerManagerHandler,
            adapterHandler: SimidControllerAdapterHandler,
            simidController: Any,
            origin: String?,
        ) {
            val jsAdapter =
                QuickJSUtils.create(simidControllerManagerHandler.jsContext, "smartlib.SimidControllerAdapter")
            adapterHandler.attachSimidController(jsAdapter, simidController, origin)
        }
    }

    /**
     * Filled only by loadSimidControllerAdapters. HashMap iteration order is unspecified, so if
     * two classes accept the same controller, the winner is not fixed.
     */
    private val adapterClasses: HashMap<String, Class<out SimidControllerAdapterHandler>> =
        HashMap()
    private lateinit var jsSimidControllerAdapters: JSObject

    fun createJSObject(): JSObject {
        val jsObject = jsContext.createJSObject()

        try {
            jsObject.setProperty(
                "loadSimidControllerAdapters", jsContext.createJSFunction(
                    this@SimidControllerManagerHandler, JavaMethod.create(
                        JSValue::class.java, SimidControllerManagerHandler::class.java.getMethod(
                            "loadSimidControllerAdapters"
                        )
                    )
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return jsObject
    }

    @Suppress("unused")
    fun loadSimidControllerAdapters(): JSValue {
        // Each call replaces the JS object. The map keys are overwritten, so repeated calls do not
        // add duplicates. Each value repeats its key, e.g. webview maps to "webview".
        jsSimidControllerAdapters = jsContext.createJSObject()

        try {
            adapterClasses["webview"] = WebViewSimidControllerAdapter::class.java
            jsSimidControllerAdapters.setProperty("webview", jsContext.createJSString("webview"))
        } catch (_: Exception) {
        }

        try {
            adapterClasses["generic"] = GenericSimidControllerAdapter::class.java
            jsSimidControllerAdapters.setProperty("generic", jsContext.createJSString("generic"))
        } catch (_: Exception) {
        }

        return jsSimidControllerAdapters
    }

    fun attachSimidController(
        simidController: Any,
        origin: String?,
    ): SimidControllerAdapterHandler? {
        // A class without a public no-argument constructor throws here; the exception is printed
        // and the next class is tried.
        for (adapterClazz in adapterClasses.values) {
            try {
                val adapterHandler: SimidControllerAdapterHandler =
                    adapterClazz.getConstructor().newInstance()
                if (adapterHandler.checkSimidController(simidController)) {
                    // Queued, so the handler is returned before its JS adapter object exists.
                    CoreEngine.instance.coreExecutor.execute {
                        attachAdapter(
                            this@SimidControllerManagerHandler, adapterHandler, simidController,
                            origin
                        )
                    }
                    adapterHandler.attachSimidControllerOnSameThread(simidController, origin)
                    return adapterHandler
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        // Reached when no registered class accepts the controller; only its class name is logged.
        LoggerManager.instance.printWarnLogs(
            "BpkSimidControllerManagerHandler",
            "Simid Controller type: ${simidController.javaClass.name}"
        )
        return null
    }
}
