/*
 * Lets scripts start and stop mDNS discovery of one service type, with results delivered through a
 * new MdnsDiscoveryListener on each start. The started flag turns repeat start calls into no-ops
 * until stop clears it, and release does the same as stop.
 */
package tv.zenmetor.smartlib.engine.system

import android.content.Context

import com.hippo.quickjs.android.JSObject
import com.hippo.quickjs.android.JavaMethod

import tv.zenmetor.motorjs.JSContext
import tv.zenmetor.smartlib.engine.CoreEngine
import tv.zenmetor.smartlib.engine.manager.InternalMdnsManager

class MdnsHandler(context: Context, private val coreEngine: CoreEngine) {

    private val context: Context
    private val jsContext: JSContext

    private var mdnsManager: InternalMdnsManager? = null
    private var discoveryListener: MdnsDiscoveryListener? = null

    private var started = false

    init {
        // Uses the application context when there is one, falling back to the given context.
        this.context = context.applicationContext ?: context
        this.jsContext = coreEngine.getJSContext()
    }

    fun createJSObject(): JSObject {
        val handlerJSObject = jsContext.createJSObject()

        try {
            handlerJSObject.setProperty("start", jsContext.createJSFunction(
                this, JavaMethod.create(Void::class.java, MdnsHandler::class.java.getMethod("start", String::class.java))
            ))
            handlerJSObject.setProperty("stop", jsContext.createJSFunction(
                this, JavaMethod.create(Void::class.java, MdnsHandler::class.java.getMethod("stop"))
            ))
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        }
        return handlerJSObject
    }

    fun release() {
        stop()
    }

    fun start(serviceType: String) {
        // A second start while discovery is running is ignored, even with a different service
        // type. Call stop first to switch types.
        if (!started) {
            started = true

            if (mdnsManager != null) {
                mdnsManager?.stopServiceDiscovery(discoveryListener)
            }

            // A fresh manager is built for the requested type on every start that gets past the
            // flag.
            mdnsManager = InternalMdnsManager(context, serviceType)

            mdnsManager?.stopServiceDiscovery(discoveryListener)

            discoveryListener = null
            val listener = MdnsDiscoveryListener(coreEngine)
            discoveryListener = listener

            mdnsManager?.discoverServices(listener)
        }
    }

    /**
     * Keeps mdnsManager, so the next start first stops discovery on it before replacing it.
     */
    fun stop() {
        mdnsManager?.stopServiceDiscovery(discoveryListener)
        discoveryListener = null
        started = false
    }
}
