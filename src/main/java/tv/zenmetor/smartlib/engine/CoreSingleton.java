/*
 * Gives lazily created, cached access to JavaScript singleton objects reached by name from the
 * engine's global object, and passes Java handlers to them. getSingleton reads the global property
 * with the given name and calls its getInstance() with no arguments. It then stores the result, so
 * later calls return the same JSObject. attachHandler and initSingleton both resolve through
 * getSingleton, so whichever runs first for a name creates the instance.
 */
package tv.zenmetor.smartlib.engine;

import com.hippo.quickjs.android.JSFunction;
import com.hippo.quickjs.android.JSObject;
import com.hippo.quickjs.android.JSValue;

import java.util.HashMap;
import java.util.Objects;

import tv.zenmetor.motorjs.QuickJSUtils;

public final class CoreSingleton {
    public final JSObject globalObject;
    /**
     * Keyed by global property name; entries are only ever added, so after the first successful
     * lookup a name always maps to the same instance.
     */
    public final HashMap<String, JSObject> singletons;

    public CoreSingleton(JSObject globalObject) {
        this.globalObject = Objects.requireNonNull(globalObject);
        this.singletons = new HashMap<>();
    }

    public final void attachHandler(String singletonName, Object... handlers) {
        Objects.requireNonNull(singletonName);
        Objects.requireNonNull(handlers);
        JSObject singleton = getSingleton(singletonName);
        // The JS attachHandler runs with the singleton as `this`, receiving the converted handlers
        // as positional arguments in the order given.
        singleton.getProperty("attachHandler").cast(JSFunction.class)
                .invoke(singleton, QuickJSUtils.toJSValueArray(handlers));
    }

    public final JSObject getSingleton(String singletonName) {
        Objects.requireNonNull(singletonName);
        JSObject instance = singletons.get(singletonName);
        // On a miss, a name such as "OMSDKManager" reads the global OMSDKManager and calls
        // OMSDKManager.getInstance() with that object as `this`.
        if (instance == null) {
            JSObject singletonClass = globalObject
                    .getProperty(singletonName)
                    .cast(JSObject.class);
            instance = singletonClass
                    .getProperty("getInstance")
                    .cast(JSFunction.class)
                    .invoke(singletonClass, new JSValue[0])
                    .cast(JSObject.class);
            singletons.put(singletonName, instance);
        }
        Objects.requireNonNull(instance);
        return instance;
    }

    public final void initSingleton(String singletonName, Object... initHandlers) {
        Objects.requireNonNull(singletonName);
        Objects.requireNonNull(initHandlers);
        JSObject singleton = getSingleton(singletonName);
        // Like attachHandler, but calls the singleton's JS init method with the handlers as its
        // arguments.
        singleton.getProperty("init").cast(JSFunction.class)
                .invoke(singleton, QuickJSUtils.toJSValueArray(initHandlers));
    }
}
