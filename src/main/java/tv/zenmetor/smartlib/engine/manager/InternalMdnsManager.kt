/*
 * Runs mDNS service discovery for one service type with JmDNS on a dedicated thread and reports
 * results through DiscoveryListener. InternalMdnsManager keeps one runner and one listener at a
 * time: discoverServices starts a new InternalMdnsRunner, and stopServiceDiscovery flags and
 * interrupts it. The runner acquires a Wi-Fi multicast lock, retries JmDNS creation, registers a
 * ServiceListener and idles until stopped. After that, cleanup closes JmDNS and releases the lock.
 */
package tv.zenmetor.smartlib.engine.manager

import android.content.Context
import android.net.wifi.WifiManager
import java.io.IOException
import java.net.InetAddress
import javax.jmdns.JmDNS
import javax.jmdns.ServiceEvent
import javax.jmdns.ServiceListener

class InternalMdnsManager {
    private var runner: InternalMdnsRunner? = null

    private var listener: DiscoveryListener? = null
    private val context: Context
    private val serviceType: String

    /**
     * Owns the JmDNS instance and the multicast lock, which are used on its own thread. stopRunner
     * and interrupt, called from other threads, end its idle loop.
     */
    class InternalMdnsRunner: Thread {
        private var jmdns: JmDNS? = null
        private val context: Context
        private var serviceListener : ServiceListener? = null
        private val serviceType: String
        private val listener: DiscoveryListener
        private var multicastLock: WifiManager.MulticastLock? = null
        /**
         * Cleared by stopRunner. It is checked after JmDNS creation and once per second in the
         * idle loop.
         */
        private var running = true

        /**
         * Tolerates a null jmdns, so it also runs after creation failed. An error while closing is
         * reported as onStopDiscoveryFailed with code 0.
         */
        private fun cleanup() {
            jmdns?.unregisterAllServices()
            if (null != serviceListener)
                jmdns?.removeServiceListener(serviceType, serviceListener)
            try {
                jmdns?.close()
            } catch (e: IOException) {
                this.listener.onStopDiscoveryFailed(serviceType, 0)
            }

            multicastLock?.release()
        }

        override fun run() {
            val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            multicastLock = wifiManager.createMulticastLock("SmartLib.DNSLock")
            // The lock is reference-counted: the single acquire here is matched by the single
            // release in cleanup.
            multicastLock?.setReferenceCounted(true)
            multicastLock?.acquire()

            try {
                LoggerManager.instance.printDebugLogs("BpkInternalMdnsManager", "Discovery runner started " + this.hashCode())
                var attemptsCount = 0
                // Up to 20 creation attempts 50 ms apart, roughly one second in total, before the
                // runner reports onStartDiscoveryFailed.
                while (attemptsCount < 20) {
                    try {
                        jmdns = JmDNS.create(InetAddress.getByName("0.0.0.0"), "")
                        break
                    } catch (ie: IOException) {
                        try {
                            sleep(50)
                        } catch (e: Exception) {
                        }
                        ++attemptsCount
                    }
                }

                if (jmdns != null) {
                    // A stop requested during the retries is honoured before anything is reported,
                    // so neither onDiscoveryStarted nor onDiscoveryStopped fires.
                    if (!running) {
                        cleanup()
                        return
                    }
                    this.listener.onDiscoveryStarted(serviceType)

                    // serviceAdded is left empty: services are reported only once resolved, and
                    // removals are reported as lost.
                    this.serviceListener = object: ServiceListener {
                        override fun serviceAdded(event: ServiceEvent) {
                        }

                        override fun serviceRemoved(event: ServiceEvent) {
                            listener.onServiceLost(event.info)
                        }

                        override fun serviceResolved(event: ServiceEvent) {
                            listener.onServiceFound(event.info)
                        }
                    }

                    jmdns?.addServiceListener(serviceType, this.serviceListener)
                    // Idles in one-second sleeps. An interrupt wakes the sleep early, and the loop
                    // then sees running set to false.
                    while(running) {
                        try {
                            sleep(1000)
                        } catch (e: Exception) {
                        }
                    }

                    cleanup()

                    LoggerManager.instance.printDebugLogs("BpkInternalMdnsManager", "Discovery runner stopped " + this.hashCode())
                    listener.onDiscoveryStopped(serviceType)
                } else {
                    LoggerManager.instance.printDebugLogs("BpkInternalMdnsManager", "Discovery runner start failed " + this.hashCode())
                    cleanup()
                    stopRunner()
                    listener.onStartDiscoveryFailed(serviceType, 0)
                }
            } catch (ignored: Exception) {
                cleanup()
            }
        }

        constructor(context: Context, serviceType: String, listener: DiscoveryListener) {
            this.context = context
            this.serviceType = serviceType
            this.listener = listener
        }

        fun startRunner() {
            this.start()
        }

        fun stopRunner() {
            this.running = false
        }
    }

    interface DiscoveryListener {
        fun onStartDiscoveryFailed(serviceType: String, errorCode: Int)
        fun onStopDiscoveryFailed(serviceType: String, errorCode: Int)
        fun onDiscoveryStarted(serviceType: String)
        fun onDiscoveryStopped(serviceType: String)
        fun onServiceFound(serviceInfo: javax.jmdns.ServiceInfo)
        fun onServiceLost(serviceInfo: javax.jmdns.ServiceInfo)
    }

    constructor(ctx: Context, serviceType: String) {
        this.context = ctx
        this.serviceType = serviceType
    }

    fun discoverServices(listener: DiscoveryListener) {
        // Only starts when no listener is stored. stopServiceDiscovery clears it, so discovery can
        // be started again.
        if (null == this.listener) {
            this.listener = listener

            // Any previous runner is flagged to stop before the new one starts.
            this.runner?.stopRunner()
            this.runner = InternalMdnsRunner(this.context, this.serviceType, listener)
            this.runner!!.startRunner()
        }
    }

    /**
     * The argument is not used; the current runner is flagged and interrupted. onDiscoveryStopped
     * arrives later from the runner thread, after cleanup.
     */
    fun stopServiceDiscovery(listener: DiscoveryListener) {
        this.runner?.stopRunner()
        this.runner?.interrupt()
        this.listener = null
    }

    companion object
}
