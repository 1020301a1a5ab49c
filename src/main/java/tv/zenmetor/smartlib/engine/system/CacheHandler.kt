/*
 * Gives scripts a string key-value cache, held in memory and persisted in private
 * SharedPreferences. The constructor preloads the stored strings. set and delete update both the
 * map and the preferences, get reads the map first and falls back to the preferences, and keys
 * lists the map only.
 */
package tv.zenmetor.smartlib.engine.system

import android.content.Context
import android.content.SharedPreferences

import com.hippo.quickjs.android.JSObject
import com.hippo.quickjs.android.JSValue
import com.hippo.quickjs.android.JavaMethod

import tv.zenmetor.motorjs.JSContext
import tv.zenmetor.motorjs.QuickJSUtils
import tv.zenmetor.smartlib.engine.manager.LoggerManager

class CacheHandler(context: Context, private val jsContext: JSContext) {

    private val sharedPreferences: SharedPreferences

    /**
     * Never holds a null value here, so a missing key is what get treats as absent.
     */
    private val cacheMap = HashMap<String, String?>()

    init {
        sharedPreferences = context.getSharedPreferences("smartlib-cache-handler", Context.MODE_PRIVATE)
        LoggerManager.instance.printDebugLogs("BpkCacheHandler","Init cache handler...")
        val sharedPreferencesMap = sharedPreferences.all
        // Only String entries are loaded. Values of other types in the same preferences file stay
        // out of the map and out of keys.
        for ((key, value) in sharedPreferencesMap) {
            if (value is String) {
                cacheMap[key] = value
            }
        }
    }

    fun createJSObject(): JSObject {
        val handlerJSObject = jsContext.createJSObject()

        try {
            // All four bindings share one try, so a missing method stops the registrations after
            // it.
            handlerJSObject.setProperty("set", jsContext.createJSFunction(
                this, JavaMethod.create(Void::class.java, CacheHandler::class.java.getMethod("set", String::class.java, String::class.java))
            ))
            handlerJSObject.setProperty("get", jsContext.createJSFunction(
                this, JavaMethod.create(JSValue::class.java, CacheHandler::class.java.getMethod("get", String::class.java))
            ))
            handlerJSObject.setProperty("delete", jsContext.createJSFunction(
                this, JavaMethod.create(Void::class.java, CacheHandler::class.java.getMethod("delete", String::class.java))
            ))
            handlerJSObject.setProperty("keys", jsContext.createJSFunction(
                this, JavaMethod.create(JSValue::class.java, CacheHandler::class.java.getMethod("keys"))
            ))
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        }
        return handlerJSObject
    }

    operator fun set(id: String, payload: String) {
        cacheMap[id] = payload

        // apply writes asynchronously, but the map is updated at once, so a get right after set
        // returns the new value.
        sharedPreferences.edit().apply {
            putString(id, payload)
        }.apply()
    }

    /**
     * Returns a JS string, or undefined when neither store has the key. For example, after
     * set("k","v") it returns "v" from the map, and after delete("k") it returns undefined.
     */
    operator fun get(id: String): JSValue {
        val data = cacheMap[id]
        if (data != null) {
            return jsContext.createJSString(data)
        } else {
            val cachedData = sharedPreferences.getString(id, null)
            if (cachedData != null) {
                // A hit found only in the preferences is copied into the map, so later reads and
                // keys include it.
                cacheMap[id] = cachedData
                return jsContext.createJSString(cachedData)
            }
        }
        return jsContext.createJSUndefined()
    }

    fun delete(id: String) {
        cacheMap.remove(id)

        sharedPreferences.edit().apply {
            remove(id)
        }.apply()
    }

    fun keys(): JSValue {
        // Copies the keys into a new list, so the JS array is a snapshot that later changes do not
        // affect.
        return QuickJSUtils.toJS(jsContext, ArrayList(cacheMap.keys))
    }
}
