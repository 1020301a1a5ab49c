/*
 * Bridges an ExoPlayer to the engine's player-adapter base class by turning Media3 callbacks into
 * engine notifications. The inner PlayerListener routes playback-state and play-when-ready changes
 * through onPlayerStateChangedEvent into onPlayerReadyState. That method reports loading, first
 * image, stalls, pause and resume. On the first ready state it attaches the shared
 * Media3StateManager, which then calls back onUpdatePlayerPosition and onSeek. Media-source
 * callbacks record bitrate switches, the first requested and completed load URLs, and load errors.
 * initSessionPlayerObjects resets the per-session flags and metrics.
 */
package tv.zenmetor.smartlib.player

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaLibraryInfo
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener

import com.hippo.quickjs.android.JSContext
import com.hippo.quickjs.android.JSObject
import com.hippo.quickjs.android.JSValue

import java.io.IOException

import tv.zenmetor.smartlib.SmartLib
import tv.zenmetor.smartlib.engine.CoreEngine
import tv.zenmetor.smartlib.engine.manager.LoggerManager
import tv.zenmetor.smartlib.engine.player.PlayerAdapterHandler

class Media3Adapter : PlayerAdapterHandler(), Media3StateManager.IListener, MediaSourceEventListener {

    companion object {
        private const val TAG : String = "BpkMedia3Adapter"
    }

    private val name: String = "Media3"

    /**
     * Set only by attachPlayerOnSameThread and cleared by detachPlayerOnSameThread; every use goes
     * through a null check, so callbacks arriving after detach do nothing.
     */
    private var player: ExoPlayer? = null
    private var playerListener: PlayerListener? = null

    // Player variables
    private var position: Double = 0.0
    private var duration: Double = 0.0
    private var bitrate: Int = 0
    private var volume: Double = 0.0
    private var started: Boolean = false // started : first "ready state"
    private var loading: Boolean = false // loading : first "buffering state"
    /**
     * Each of these flags lets only the first load-started or load-completed event of a session
     * publish its URL; initSessionPlayerObjects clears them.
     */
    private var requestedURLReceived: Boolean = false
    private var redirectedURLReceived: Boolean = false

    // Listeners
    private val period = Timeline.Period()
    /**
     * Receives every metadata batch forwarded from PlayerListener.onMetadata, with this adapter as
     * the target of any DASH callback events.
     */
    private val eventListener = Media3EventListener(this)

    // State
    private var previousPlayWhenReady : Boolean = false
    /**
     * Last state seen by onPlayerReadyState; STATE_IDLE together with started == false marks the
     * next READY as the first one.
     */
    private var previousPlaybackState : Int = 0





/**
 * Reads the VERSION constant reflectively from MediaLibraryInfo, falling back to a fixed string if
 * the field cannot be read.
 */
override fun getVersion(): String {
    var version : String

    try{
        // Access version from Media3 MediaLibraryInfo class.
        version = MediaLibraryInfo::class.java.getField("VERSION").get(MediaLibraryInfo::class.java) as String
    }catch(e: Exception){
        e.printStackTrace()
        // Set default version value
        version = "1.3.1"
    }

    return version
}

/**
 * Builds a new object in the engine's shared JS context on each call, advertising ad-tracking
 * support.
 */
override fun getCapabilities(): JSValue {

    val jsContext: JSContext = CoreEngine.getInstance().jsContext
    val capabilitiesObject = jsContext.createJSObject()

    capabilitiesObject.setProperty("adTracking", jsContext.createJSBoolean(true))
    return capabilitiesObject

}

override fun getName(): String{
    return name
}

override fun getPosition() : Double{
    return position
}

fun setPosition(position: Double) {
    this.position = position
}

override fun getBitrate() : Int{
    return bitrate //  Available bitrate in kbps
}

fun setBitrate(bitrate: Int) {
    this.bitrate = bitrate
}

override fun getDuration() : Double{
    return duration
}

fun setDuration(duration: Double) {
    this.duration = duration
}

override fun getVolume() : Double{
    return volume
}

fun setVolume(volume: Double) {
    this.volume = volume
}

/**
 * Delegates to the base class only when checkPlayer accepts the object, and otherwise returns
 * false without touching any state.
 */
override fun attachPlayer(adapter: JSObject, player: Any, activity: Any?): Boolean {
    return if (checkPlayer(player, activity)) {
        super.attachPlayer(adapter, player, activity)
        true
    } else {
        false
    }
}

override fun attachPlayerOnSameThread(player: Any, activity: Any?) {
    super.attachPlayerOnSameThread(player, activity)
    // The cast throws ClassCastException for anything other than an ExoPlayer.
    this.player = player as ExoPlayer

    this.playerListener = PlayerListener().also {
        this.player?.addListener(it)

        // Get initial volume value
        this.player?.let {
            it.volume.let { volume ->
                this.setVolume( volume.toDouble())
            }
        }
    }
}

override fun detachPlayer() {
    // Stops the shared state manager's polling before the base class detaches.
    Media3StateManager.getInstance().release()
    super.detachPlayer()
}

override fun detachPlayerOnSameThread() {
    // The listener is removed before the reference is dropped, so the old player no longer calls
    // into this adapter.
    this.player?.let {
        this.playerListener?.let { playerListener ->
            it.removeListener(playerListener)
        }
    }
    this.playerListener = null
    this.player = null

    super.detachPlayerOnSameThread()
}

override fun releaseSessionPlayerObjects() {
    Media3StateManager.getInstance().release()
}

override fun initSessionPlayerObjects(){
    // Reset Player info variables to default(false) values
    this.loading = false
    this.started = false
    requestedURLReceived = false
    redirectedURLReceived = false

    // Metrics reset
    this.setBitrate( -1)
    this.setPosition( 0.0)
    this.setDuration( 0.0)

    // Variables alerts
    this.previousPlayWhenReady = false
    // Together with started = false, this re-arms the first-ready branch in onPlayerReadyState.
    this.previousPlaybackState = Player.STATE_IDLE
}

override fun checkPlayer(player: Any, activity: Any?): Boolean {
    return player is ExoPlayer
}

/* Get the duration from ExoPlayer
 * value as ms
 * value for LIVE set to 0
 */
private fun getPlayerDuration(): Long {
    // The comparison is true only when a player is attached and its item is not live, so a null
    // player or a live item yields 0; an unknown duration (C.TIME_UNSET) is returned unchanged.
    return if(this.player?.isCurrentMediaItemLive == false){
        player?.duration ?: 0
    }else{
        0
    }
}

/**
 * The first call after a session reset starts position polling, publishes the duration and first
 * image, and returns without reporting pause or resume. Later calls report a stall start on
 * BUFFERING and a stall end on READY after BUFFERING. They then report resume or pause from
 * playWhenReady and store the state for the next comparison.
 */
private fun onPlayerReadyState() {

    this.player?.let {

        if(this.started == false && this.previousPlaybackState == Player.STATE_IDLE){
            // This is the first ready state
            Media3StateManager.getInstance().attach(it, this)

            // Get and notify initial Duration
            getPlayerDuration().let { duration ->
                this.setDuration(duration.toDouble())
                this.notifyFirstImage()
            }

            // Stored as READY so that a later BUFFERING-to-READY cycle is compared against it.
            this.previousPlaybackState = Player.STATE_READY
            this.previousPlayWhenReady = true
            this.started = true
            return
        }

        val currentPlayWhenReady = it.playWhenReady
        val currentPlaybackState = it.playbackState

        when (currentPlaybackState) {
            Player.STATE_BUFFERING -> {
                this.notifyStallStart()
                // Makes the state manager re-check position at once against its expected position
                // instead of waiting for the next tick.
                Media3StateManager.getInstance().resync()
            }
            Player.STATE_READY -> if (this.previousPlaybackState == Player.STATE_BUFFERING) {
                // Reaching READY after buffering clears any earlier error status before the stall ends.
                this.setStatusCode( 200)
                this.setPlayerErrorCode( "")
                Media3StateManager.getInstance().resync()
                this.notifyStallEnd(currentPlayWhenReady)
            }
            else -> {
            }
        }

        // Reported on every call after the first ready, even if playWhenReady did not change.
        if (currentPlayWhenReady) {
            this.notifyResume()
        } else {
            this.notifyPause()
        }

        this.previousPlaybackState = currentPlaybackState
        this.previousPlayWhenReady = currentPlayWhenReady

    }

}

// Media3StateManager.IListener implementation

override fun onUpdatePlayerPosition(player: ExoPlayer, currentPosition: Long) {
    this.setPosition( currentPosition.toDouble()) // Updating local position value
}

override fun onSeek(    player: ExoPlayer,
                        previousPosition: Long,
                        currentPosition: Long) {
    notifySeek(previousPosition, currentPosition)
}

override fun onDownstreamFormatChanged(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        mediaLoadData: MediaLoadData
) {
    // Only video or default-type tracks, or a load carrying the given selection tag, update the
    // bitrate.
    if (mediaLoadData.trackType == C.TRACK_TYPE_VIDEO || mediaLoadData.trackType == C.TRACK_TYPE_DEFAULT || mediaLoadData.trackSelectionData as String? == "BpkTestTrackSelectionData") {
        val trackFormat = mediaLoadData.trackFormat
        if (trackFormat != null && trackFormat.bitrate != Format.NO_VALUE) {
            // Format bitrate is in bits per second, and integer division yields kbps: 2,500,000
            // becomes 2500, while anything under 1000 becomes 0.
            this.setBitrate( trackFormat.bitrate / 1000)

            notifyLayerSwitch((this.getBitrate()))

        }
    }
}

override fun onLoadStarted(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
) {
    // Only the first load started after analytics is initialized in a session is reported; later
    // loads leave the parameter alone.
    if (SmartLib.getInstance().isAnalyticsInitialized() && !requestedURLReceived) {
        requestedURLReceived = true

        LoggerManager.getInstance().printDebugLogs(TAG, "Requested URL: ${loadEventInfo.uri}")
        setCustomParameter("report.requestedURL", loadEventInfo.uri.toString())
    }
}

override fun onLoadCompleted(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
) {
    // The same once-per-session rule applies to the first completed load, whose URI is reported as
    // the redirected one.
    if (SmartLib.getInstance().isAnalyticsInitialized() && !redirectedURLReceived) {
        redirectedURLReceived = true

        LoggerManager.getInstance().printDebugLogs(TAG, "Resolved redirected URL: ${loadEventInfo.uri}")
        setCustomParameter("report.redirectedURL", loadEventInfo.uri.toString())
    }
}

override fun onLoadCanceled(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
) {
}

override fun onLoadError(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean
) {
    if (wasCanceled) {
        this.setStatusCode( 3003)
        // The error code is the exception's simple class name with every occurrence of Error and
        // Exception removed, so an IOException yields IO.
        val errorCode = error.javaClass.simpleName.replace(Regex("Error"), "").replace(Regex("Exception"), "")
        this.setPlayerErrorCode( errorCode)
        this.notifyPlayerError( 3003, errorCode)
    } else {
        this.setStatusCode( 200)
        this.setPlayerErrorCode( "")
    }
}

override fun onUpstreamDiscarded(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId, mediaLoadData: MediaLoadData) {
}

/**
 * Dispatches Media3 playback states; PlayerListener also re-runs it with the current state when
 * playWhenReady changes.
 */
fun onPlayerStateChangedEvent(playbackState: Int) {

    LoggerManager.getInstance().printDebugLogs(TAG, "Media3 state : ${playbackState}")
    when (playbackState) {
        Player.STATE_BUFFERING -> {
            LoggerManager.getInstance().printDebugLogs(TAG, "Media3 is buffering")
            // Before the first READY, buffering only counts toward the loading notification.
            if (started) {
                onPlayerReadyState()
            }
            // The loading flag makes notifyLoading fire once per session.
            if (!loading) {
                loading = true
                LoggerManager.getInstance().printDebugLogs(TAG, "Media3 is loading ")
                notifyLoading()
            }
        }
        Player.STATE_READY -> {
            LoggerManager.getInstance().printDebugLogs(TAG, "Media3 is ready")
            onPlayerReadyState()
        }
        Player.STATE_ENDED -> {
            LoggerManager.getInstance().printDebugLogs(TAG, "Media3 reached end of content")
        }
        Player.STATE_IDLE -> {
            LoggerManager.getInstance().printDebugLogs(TAG, "Media3 is idling")
            // Notify session stop
            notifyClose()
        }
        else -> {
            LoggerManager.getInstance().printErrorLogs(TAG, "ERROR : unknown playback state : ${playbackState}")
        }
    }

}

inner class PlayerListener : Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {
        onPlayerStateChangedEvent(playbackState)
    }

    override fun onVolumeChanged(volume: Float) {
        setVolume(volume.toDouble())
        notifyVolumeChanged(getVolume()) // Send to core the volume variable
    }

    override fun onPlayerError(error: PlaybackException) {
        LoggerManager.getInstance().printErrorLogs(TAG, "On player error : ${error}")
        // Records status 3002 and Media3's numeric error code as text, then notifies the engine
        // with the same pair.
        setStatusCode( 3002)
        val errorCode = error.errorCode.toString()
        setPlayerErrorCode(errorCode)
        notifyPlayerError(3002, errorCode)
    }

    override fun onMetadata(metadata: Metadata) {
        eventListener.onMetadata(metadata) // Call our handler with the received metadata
    }

    /**
     * Re-runs state handling with the current playback state, so pause and resume are reported
     * even when the playback state itself is unchanged.
     */
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, @Player.PlayWhenReadyChangeReason reason: Int) {
        player?.let {
            onPlayerStateChangedEvent(it.playbackState)
        }
    }
}

}
