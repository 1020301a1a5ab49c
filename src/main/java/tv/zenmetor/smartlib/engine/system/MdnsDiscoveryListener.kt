/*
 * Receives mDNS discovery callbacks and forwards found and lost services to the script object
 * registered as the MdnsManager singleton. Start, stop and failure callbacks are only logged. For
 * a found or lost service, the host address of the first entry is passed, together with info.j(),
 * to onServiceFound or onServiceLost on that object.
 */
package tv.zenmetor.smartlib.engine.system

import com.hippo.quickjs.android.JSFunction
import com.hippo.quickjs.android.JSObject

import javax.jmdns.ServiceInfo

import tv.zenmetor.motorjs.JSContext
import tv.zenmetor.smartlib.engine.CoreEngine
import tv.zenmetor.smartlib.engine.manager.InternalMdnsManager
import tv.zenmetor.smartlib.engine.manager.LoggerManager

class MdnsDiscoveryListener(private val coreEngine: CoreEngine) : InternalMdnsManager.DiscoveryListener {

    /**
     * Taken once at construction and used to build the JS strings passed to the script callbacks.
     */
    private val jsContext: JSContext = coreEngine.getJSContext()

    override fun onDiscoveryStarted(serviceType: String) {
        LoggerManager.instance.printDebugLogs("BpkMdnsDiscoveryListener","Service discovery started")
    }

    override fun onServiceFound(info: ServiceInfo) {
        LoggerManager.instance.printDebugLogs("BpkMdnsDiscoveryListener","Service discovery success: $info")

        // Uses only element 0, so an empty result throws here before any script call. hostAddress
        // may be null and is passed on as it is.
        val address = info.g()[0]
        val hostAddress = address.hostAddress

        // The callback receives the JS object stored under "MdnsManager" and forwards the service
        // to it.
        coreEngine.getSingleton("MdnsManager") { jsObject: JSObject ->
            notifyServiceFound(this, info, hostAddress, jsObject)
        }
    }

    /**
     * Unlike onServiceFound, nothing is logged here.
     */
    override fun onServiceLost(info: ServiceInfo) {
        val address = info.g()[0]
        val hostAddress = address.hostAddress

        coreEngine.getSingleton("MdnsManager") { jsObject: JSObject ->
            notifyServiceLost(this, info, hostAddress, jsObject)
        }
    }

    override fun onDiscoveryStopped(serviceType: String) {
        LoggerManager.instance.printDebugLogs("BpkMdnsDiscoveryListener", "Discovery stopped: $serviceType")
    }

    override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
        LoggerManager.instance.printWarnLogs("BpkMdnsDiscoveryListener", "Discovery failed: Error code:$errorCode")
    }

    override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {
        LoggerManager.instance.printWarnLogs("BpkMdnsDiscoveryListener", "Discovery failed: Error code:$errorCode")
    }

    companion object {
        private fun notifyServiceFound(listener: MdnsDiscoveryListener, info: ServiceInfo, hostAddress: String?, jsObject: JSObject) {
            // The function is looked up by property name on each call, so whatever the property
            // holds at that moment is invoked. The arguments are the info.j() value and then the
            // host address.
            jsObject.getProperty("onServiceFound").cast(JSFunction::class.java)
                .invoke(jsObject, arrayOf(listener.jsContext.createJSString(info.j()), listener.jsContext.createJSString(hostAddress)))
        }

        private fun notifyServiceLost(listener: MdnsDiscoveryListener, info: ServiceInfo, hostAddress: String?, jsObject: JSObject) {
            jsObject.getProperty("onServiceLost").cast(JSFunction::class.java)
                .invoke(jsObject, arrayOf(listener.jsContext.createJSString(info.j()), listener.jsContext.createJSString(hostAddress)))
        }
    }
}
