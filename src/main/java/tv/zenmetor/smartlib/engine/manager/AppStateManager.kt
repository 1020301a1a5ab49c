/*
 * Bridges Android device state into a JavaScript "AppStateManager" singleton held by CoreEngine:
 * network connectivity, media volume crossing a mute threshold, and process foreground/background
 * transitions. init registers a network callback, a five-second polling task and a Settings
 * content observer for volume, and posts a process lifecycle observer to the main looper. It then
 * reports platform, OS release and a derived device type before calling bind. Network events
 * funnel through onReceive into updateNetworkState, which classifies the active connection with
 * getNetworkTypeFromSystem and notifies JS on a new thread. release removes the observers and
 * callbacks and resets the initialized flag.
 */
package tv.zenmetor.smartlib.engine.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.hippo.quickjs.android.JSFunction
import com.hippo.quickjs.android.JSValue
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.math.sqrt
import tv.zenmetor.smartlib.engine.CoreEngine

/**
 * Extends BroadcastReceiver so onReceive can act as the common network-change entry point; the
 * NetworkCallback below calls it directly with a null intent.
 */
internal class AppStateManager: BroadcastReceiver, LifecycleObserver {

    private val engine: CoreEngine
    private var initialized = false
    /**
     * Last media-stream volume seen by checkVolumeAsync. Starting at 2, above the threshold of 1,
     * means the first check can raise notifyMute but not notifyUnmute.
     */
    private var lastVolume = 2
    private var networkObserver: ConnectivityManager.NetworkCallback? = null
    private var volumeObserver: ContentObserver? = null

    private val context: Context
    /**
     * Single thread that runs the periodic updateNetworkState task; networkTask holds its handle
     * so pause and resume can cancel and replace it.
     */
    private val scheduler = Executors.newSingleThreadScheduledExecutor()
    private var networkTask: ScheduledFuture<*>? = null
    /**
     * Type name of the connection last logged as active. updateNetworkState uses it only to decide
     * when to dump the interface list to the log, and clears it when the network is lost.
     */
    private var activeNetworkName: String? = null

    constructor (ctx: Context, engine: CoreEngine) {
        // Keeps the application context when there is one, so the long-lived observers do not hold
        // the caller's context.
        context = ctx.applicationContext ?: ctx
        this.engine = engine
    }

    /**
     * Maps the active connection to a numeric code: 0 when disconnected, 10 to 12 for Wi-Fi, 20 to
     * 24 for mobile, 30 for Ethernet and 1 for any other connected type. It returns 99 when there
     * is no active info or the info is in another state, such as CONNECTING.
     */
    fun getNetworkTypeFromSystem(): Int {
        var infoType: Int
        var connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val networkInfo = connectivityManager?.getActiveNetworkInfo()

        if ((networkInfo != null) && (networkInfo.getState() == NetworkInfo.State.DISCONNECTED)) {
            return 0
        } else if ((networkInfo != null) && (networkInfo.getState() == NetworkInfo.State.CONNECTED)) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                infoType = 10
                try {
                    var context: Context = this@AppStateManager.context.applicationContext
                    if (context == null) {
                        return infoType
                    }
                    // WifiManager.getConnectionInfo and WifiInfo.getFrequency are reached by
                    // reflection. Any exception, a null info or a non-Int result falls back to the
                    // plain Wi-Fi code 10.
                    val wifiManagerObj = context.getSystemService(Context.WIFI_SERVICE) as Any

                    val wifManagerClass = Class.forName("android.net.wifi.WifiManager")
                    val getConnectionInfoMeth = wifManagerClass.getMethod("getConnectionInfo")
                    val wifiInfo = getConnectionInfoMeth.invoke(wifiManagerObj)
                    if (wifiInfo == null) {
                        return infoType
                    }

                    val wifiInfoClass = Class.forName("android.net.wifi.WifiInfo")
                    val getFrequencyMeth = wifiInfoClass.getMethod("getFrequency")
                    val frequencyVal = (getFrequencyMeth.invoke(wifiInfo) as? Int)

                    if(frequencyVal == null) {
                        return infoType
                    }

                    // Frequency is in MHz: 2437 gives 11 and 5180 gives 12. Exactly 5000 matches
                    // neither branch and returns 10.
                    if (frequencyVal in 1..4999) {
                        return 11
                    } else if (frequencyVal > 5000) {
                        return 12
                    }
                }
                catch (e: Exception) {
                }
                return infoType
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Mobile subtypes are grouped into codes 21, 22, 23 and 24; any subtype not listed
                // gives 20.
                infoType = when (networkInfo.getSubtype()) {
                    TelephonyManager.NETWORK_TYPE_1xRTT -> 21
                    TelephonyManager.NETWORK_TYPE_CDMA -> 21
                    TelephonyManager.NETWORK_TYPE_EDGE -> 21
                    TelephonyManager.NETWORK_TYPE_GPRS -> 21
                    TelephonyManager.NETWORK_TYPE_IDEN -> 21
                    TelephonyManager.NETWORK_TYPE_GSM -> 21
                    TelephonyManager.NETWORK_TYPE_EHRPD -> 22
                    TelephonyManager.NETWORK_TYPE_EVDO_0 -> 22
                    TelephonyManager.NETWORK_TYPE_EVDO_A -> 22
                    TelephonyManager.NETWORK_TYPE_EVDO_B -> 22
                    TelephonyManager.NETWORK_TYPE_HSDPA -> 22
                    TelephonyManager.NETWORK_TYPE_HSPA -> 22
                    TelephonyManager.NETWORK_TYPE_HSPAP -> 22
                    TelephonyManager.NETWORK_TYPE_HSUPA -> 22
                    TelephonyManager.NETWORK_TYPE_UMTS -> 22
                    TelephonyManager.NETWORK_TYPE_TD_SCDMA -> 22
                    TelephonyManager.NETWORK_TYPE_LTE -> 23
                    TelephonyManager.NETWORK_TYPE_IWLAN -> 23
                    // Raw subtype 19 is matched by value and grouped with LTE and IWLAN.
                    19 -> 23
                    TelephonyManager.NETWORK_TYPE_NR -> 24
                    else -> 20
                }
                return infoType
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return 30
            } else {
                return 1
            }
        }

        return 99
    }

    /**
     * Runs its body only while initialized is false, so a second call just logs. release resets
     * the flag, which lets init run again.
     */
    fun init() {
        LoggerManager.instance.printDebugLogs("BpkAppStateMgr", "Initializing target app state manager...")
        if(!initialized) {
            networkObserver = null
            registerNetworkObserver()
            registerVolumeObserver()

            // ProcessLifecycleOwner's lifecycle must be used on the main thread, so registration
            // is posted instead of done inline. ON_START and ON_STOP callbacks begin only after
            // the main looper has run this.
            Handler(Looper.getMainLooper()).post { this.addLifecycleObserver() }

            // Logs every known interface and its state once at startup; nothing else depends on
            // it.
            val connectivityNetInfo = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)
            if (connectivityNetInfo != null) {
                val networkInfoNativeObjArr = connectivityNetInfo.getAllNetworkInfo()
                for (networkInfo in networkInfoNativeObjArr) {
                    if (networkInfo != null) {
                        LoggerManager.instance.printDebugLogs(
                            "BpkAppStateMgr", "Network:" + networkInfo.getTypeName()
                                    + "=" + networkInfo.getState()
                        )
                    }
                }
            }

            initialized = true

            // The device type defaults to smartphone. A TV feature takes precedence; otherwise a
            // screen diagonal of 6.5 inches or more gives tablet.
            var deviceType = "smartphone"
            val engineContext = CoreEngine.getInstance().context
            val packageManager = engineContext?.packageManager
            if (packageManager != null && (packageManager.hasSystemFeature("com.google.android.tv") || packageManager.hasSystemFeature(
                    "android.software.leanback"
                ))
            ) {
                deviceType = "tv"

            } else {
                val metrics = DisplayMetrics()
                val windowManager = engineContext?.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                if (windowManager != null) {
                    windowManager.defaultDisplay.getMetrics(metrics)

                    // Physical size is pixels divided by dpi on each axis. A 1200x1920 screen at
                    // 240 dpi is 5 by 8 inches, a diagonal of about 9.43, so it counts as a
                    // tablet.
                    val yInches: Float = metrics.heightPixels / metrics.ydpi
                    val xInches: Float = metrics.widthPixels / metrics.xdpi
                    val diagonalInches = sqrt((xInches * xInches + yInches * yInches).toDouble())

                    if (diagonalInches >= 6.5) {
                        deviceType = "tablet"
                    }
                }
            }

            // The JS singleton first receives setDeviceInfo with "Android", the release string and
            // the device type, then bind with no arguments.
            engine.getSingleton("AppStateManager") { obj ->
                val ctx = this@AppStateManager.engine.getJSContext()
                val setDeviceInfoFn = obj.getProperty("setDeviceInfo").cast(JSFunction::class.java)

                val params = arrayOf<JSValue>(ctx.createJSString("Android"), ctx.createJSString(Build.VERSION.RELEASE), ctx.createJSString(deviceType))
                setDeviceInfoFn.invoke(obj, params)

                val bindFn = obj.getProperty("bind").cast(JSFunction::class.java)
                bindFn.invoke(obj, arrayOf<JSValue>())
            }
        }
    }

    /**
     * When the process goes to the background, polling stops before JS is notified. The network
     * callback stays registered and can still trigger onReceive, which restarts polling.
     */
    @androidx.lifecycle.OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        pauseNetworkObserver()
        engine.getSingleton("AppStateManager") { obj ->
            obj.getProperty("notifyBackground").cast(JSFunction::class.java).invoke(obj, arrayOf<JSValue>())
        }
    }

    /**
     * When the process returns to the foreground, polling restarts with an immediate check
     * (initial delay 0), and then JS gets notifyForeground.
     */
    @androidx.lifecycle.OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        resumeNetworkObserver()
        engine.getSingleton("AppStateManager") { obj ->
            obj.getProperty("notifyForeground").cast(JSFunction::class.java).invoke(obj, arrayOf<JSValue>())
        }
    }

    /**
     * Ignores both arguments. It stops the periodic task, runs one update on the calling thread,
     * then restarts the task, which runs another update at once.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        pauseNetworkObserver()
        updateNetworkState()
        resumeNetworkObserver()
    }

    /**
     * Cancels the task and allows it to be interrupted; when networkTask is null, this does
     * nothing.
     */
    fun pauseNetworkObserver() {
        networkTask?.cancel(true)
        networkTask = null
    }

    /**
     * Takes a reading and starts polling first, then registers a callback for a default
     * NetworkRequest. onAvailable and onLost both just route to onReceive.
     */
    fun registerNetworkObserver() {
        updateNetworkState()
        resumeNetworkObserver()

        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (cm != null) {
            val builder = android.net.NetworkRequest.Builder()

            networkObserver = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: android.net.Network) {
                    this@AppStateManager.onReceive(context, null)
                }

                override fun onLost(network: android.net.Network) {
                    this@AppStateManager.onReceive(context, null)
                }
            }

            cm.registerNetworkCallback(builder.build(), networkObserver!!)
        }
    }

    /**
     * Reads the media volume off the calling thread and notifies JS only when the threshold of 1
     * is crossed. A change from 3 to 1 sends notifyMute, 0 to 2 sends notifyUnmute, and 5 to 4
     * sends nothing.
     */
    private fun checkVolumeAsync() {
        Thread {
            val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

            val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            if (currentVolume <= 1 && lastVolume > 1) {
                this@AppStateManager.engine.getSingleton("AppStateManager") { obj ->
                    obj.getProperty("notifyMute").cast(JSFunction::class.java).invoke(obj, arrayOf<JSValue>())
                }
            }
            else if (currentVolume > 1 && lastVolume <= 1) {
                this@AppStateManager.engine.getSingleton("AppStateManager") { obj ->
                    obj.getProperty("notifyUnmute").cast(JSFunction::class.java).invoke(obj, arrayOf<JSValue>())
                }
            }
            // Updated after the comparison, so the next reading is measured against this one.
            lastVolume = currentVolume
        }.start()
    }

    /**
     * Takes an initial reading, then watches all of Settings.System, descendants included, on the
     * main handler. Every setting change triggers a re-read, but only threshold crossings reach
     * JS.
     */
    fun registerVolumeObserver() {
        checkVolumeAsync()

        val handler = Handler(Looper.getMainLooper())
        volumeObserver = object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean) {
                super.onChange(selfChange)

                this@AppStateManager.checkVolumeAsync()
            }
        }

        val contentResolver = context.getContentResolver()
        if (contentResolver != null) {
            contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver!!)
        }
    }

    /**
     * Lifecycle removal is posted to the main thread, like its addition. The network callback,
     * polling and volume observer are removed on the calling thread.
     */
    fun release() {
        Handler(Looper.getMainLooper()).post { this.removeLifecycleObserver() }
        unregisterNetworkObserver()
        unregisterVolumeObserver()
        initialized = false
    }

    /**
     * Cancels any existing task first, so repeated calls do not stack tasks. The first run happens
     * immediately and then every 5 seconds.
     */
    fun resumeNetworkObserver() {
        pauseNetworkObserver()
        networkTask = scheduler.scheduleAtFixedRate({
            this@AppStateManager.updateNetworkState()
        }, 0L, 5L, TimeUnit.SECONDS)
    }

    fun unregisterNetworkObserver() {
        if (networkObserver != null) {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            cm?.unregisterNetworkCallback(networkObserver!!);
        }

        networkObserver = null
        pauseNetworkObserver()
    }

    fun unregisterVolumeObserver() {
        if (volumeObserver != null) {
            val contentResolver = context.getContentResolver()
            if (contentResolver != null) {
                contentResolver.unregisterContentObserver(volumeObserver!!)
            }
        }
    }

    /**
     * Runs on every poll and on every network event, and sends the current state to JS each time,
     * not only when it changes. activeNetworkName gates only the logging.
     */
    fun updateNetworkState() {
        val connectivityNetInfo = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)
        if (connectivityNetInfo != null) {
            val defaultNetworkInfo = connectivityNetInfo.getActiveNetworkInfo()
            // Logs all interfaces only when a connected network's type name differs from the
            // remembered one, for example WIFI after MOBILE, and then remembers the new name.
            if ((defaultNetworkInfo != null)
                && (defaultNetworkInfo.getState() == NetworkInfo.State.CONNECTED)
                && ((activeNetworkName == null) || (activeNetworkName != defaultNetworkInfo.getTypeName()))
            ) {

                val networkInfoNativeObjArr = connectivityNetInfo.getAllNetworkInfo()
                for (networkInfo in networkInfoNativeObjArr) {
                    if (networkInfo != null) {
                        LoggerManager.instance.printDebugLogs(
                            "BpkAppStateMgr", "Network:" + networkInfo.getTypeName()
                                    + "=" + networkInfo.getState()
                        )
                    }
                }
                LoggerManager.instance.printDebugLogs(
                    "BpkAppStateMgr", "Network:Active interface: " + defaultNetworkInfo.getTypeName()
                            + "=" + defaultNetworkInfo.getState()
                )
                activeNetworkName = defaultNetworkInfo.getTypeName()
            }

            // With no active network, the remembered name is cleared and JS is told the network is
            // lost.
            if (defaultNetworkInfo == null) {

                if (activeNetworkName != null) {
                    val networkInfoNativeObjArr = connectivityNetInfo.getAllNetworkInfo()
                    for (networkInfo in networkInfoNativeObjArr) {
                        if (networkInfo != null) {
                            LoggerManager.instance.printDebugLogs(
                                "BpkAppStateMgr", "Network:" + networkInfo.getTypeName()
                                            + "=" + networkInfo.getState()
                            )
                        }
                    }
                    activeNetworkName = null
                }

                // Each JS notification is made on a fresh thread, not on the scheduler or callback
                // thread that called this method.
                object : Thread() {
                    override fun run() {
                        this@AppStateManager.engine.getSingleton("AppStateManager") { obj ->
                            val notifyNetworkLostFn = obj.getProperty("notifyNetworkLost").cast(JSFunction::class.java)
                            notifyNetworkLostFn.invoke(obj, arrayOf<JSValue>())
                        }
                    }
                }.start()

                return
            } else if ((defaultNetworkInfo != null) && (defaultNetworkInfo.getState() == NetworkInfo.State.CONNECTED)) {
                // The code is computed on the calling thread and captured by the notifying thread,
                // which passes it as a JS number.
                val inetType: Int = this.getNetworkTypeFromSystem()

                object : Thread() {
                    override fun run() {
                        this@AppStateManager.engine.getSingleton("AppStateManager") { obj ->
                            val notifyNetworkAvailableFn = obj.getProperty("notifyNetworkAvailable").cast(JSFunction::class.java)
                            val ctx = this@AppStateManager.engine.getJSContext()
                            notifyNetworkAvailableFn.invoke(obj, arrayOf<JSValue>(ctx.createJSNumber(inetType)))
                        }
                    }
                }.start()

                return
            } else if ((defaultNetworkInfo != null) && (defaultNetworkInfo.getState() == NetworkInfo.State.DISCONNECTED)) {
                if (activeNetworkName != null) {
                    val networkInfoNativeObjArr = connectivityNetInfo.getAllNetworkInfo()
                    for (networkInfo in networkInfoNativeObjArr) {
                        if (networkInfo != null) {
                            LoggerManager.instance.printDebugLogs(
                                "BpkAppStateMgr", "Network:" + networkInfo.getTypeName()
                                        + "=" + networkInfo.getState()
                            )
                        }
                    }
                    activeNetworkName = null
                }

                object : Thread() {
                    override fun run() {
                        this@AppStateManager.engine.getSingleton("AppStateManager") { obj ->
                            val notifyNetworkLostFn = obj.getProperty("notifyNetworkLost").cast(JSFunction::class.java)
                            notifyNetworkLostFn.invoke(obj, arrayOf<JSValue>())
                        }
                    }
                }.start()

                return
            }
        }
    }

    /**
     * Must run on the main thread; init and release post these calls there.
     */
    private fun addLifecycleObserver() {
        val lifecycle = ProcessLifecycleOwner.get().lifecycle
        lifecycle.addObserver(this)
    }

    private fun removeLifecycleObserver() {
        val lifecycle = ProcessLifecycleOwner.get().lifecycle
        lifecycle.removeObserver(this)
    }

    companion object
}
