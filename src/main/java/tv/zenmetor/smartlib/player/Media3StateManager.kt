/*
 * Polls an attached ExoPlayer every TIME_FREQUENCY milliseconds on the player's application looper
 * and reports each position to an IListener. It flags a seek when the position falls outside
 * SEEK_PRECISION of where steady playback was predicted to be. One shared instance comes from
 * getInstance. attach installs the player, listener and repeating task, resync forces an immediate
 * check, and release cancels the task and drops the references.
 */
package tv.zenmetor.smartlib.player

import android.os.Handler
import android.os.Looper

import androidx.media3.common.C
import androidx.media3.common.Timeline
import androidx.media3.exoplayer.ExoPlayer

import tv.zenmetor.smartlib.engine.manager.LoggerManager

/**
 * Simplified Media3 version of the StateManager
 * Will manage player state and check if there is a seek operation
 *
 */
class Media3StateManager {

    interface IListener {
        // Fires event every TIME_FREQUENCY milliseconds
        fun onUpdatePlayerPosition(player: ExoPlayer, playerPosition: Long)

        fun onSeek(player: ExoPlayer, previousPosition: Long, currentPosition: Long)
    }

    private var player: ExoPlayer? = null
    private var listener: IListener? = null
    private var period: Timeline.Period? = null
    /**
     * Predicted position for the next check; attach sets it to the current position, and every
     * check sets it TIME_FREQUENCY ahead.
     */
    private var lastPosition: Long = 0L
    /**
     * Wall-clock time of the last completed update, used by resync; attach resets it to 0, and the
     * immediate first run sets it.
     */
    private var lastUpdateTime: Long = 0L

    private var handler: Handler? = null
    private var updateTask: Runnable? = null

    /**
     * Returns the player current position.
     *
     * - Returns 0 when no player is attached.
     * - If player is playing live media without a certain window start time,
     *   the position will count since the stream beginning.
     *
     * @return Current position.
     */
    val position: Long
        get() {
            var pos = 0L
            this.player?.let { player ->
                pos = player.currentPosition
                // For dynamic items with a known window start, the position is shifted by
                // windowStartTimeMs (30,000 with a start of 1,000,000 gives 1,030,000). Otherwise
                // the period's offset within the window is subtracted, or the raw position is kept
                // when no period object exists.
                if (player.isCurrentMediaItemDynamic) {
                    player.currentTimeline.takeIf { !it.isEmpty }?.let { timeline ->
                        val windowStartTime = timeline.getWindow(player.currentMediaItemIndex, Timeline.Window()).windowStartTimeMs
                        pos = if (windowStartTime != C.TIME_UNSET) {
                            player.currentPosition + windowStartTime
                        } else {
                            period?.let {
                                player.currentPosition - timeline.getPeriod(player.currentPeriodIndex, it).positionInWindowMs
                            } ?: player.currentPosition
                        }
                    }
                }
            }
            return pos
        }




    /**
     * Does nothing when no player is attached; otherwise it removes the pending task so polling
     * stops, while the handler is kept until the next attach replaces it.
     */
    fun release() {
        this@Media3StateManager.player?.let {
            LoggerManager.getInstance().printDebugLogs(TAG, "Destroying player state manager")
            this.updateTask?.let { task ->
                this.handler?.removeCallbacks(task)
            }
            this.updateTask = null
            this.player = null
            this.listener = null
        }
    }

    /**
     * Resync player position with the listener
     */
    fun resync() {
        // Compensate for the time elapsed since the last update.
        lastPosition -= TIME_FREQUENCY
        // Subtracting TIME_FREQUENCY undoes the last check's prediction, and adding the elapsed
        // wall time predicts the present. A last reading of 10,000 is stored as 10,200; after 150
        // ms it becomes 10,150, so a seek is flagged outside 9,750 to 10,550.
        lastPosition += System.currentTimeMillis() - lastUpdateTime
        update()
    }

    private fun update() {
        synchronized(this@Media3StateManager) {
            if (this.player == null) {
                return
            }

            // Exceptions from the check are printed rather than propagated, so the repeating task
            // still reaches its postDelayed and keeps polling.
            try {
                this.checkSeek()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        this.lastUpdateTime = System.currentTimeMillis()
    }

    private fun checkSeek() {
        this@Media3StateManager.player?.let { player ->
            this@Media3StateManager.listener?.let {
                it.onUpdatePlayerPosition(player, this.position)

                // A seek is reported when the position differs from the prediction by more than
                // SEEK_PRECISION either way: a prediction of 5,200 and a reading of 6,000 give a
                // forward seek from 5,200 to 6,000.
                val beginning: Long = lastPosition

                beginning.let { start ->
                    if (this.position < start - SEEK_PRECISION || this.position > start + SEEK_PRECISION) {
                        it.onSeek(player, start, this.position)
                        if (this.position < start - SEEK_PRECISION) {
                            LoggerManager.getInstance().printDebugLogs(TAG, "backward seek...beginning : " + start + "....end : " + this.position)
                        } else if (this.position > start + SEEK_PRECISION) {
                            LoggerManager.getInstance().printDebugLogs(TAG, "forward seek...beginning : " + start + "....end : " + this.position)
                        }
                    }
                }

                lastPosition = this.position + TIME_FREQUENCY
            }
        }
    }

    /**
     * Replaces any previous player and listener, and removes a task left over from an earlier
     * attach before starting the new one, so only one polling loop runs.
     */
    fun attach(player: ExoPlayer, listener: IListener?) {
        this.player = player
        this.period = Timeline.Period()

        this.listener = listener

        // Init
        lastPosition = this.position
        lastUpdateTime = 0

        this.player?.let {
            this.updateTask?.let { task ->
                this.handler?.removeCallbacks(task)
            }
            // The player's application looper keeps every update on the thread from which
            // ExoPlayer expects its methods to be called.
            this.handler = Handler(it.applicationLooper ?: Looper.getMainLooper())

            updateTask = object : Runnable {
                override fun run() {
                    this@Media3StateManager.update()
                    this@Media3StateManager.handler?.postDelayed(this, TIME_FREQUENCY)
                }
            }

            listener?.onUpdatePlayerPosition(it, lastPosition)
            // The first update runs immediately and compares against the position just stored, so
            // it normally reports no seek; it then reschedules itself every TIME_FREQUENCY ms.
            updateTask?.run()
        }
    }

    companion object {
        private val TAG: String = "BpkStateManager"
        private val TIME_FREQUENCY: Long = 200
        private val SEEK_PRECISION: Long = 400

        private val singleInstance = Media3StateManager()
        /**
         * The instance is created eagerly with the companion, so every caller shares one manager
         * and its single attached player.
         */
        @Synchronized
        fun getInstance(): Media3StateManager {
            return singleInstance
        }
    }

}
