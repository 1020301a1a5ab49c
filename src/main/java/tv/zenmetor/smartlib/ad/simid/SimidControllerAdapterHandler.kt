/*
 * Base for SIMID controller adapters: it holds the JavaScript adapter object and relays player
 * messages into it on the engine executor. attachSimidController stores the JS object and installs
 * native getName and detachSimidController callbacks on it; subclasses call it first, then bind
 * their own controller. onMessageReceived and onMessageSent move onto coreExecutor before calling
 * the matching JS function, so the JS call runs there rather than on the caller's thread. After a
 * detach the JS object is null, and later messages invoke nothing.
 */
package tv.zenmetor.smartlib.ad.simid

import com.hippo.quickjs.android.JSFunction
import com.hippo.quickjs.android.JSObject
import com.hippo.quickjs.android.JSValue
import com.hippo.quickjs.android.JavaMethod

import tv.zenmetor.motorjs.JSContext
import tv.zenmetor.smartlib.engine.CoreEngine
import tv.zenmetor.smartlib.engine.executor.CoreExecutor

abstract class SimidControllerAdapterHandler {
    companion object {
        /**
         * The function is looked up by name at call time, with the adapter as `this` and the
         * message wrapped as a JS string; a null adapter ends the safe-call chain.
         */
        private fun invokeOnMessageReceived(
            simidControllerAdapterHandler: SimidControllerAdapterHandler,
            message: String,
        ) {
            simidControllerAdapterHandler.jsSimidControllerAdapter?.getProperty("onMessageReceived")
                ?.cast(JSFunction::class.java)?.invoke(
                    simidControllerAdapterHandler.jsSimidControllerAdapter,
                    arrayOf<JSValue>(simidControllerAdapterHandler.jsContext.createJSString(message))
                )
        }

        /**
         * Same as invokeOnMessageReceived, but targets the adapter's onMessageSent function.
         */
        private fun invokeOnMessageSent(
            simidControllerAdapterHandler: SimidControllerAdapterHandler,
            message: String,
        ) {
            simidControllerAdapterHandler.jsSimidControllerAdapter?.getProperty("onMessageSent")
                ?.cast(JSFunction::class.java)?.invoke(
                    simidControllerAdapterHandler.jsSimidControllerAdapter,
                    arrayOf<JSValue>(simidControllerAdapterHandler.jsContext.createJSString(message))
                )
        }
    }

    /**
     * Set by attachSimidController and cleared by detachSimidController; non-null means attached.
     */
    var jsSimidControllerAdapter: JSObject? = null
    /**
     * Read from the CoreEngine singleton during construction, so the engine must exist before the
     * manager instantiates any adapter.
     */
    private val coreExecutor: CoreExecutor = CoreEngine.instance.coreExecutor
    private val jsContext: JSContext = CoreEngine.instance.jsContext

    abstract fun getName(): String

    abstract fun checkSimidController(simidController: Any): Boolean

    open fun attachSimidController(
        jsObject: JSObject,
        simidController: Any,
        origin: String?
    ): Boolean {
        jsSimidControllerAdapter = jsObject

        try {
            // getMethod looks up a public no-argument method by name; if the lookup fails, the
            // exception is only printed and the callbacks are not installed.
            jsObject.setProperty(
                "getName", jsContext.createJSFunction(
                    this, JavaMethod.create(
                        String::class.java,
                        SimidControllerAdapterHandler::class.java.getMethod("getName")
                    )
                )
            )

            jsObject.setProperty(
                "detachSimidController", jsContext.createJSFunction(
                    this, JavaMethod.create(
                        String::class.java, SimidControllerAdapterHandler::class.java.getMethod(
                            "detachSimidController"
                        )
                    )
                )
            )
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * Called by the manager on the caller's thread right after the JS-side attach is queued; the
     * default does nothing.
     */
    open fun attachSimidControllerOnSameThread(simidController: Any, origin: String?) {
    }

    open fun detachSimidController() {
        jsSimidControllerAdapter = null
    }

    open fun detachSimidControllerOnSameThread() {
    }

    open fun onMessageReceived(message: String) {
        coreExecutor.execute {
            invokeOnMessageReceived(this@SimidControllerAdapterHandler, message)
        }
    }

    open fun onMessageSent(message: String) {
        coreExecutor.execute {
            invokeOnMessageSent(this@SimidControllerAdapterHandler, message)
        }
    }
}
