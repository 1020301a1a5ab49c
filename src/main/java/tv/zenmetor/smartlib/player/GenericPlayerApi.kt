package tv.zenmetor.smartlib.player

import tv.zenmetor.smartlib.engine.manager.LoggerManager
import tv.zenmetor.smartlib.engine.player.PlayerAdapterHandler

/**
 * Every notify call and setPlayerErrorCode forwards to the handler given to
 * setPlayerAdapterHandler. Until one is set, each call only logs an implementation error and is
 * otherwise dropped.
 */
abstract class GenericPlayerApi : IGenericPlayerApi {

    /**
     * Handler with interactions with the SmartLib and the SDK.
     */
    private var playerAdapterHandler: PlayerAdapterHandler? = null

    /**
     * This method must be called when the player starts.
     *
     * This event is called when the first image is displayed on the screen.
     * To detect when the image is displayed on the screen, use the callback of the player when provided.
     */
    fun notifyFirstImage() {
        playerAdapterHandler?.notifyFirstImage() ?: LoggerManager.instance.printErrorLogs(
            "BpkGenericPlayerApi",
            "Implementation error: session.attachPlayer(...) should be called prior to notifyFirstImage. This event is called when the first image is displayed."
        )
    }

    /**
     * This method must be called when layer switch are done.
     *
     * @param bitrateInKbps The obtained bitrate in kbps.
     */
    fun notifyLayerSwitch(bitrateInKbps: Int) {
        // The bitrate is forwarded unchecked, so 3000 means 3 Mbps and any range check happens
        // downstream.
        playerAdapterHandler?.notifyLayerSwitch(bitrateInKbps) ?: LoggerManager.instance.printErrorLogs(
            "BpkGenericPlayerApi",
            "Implementation error: session.attachPlayer(...) should be called prior to notifyLayerSwitch."
        )
    }

    /**
     * This method must be called when you want to pause the session.
     *
     * It can be called when the Player pauses. To detect this event, you can use the callback provided by the player.
     */
    fun notifyPause() {
        playerAdapterHandler?.notifyPause() ?: LoggerManager.instance.printErrorLogs(
            "BpkGenericPlayerApi",
            "Implementation error: session.attachPlayer(...) should be called prior to notifyPause."
        )
    }

    /**
     * This method must be called when the pre-caching is done (when the player starts buffer the first chunk).
     *
     * It can be called when the player starts to buffer chunks.
     * To detect this event, you can use the callback provided by the player when available.
     */
    fun notifyPrecacheEnded() {
        // The error is logged when no handler is set, and also whenever the forwarded call itself
        // evaluates to null.
        playerAdapterHandler?.notifyPrecacheEnded()
            ?: LoggerManager.instance.printErrorLogs(
                "BpkGenericPlayerApi",
                "Implementation error: session.attachPlayer should be called prior to onPrecachedEnded event. This event is called when the player starts buffering chunks."
            )
    }

    /**
     * This method must be called when you want to resume the session.
     *
     * It can be called when the Player resumes.
     * To detect this event, you can use the callback provided by the player.
     */
    fun notifyResume() {
        playerAdapterHandler?.notifyResume() ?: LoggerManager.instance.printErrorLogs(
            "BpkGenericPlayerApi",
            "Implementation error: session.attachPlayer(...) should be called prior to notifyResume."
        )
    }

    /**
     * This method must be called when the session seeks.
     *
     * It can be called when the user moves the head on the seek bar.
     * To detect this event, you can use the callback provided by the player.
     */
    fun notifySeek(currentPositionInMs: Long, seekPositionInMs: Long) {
        // Both positions are in milliseconds and are passed as given, even when they are equal.
        playerAdapterHandler?.notifySeek(currentPositionInMs, seekPositionInMs) ?: LoggerManager.instance.printErrorLogs(
            "BpkGenericPlayerApi",
            "Implementation error: session.attachPlayer(...) should be called prior to notifySeek."
        )
    }

    /**
     * This method must be called when the session restarts from a stall.
     *
     * It can be called at the end of a stall period.
     * To detect this event, you can use the callback provided by the player.
     */
    fun notifyStallEnd(wasRetry: Boolean) {
        playerAdapterHandler?.notifyStallEnd(wasRetry) ?: LoggerManager.instance.printErrorLogs(
            "BpkGenericPlayerApi",
            "Implementation error: session.attachPlayer(...) should be called prior to notifyStallEnd."
        )
    }

    /**
     * This method must be called when the session starts streaming and falls into a stall.
     *
     * It can be called at the start of a stall period.
     * To detect this event, you can use the callback provided by the player.
     */
    fun notifyStallStart() {
        playerAdapterHandler?.notifyStallStart() ?: LoggerManager.instance.printErrorLogs(
            "BpkGenericPlayerApi",
            "Implementation error: session.attachPlayer(...) should be called prior to notifyStallStart."
        )
    }

    /**
     * Sets the provided [PlayerAdapterHandler] to interact with SmartLib.
     *
     * @param handler SmartLib's [PlayerAdapterHandler]
     */
    fun setPlayerAdapterHandler(handler: PlayerAdapterHandler?) {
        // Passing null detaches the handler, and every later notify call then only logs.
        playerAdapterHandler = handler
    }

    /**
     * In case of Player Error, please set here the player error code as a string.
     *
     * This has to be called before stopStreamingSession.
     */
    fun setPlayerErrorCode(errorCode: String?) {
        // The code is forwarded as is, null included. Per the contract above it must arrive before
        // stopStreamingSession.
        playerAdapterHandler?.setPlayerErrorCode(errorCode) ?: LoggerManager.instance.printErrorLogs(
            "BpkGenericPlayerApi",
            "Implementation error: session.attachPlayer(...) should be called prior to setPlayerErrorCode. This has to be called before stopStreamingSession when the player error code as a string."
        )
    }

    companion object {
        private const val TAG = "BpkGenericPlayerApi"
    }
}
