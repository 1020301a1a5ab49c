/*
 * A process-wide singleton that passes player session events to every registered
 * GenericPlayerAdapter and reports playback state from the first adapter registered. Adapters add
 * and remove themselves, and each event method holds the list's lock while it notifies every
 * adapter in registration order.
 */
package tv.zenmetor.smartlib.player

import java.util.ArrayList

open class CGenericPlayerEventListener
{
    companion object
    {
        // Created eagerly with the class, so getInstance always returns this one object.
        private val instance: CGenericPlayerEventListener = CGenericPlayerEventListener()
        @JvmStatic
        @Synchronized
        fun getInstance(): CGenericPlayerEventListener = instance
    }

    private val playerAdapters: ArrayList<GenericPlayerAdapter> = ArrayList()
    // These reads use only the first adapter and do not take the list lock; with no adapters each
    // property is false.
    val isBuffering: Boolean
        get() = playerAdapters.size > 0 && playerAdapters.first().isBuffering
    val isPlaying: Boolean
        get() = playerAdapters.size > 0 && playerAdapters.first().isPlaying
    val isStarted: Boolean
        get() = playerAdapters.size > 0 && playerAdapters.first().isStarted

    // contains compares with equals, so registering an adapter twice still delivers each event to
    // it once.
    fun addPlayerAdapter(adapter: GenericPlayerAdapter)
    {
        synchronized(playerAdapters)
        {
            if (!playerAdapters.contains(adapter))
                playerAdapters.add(adapter)
        }
    }

    fun onLayerSwitch(layer: Int)
    {
        synchronized(playerAdapters) { for (adapter in playerAdapters) adapter.notifyLayerSwitch(layer) }
    }

    fun onSeek(startPosition: Long, stopPosition: Long)
    {
        synchronized(playerAdapters) { for (adapter in playerAdapters) adapter.notifySeek(startPosition, stopPosition) }
    }

    fun onSessionPause()
    {
        synchronized(playerAdapters) { for (adapter in playerAdapters) adapter.notifyPause() }
    }

    fun onSessionResume()
    {
        synchronized(playerAdapters) { for (adapter in playerAdapters) adapter.notifyResume() }
    }

    fun onSessionStart()
    {
        // Session start reaches adapters as the first-image notification.
        synchronized(playerAdapters) { for (adapter in playerAdapters) adapter.notifyFirstImage() }
    }

    fun onStallEnd(withSeek: Boolean)
    {
        synchronized(playerAdapters) { for (adapter in playerAdapters) adapter.notifyStallEnd(withSeek) }
    }

    fun onStallStart()
    {
        synchronized(playerAdapters) { for (adapter in playerAdapters) adapter.notifyStallStart() }
    }

    fun removePlayerAdapter(adapter: GenericPlayerAdapter)
    {
        synchronized(playerAdapters) { playerAdapters.remove(adapter) }
    }
}
