package tv.zenmetor.smartlib.plugins.omsdk;

import android.content.Context;

import com.hippo.quickjs.android.JSObject;

import java.lang.reflect.Method;

import tv.zenmetor.motorjs.JSContext;
import tv.zenmetor.smartlib.engine.CoreEngine;
import tv.zenmetor.smartlib.engine.CoreSingleton;
import tv.zenmetor.smartlib.engine.manager.LoggerManager;

public class OMSDKPlugin {

    public final Context context;
    public final JSContext jsContext;
    public final CoreSingleton coreSingleton;
    public boolean loaded = false;
    public Object handler;

    /**
     * Constructor of the OMSDK Plugin
     *
     * @param context The context of the app.
     * @param engine  The CoreEngine instance.
     */
    public OMSDKPlugin(Context context, CoreEngine engine) {
        // Prefers the application context so the plugin does not keep a shorter-lived one.
        this.context = (context.getApplicationContext() != null) ? context.getApplicationContext() : context;
        this.coreSingleton = engine.getCoreSingleton();
        this.jsContext = engine.getJSContext();
    }

    /**
     * Activate the OM SDK.
     */
    public void activate() {
        // Does nothing until init succeeds. getDeclaredMethod needs activate(Context) declared on
        // the handler class itself.
        if (loaded) {
            try {
                Method method = handler.getClass().getDeclaredMethod("activate", Context.class);
                method.invoke(handler, context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Init the OM SDK. This will allow native to communicate with JS.
     * It should be called first to activate the OM SDK.
     */
    public void init() {
        if (!loaded) {
            try {
                // OMSDKHandler is reached only by reflection, so a build without it just logs here
                // and stays unloaded.
                Class<?> handlerClass = Class.forName("tv.zenmetor.smartlib.plugins.omsdk.OMSDKHandler");
                handler = handlerClass.getConstructor(Context.class, JSContext.class).newInstance(context, jsContext);
                Method method = handler.getClass().getDeclaredMethod("createJSObject");
                JSObject handlerJSObj = (JSObject) method.invoke(handler);
                coreSingleton.attachHandler("OMSDKManager", handlerJSObj);
                // Set only after the handler is attached to the JS OMSDKManager, so a failed init
                // can be retried.
                loaded = true;
                LoggerManager.getInstance().printDebugLogs("BpkOMSDKMgr", "OM SDK loaded");
            } catch (Exception e) {
                LoggerManager.getInstance().printDebugLogs("BpkOMSDKMgr", "OM SDK not loaded (" + e.getCause() + ")");
            }
        }
    }

    /**
     * Release the OM SDK.
     */
    public void release() {
        if (loaded) {
            // Only the flag is cleared. A later init builds and attaches a new handler.
            loaded = false;
        }
    }
}
