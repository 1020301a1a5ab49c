/*
 * Binds a player-supplied IGenericSimidControllerApi to the JavaScript adapter, so the player
 * passes SIMID messages in itself rather than through a WebView. When the controller extends
 * GenericSimidControllerApi, it gets a back-reference to this adapter, and its onMessageReceived
 * and onMessageSent calls then reach the engine. Detaching clears that link before the base class
 * drops the JS object.
 */
package tv.zenmetor.smartlib.ad.simid

import com.hippo.quickjs.android.JSObject

class GenericSimidControllerAdapter : SimidControllerAdapterHandler() {
    companion object {
        private const val NAME = "Generic"
    }

    private var simidControllerApi: IGenericSimidControllerApi? = null
    private var genericSimidControllerApi: GenericSimidControllerApi? = null

    override fun attachSimidController(
        jsObject: JSObject,
        simidController: Any,
        origin: String?,
    ): Boolean {
        if (checkSimidController(simidController)) {
            super.attachSimidController(jsObject, simidController, origin)
            simidControllerApi = simidController as IGenericSimidControllerApi
            simidControllerApi?.let {
                if (it is GenericSimidControllerApi) {
                    genericSimidControllerApi = it
                    // Without this link the controller's message calls only log an implementation
                    // error.
                    it.simidControllerAdapterHandler = this
                }
            }
            return true
        }

        return false
    }

    override fun checkSimidController(simidController: Any): Boolean =
        simidController is IGenericSimidControllerApi || simidController is GenericSimidControllerApi

    override fun detachSimidController() {
        genericSimidControllerApi?.simidControllerAdapterHandler = null
        genericSimidControllerApi = null
        simidControllerApi = null
        super.detachSimidController()
    }

    /**
     * Reported to script through the getName callback; falls back to "Generic" when the controller
     * gives a null name.
     */
    override fun getName(): String = simidControllerApi?.simidControllerName ?: NAME
}
