/*
 * Connects a host-supplied generic player to the engine's PlayerAdapterHandler, so the engine can
 * read position, duration, bitrate, name, version and capabilities. Each of these falls back to a
 * default when no player is attached. attachPlayer stores the player and, when it is a
 * GenericPlayerApi, hands it a back-reference to this adapter; detachPlayer undoes both.
 * Registering with CGenericPlayerEventListener lets session events from the singleton reach this
 * adapter.
 */
package tv.zenmetor.smartlib.player

import com.hippo.quickjs.android.JSObject
import com.hippo.quickjs.android.JSValue

import tv.zenmetor.motorjs.QuickJSUtils
import tv.zenmetor.smartlib.engine.CoreEngine
import tv.zenmetor.smartlib.engine.manager.LoggerManager
import tv.zenmetor.smartlib.engine.player.PlayerAdapterHandler

class GenericPlayerAdapter : PlayerAdapterHandler() {
    private var iPlayer: IGenericPlayerApi? = null
    private var player: GenericPlayerApi? = null

    /**
     * Only iPlayer decides whether the player is accepted; the player argument goes to the check
     * and to super but is not stored here. A rejected player returns false and changes no state.
     */
    override fun attachPlayer(jsPlayer: JSObject, iPlayer: Any, player: Any?): Boolean {
        if (checkPlayer(iPlayer, player)) {
            super.attachPlayer(jsPlayer, iPlayer, player)
            this.iPlayer = iPlayer as IGenericPlayerApi
            if (iPlayer is GenericPlayerApi) {
                this.player = iPlayer
                this.player!!.setPlayerAdapterHandler(this)
            }
            return true
        }
        return false
    }

    override fun attachPlayerFromSmartLibSingleton() {
        LoggerManager.getInstance().printDebugLogs(TAG, "Attaching generic player to SmartLib singleton")
        CGenericPlayerEventListener.getInstance().addPlayerAdapter(this)
    }

    override fun checkPlayer(iPlayer: Any, player: Any?): Boolean {
        return iPlayer is IGenericPlayerApi || iPlayer is GenericPlayerApi
    }

    /**
     * Capabilities supplied by the player replace the default object entirely rather than merging
     * with it, so adTracking false appears only when the player supplies none or the cast yields
     * null.
     */
    override val capabilities: JSValue
        get() {
            val context = CoreEngine.getInstance().jsContext
            var capabilities = context.createJSObject()
            capabilities.setProperty("adTracking", context.createJSBoolean(false))
            capabilities =
                (if (iPlayer?.capabilities != null) QuickJSUtils.toJS(
                    context,
                    iPlayer?.capabilities
                ).cast(JSObject::class.java) ?: capabilities else capabilities)
            return capabilities
        }

    override val position: Double
        get() {
            var position = 0.0
            if (iPlayer != null) position = iPlayer!!.currentPosition
            return position
        }
    override val name: String
        get() {
            var name = "Generic"
            if (iPlayer != null && iPlayer!!.playerName != null) name = iPlayer!!.playerName!!
            return name
        }
    override val version: String
        get() {
            var version = "0"
            if (iPlayer != null && iPlayer!!.version != null) version = iPlayer!!.version!!
            return version
        }
    override val duration: Double
        get() = if (iPlayer != null) iPlayer!!.totalDuration else 0.0
    /**
     * With no player attached, bitrate is -1, position and duration are 0.0, name is Generic and
     * version is 0.
     */
    override val bitrate: Int
        get() = if (iPlayer != null) iPlayer!!.currentBitrate else -1

    override fun initSessionPlayerObjects() {}
    override fun releaseSessionPlayerObjects() {}

    /**
     * The player's back-reference is cleared before the fields, so once detached the player no
     * longer holds this adapter; super.detachPlayer runs last.
     */
    override fun detachPlayer() {
        if (player != null) {
            player!!.setPlayerAdapterHandler(null)
        }
        player = null
        iPlayer = null
        super.detachPlayer()
    }

    override fun detachPlayerFromSmartLibSingleton() {
        LoggerManager.getInstance().printDebugLogs(TAG, "Detaching generic player from SmartLib singleton")
        CGenericPlayerEventListener.getInstance().removePlayerAdapter(this)
    }

    companion object {
        private const val TAG = "BpkGenericPlayerAdapter"
    }
}
