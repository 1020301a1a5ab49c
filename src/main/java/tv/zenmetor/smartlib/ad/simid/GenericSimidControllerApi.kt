package tv.zenmetor.smartlib.ad.simid

import tv.zenmetor.smartlib.engine.manager.LoggerManager

/*
 * To be called by the player to give simid messages to SmartLib.
 */
abstract class GenericSimidControllerApi : IGenericSimidControllerApi {
    companion object {
        private const val LOG_TAG = "BpkGenericSimidControllerApi"
    }

    var simidControllerAdapterHandler: SimidControllerAdapterHandler? = null

    /**
     * Must be called by the player with RECEIVED messages.
     */
    fun onMessageReceived(message: String) {
        simidControllerAdapterHandler?.onMessageReceived(message) ?: LoggerManager.instance
            .printErrorLogs(
                LOG_TAG,
                "Implementation error: session.attachSimidController(...) should be called prior to onMessageReceived. This event is called when a PostMessage is received."
            )
    }

    /**
     * Must be called by the player with SENT messages.
     */
    fun onMessageSent(message: String) {
        simidControllerAdapterHandler?.onMessageSent(message) ?: LoggerManager.instance
            .printErrorLogs(
                LOG_TAG,
                "Implementation error: session.attachSimidController(...) should be called prior to onMessageSent. This event is called when a PostMessage is sent."
            )
    }

}
