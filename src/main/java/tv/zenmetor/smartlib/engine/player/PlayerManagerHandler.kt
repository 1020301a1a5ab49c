/*
 * Keeps a registry of player-adapter classes keyed by a short name and exposes it to the script
 * engine. Script code calls loadPlayerAdapters through the object built by createJSObject, which
 * fills both the Kotlin class map and a JS object listing the names. attachPlayer must come after
 * that, because it only tries classes already in the map. For the first class whose instance
 * accepts the given player, it binds that instance natively on the caller's thread and to a new
 * script-side adapter on the core executor.
 */
package tv.zenmetor.smartlib.engine.player

import com.hippo.quickjs.android.JSObject
import com.hippo.quickjs.android.JSValue
import com.hippo.quickjs.android.JavaMethod

import tv.zenmetor.motorjs.JSContext
import tv.zenmetor.motorjs.QuickJSUtils
import tv.zenmetor.smartlib.engine.CoreEngine
import tv.zenmetor.smartlib.engine.manager.LoggerManager
import tv.zenmetor.smartlib.player.GenericPlayerAdapter

class PlayerManagerHandler(private val jsContext: JSContext) {

    /**
     * Rebuilt on every loadPlayerAdapters call, and must exist before registerPlayerAdapter runs.
     * Each property maps a registered name to itself as a JS string, so scripts learn only which
     * names exist.
     */
    private lateinit var jsPlayerAdapters: JSObject

    /**
     * Name-to-class map. A later registration under the same name replaces the earlier class.
     */
    private val playerAdapters = HashMap<String, Class<*>>()

    fun createJSObject(): JSObject {
        val handlerJSObject = jsContext.createJSObject()

        try {
            // Only loadPlayerAdapters is exposed. If the reflective lookup fails, the stack trace
            // is printed and the object is returned without that property.
            handlerJSObject.setProperty("loadPlayerAdapters", jsContext.createJSFunction(this, JavaMethod.create(
                JSValue::class.java, PlayerManagerHandler::class.java.getMethod("loadPlayerAdapters")
            )))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return handlerJSObject
    }

    fun loadPlayerAdapters(): JSValue {

        // A repeat call starts a fresh JS object, but entries from earlier calls stay in
        // playerAdapters and are overwritten name by name as classes resolve again.
        jsPlayerAdapters = jsContext.createJSObject()

        // Adapters whose class is not available are skipped
        try {
            // Class.forName throws ClassNotFoundException for a class that is not present, and the
            // empty catch turns that into a skip. For example, if only GenericPlayerAdapter
            // resolves, the returned object has the single property generic: "generic".
            registerPlayerAdapter(Class.forName("tv.zenmetor.smartlib.player.ExoPlayerAdapter"), "exoplayer")
        } catch (ignored: Exception) {
        }

        try {
            registerPlayerAdapter(Class.forName("tv.zenmetor.smartlib.player.Media3Adapter"), "media3")
        } catch (ignored: Exception) {
        }

        try {
            registerPlayerAdapter(Class.forName("tv.zenmetor.smartlib.player.ExoPlayerAdapterSupport"), "exoplayersupport")
        } catch (ignored: Exception) {
        }

        try {
            registerPlayerAdapter(Class.forName("tv.zenmetor.smartlib.player.ExoPlayerAdapterSupport2_12_0"), "exoplayersupport-2.12.0")
        } catch (ignored: Exception) {
        }

        try {
            // Referenced directly, so unlike the other entries it does not depend on a runtime
            // class lookup.
            registerPlayerAdapter(GenericPlayerAdapter::class.java, "generic")
        } catch (ignored: Exception) {
        }

        try {
            registerPlayerAdapter(Class.forName("tv.zenmetor.smartlib.player.LabgencyPlayerAdapter"), "labgency")
        } catch (ignored: Exception) {
        }

        try {
            registerPlayerAdapter(Class.forName("tv.zenmetor.smartlib.player.VisualOnPlayerAdapter"), "visualon")
        } catch (ignored: Exception) {
        }

        try {
            registerPlayerAdapter(Class.forName("tv.zenmetor.smartlib.player.VOPlayerAdapter"), "voplayer")
        } catch (ignored: Exception) {
        }

        try {
            registerPlayerAdapter(Class.forName("tv.zenmetor.smartlib.player.KalturaPlayerAdapter"), "kaltura")
        } catch (ignored: Exception) {
        }

        try {
            registerPlayerAdapter(Class.forName("tv.zenmetor.smartlib.player.ConnectPlayerAdapter"), "connectplayer")
        } catch (ignored: Exception) {
        }

        try {
            registerPlayerAdapter(Class.forName("tv.zenmetor.smartlib.player.THEOPlayerAdapter"), "theoplayer")
        } catch (ignored: Exception) {
        }

        try {
            registerPlayerAdapter(Class.forName("tv.zenmetor.smartlib.player.BitmovinPlayerAdapter"), "bitmovin")
        } catch (ignored: Exception) {
        }

        return jsPlayerAdapters
    }

    private fun registerPlayerAdapter(clazz: Class<*>, adapterName: String) {
        playerAdapters[adapterName] = clazz
        jsPlayerAdapters.setProperty(adapterName, jsContext.createJSString(adapterName))
    }

    /**
     * Tries classes in HashMap iteration order, which is not the registration order, so the code
     * does not fix which adapter wins when several accept the same player. Each class needs a
     * public no-argument constructor and must implement PlayerAdapterHandler. Any exception from
     * construction, the cast or checkPlayer is printed, and the loop moves on to the next class.
     * Returns null, after logging the player and listener types, when no class accepts the player
     * or none has been loaded.
     */
    fun attachPlayer(player: Any, listener: Any?): PlayerAdapterHandler? {
        for (clazz in playerAdapters.values) {
            try {
                val handler = clazz.getConstructor().newInstance() as PlayerAdapterHandler

                if (handler.checkPlayer(player, listener)) {
                    // Create JavaScript adapter on core thread
                    CoreEngine.instance.getCoreExecutor().execute {
                        attachPlayerWithJsObject(this, handler, player, listener)
                    }

                    // Attach player on the caller's thread
                    handler.attachPlayerOnSameThread(player, listener)
                    return handler
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        LoggerManager.instance.printWarnLogs("BpkPlayerManagerHandler", "Player type: ${player.javaClass.name}")

        listener?.let {
            LoggerManager.instance.printWarnLogs("BpkPlayerManagerHandler", "Listener type: ${it.javaClass.name}")
        } ?: run {
            LoggerManager.instance.printWarnLogs("BpkPlayerManagerHandler", "Listener type: null")
        }
        return null
    }

    companion object {
        /**
         * Asks QuickJSUtils.create for an object named by "smartlib.PlayerAdapter" in the
         * manager's context, then hands it to the handler with the same player and listener.
         */
        private fun attachPlayerWithJsObject(playerManagerHandler: PlayerManagerHandler, handler: PlayerAdapterHandler, player: Any, listener: Any?) {
            val jsAdapter = QuickJSUtils.create(playerManagerHandler.jsContext, "smartlib.PlayerAdapter")
            handler.attachPlayer(jsAdapter, player, listener)
        }
    }
}
