/*
 * Builds a diversity handler and attaches it to the core singleton as "DiversityPluginManager".
 * Construction captures the context, engine and singleton; init attaches once per loaded state,
 * and release only clears that flag, so a later init attaches again.
 */
package tv.zenmetor.smartlib.plugins.diversity

import android.content.Context

import java.util.Objects

import tv.zenmetor.smartlib.engine.CoreEngine
import tv.zenmetor.smartlib.engine.CoreSingleton
import tv.zenmetor.smartlib.engine.manager.LoggerManager

class DiversityPlugin {

    companion object {
        private const val TAG = "BpkDiversityPlugin"
    }

    private val appContext: Context
    private val coreSingleton: CoreSingleton
    private val engine: CoreEngine

    private var loaded: Boolean = false

    constructor(context: Context, engine: CoreEngine) {
        // Falls back to the given context when applicationContext is null.
        this.appContext = context.applicationContext ?: context
        this.engine = engine
        this.coreSingleton = engine.getCoreSingleton()
        engine.getJSContext()
    }

    fun init() {
        // Repeated init calls do nothing while loaded, so no second handler is attached.
        if (!loaded) {
            try {
                val handler = DiversityHandler(Objects.requireNonNull(appContext), engine).createJSObject()
                coreSingleton.attachHandler("DiversityPluginManager", handler)

                loaded = true
                LoggerManager.getInstance().printDebugLogs(TAG, "Diversity plugin loaded")
            } catch (e: Exception) {
                LoggerManager.getInstance().printDebugLogs(TAG, "Diversity plugin not loaded (${e.cause})")
            }
        }
    }

    fun release() {
        if (loaded) {
            loaded = false
        }
    }
}
