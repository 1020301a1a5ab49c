/*
 * Exposes logging to JavaScript as an object whose only property, log, is bound by reflection to
 * this handler's log method. Each call either goes to the LoggerManager's redirect listener as one
 * formatted line, or, when no listener is set, to Android Logcat at the matching priority. Numeric
 * levels 0 to 4 map to verbose, debug, info, warn and error.
 */
package tv.zenmetor.smartlib.engine.system;

import android.annotation.SuppressLint;
import android.util.Log;

import com.hippo.quickjs.android.JSObject;
import com.hippo.quickjs.android.JSValue;
import com.hippo.quickjs.android.JavaMethod;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import tv.zenmetor.motorjs.JSContext;
import tv.zenmetor.smartlib.engine.manager.LoggerManager;

/**
 * Create JSObject for logger related functions.
 */
public final class LoggerHandler {

    public final LoggerManager loggerManager;

    public LoggerHandler(LoggerManager loggerManager) {
        this.loggerManager = Objects.requireNonNull(loggerManager);
    }

    public final JSObject createJSObject(JSContext jsContext) {
        Objects.requireNonNull(jsContext);

        // Built fresh on each call, so each returned object carries its own log binding to this
        // handler.
        JSObject nativeLoggerJSObj = jsContext.createJSObject();

        try {
            // The reflected signature must match log exactly; if the lookup throws, the error is
            // printed and the object is returned without a log property.
            nativeLoggerJSObj.setProperty(
                    "log",
                    jsContext.createJSFunction(
                            this, JavaMethod.create(
                                    Void.class,
                                    LoggerHandler.class.getMethod(
                                            "log",
                                            int.class,
                                            String.class,
                                            String.class,
                                            JSValue.class
                                    )
                            )
                    ));
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        Objects.requireNonNull(nativeLoggerJSObj);

        return nativeLoggerJSObj;
    }

    public final void log(int level, String tag, String msg, JSValue jsValue) {
        Objects.requireNonNull(tag);
        Objects.requireNonNull(msg);

        // A listener takes priority: when one is set, nothing is written to Logcat.
        if (loggerManager.getRedirectListener() != null) {
            // Prepare log
            String log = "";
            @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS"); // Year(y), Month(M), Day(d), Hour(H), Min(m), Sec(s), Milli(S)
            Date date = new Date();
            log += dateFormat.format(date) + " ";
            // The process id and thread id are joined by a dash; e.g. level 2, tag "Core", msg
            // "ready", pid 1234, thread 5 gives "<timestamp> 1234-5 I/Core: ready".
            log += android.os.Process.myPid() + "-" + Thread.currentThread().getId();
            log += switch (level) {
                case 0 -> " V/";
                case 1 -> " D/";
                case 2 -> " I/";
                case 3 -> " W/";
                case 4 -> " E/";
                // A level outside 0..4 adds only a space, so the tag follows with no letter and
                // slash.
                default -> " ";
            };
            log += tag + ": " + msg;

            // Redirect log
            LoggerManager.LogRedirectListener logRedirectListener = loggerManager.getRedirectListener();
            if (logRedirectListener != null) {
                logRedirectListener.onLog(log);
            }

        } else {
            // Levels outside 0..4 match no case, so nothing is logged on this path.
            switch (level) {
                case 0 -> Log.v(tag, msg);
                case 1 -> Log.d(tag, msg);
                case 2 -> Log.i(tag, msg);
                case 3 -> Log.w(tag, msg);
                case 4 -> Log.e(tag, msg);
            }
        }
    }
}
