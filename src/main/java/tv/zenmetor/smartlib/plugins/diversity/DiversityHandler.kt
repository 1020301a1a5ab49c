/*
 * Connects the optional Diversity library to the JavaScript engine. Construction fails with one of
 * the declared exceptions when the library class or its static getVersion method cannot be
 * reached, and otherwise logs the version. After that, createJSObject exposes this instance's init
 * and release methods to scripts as one JS object.
 */
package tv.zenmetor.smartlib.plugins.diversity

import android.content.Context
import com.hippo.quickjs.android.JSObject
import com.hippo.quickjs.android.JavaMethod
import java.lang.reflect.InvocationTargetException
import tv.zenmetor.motorjs.JSContext
import tv.zenmetor.smartlib.engine.CoreEngine
import tv.zenmetor.smartlib.engine.manager.LoggerManager

class DiversityHandler @Throws(
    ClassNotFoundException::class,
    IllegalAccessException::class,
    NoSuchMethodException::class,
    InvocationTargetException::class
) constructor(context: Context, coreEngine: CoreEngine) {
    /**
     * Taken from the engine once at construction; every object and function built by
     * createJSObject belongs to this context.
     */
    val jsContext: JSContext

    init {
        coreEngine.coreSingleton
        this.jsContext = coreEngine.getJSContext()
        LoggerManager.instance
            .printInfoLogs("BpkDiversityHandler", "Init Diversity...")
        // The Diversity library is optional and is only reached by reflection
        val DiversityClass = Class.forName("tv.zenmetor.diversity.Diversity")
        val getVersion = DiversityClass.getMethod("getVersion")
        // A null receiver works only because getVersion is invoked as a static method.
        val version = getVersion.invoke(null)
        LoggerManager.instance.printInfoLogs("BpkDiversityHandler", "Version: $version")
    }

    fun createJSObject(): JSObject {
        val handler = jsContext.createJSObject()

        try {
            handler.setProperty(
                "init", jsContext.createJSFunction(
                    this, JavaMethod.create(
                        Void::class.java,
                        DiversityHandler::class.java.getMethod("init")
                    )
                )
            )
            handler.setProperty(
                "release",
                jsContext.createJSFunction(
                    this, JavaMethod.create(
                        Void::class.java,
                        DiversityHandler::class.java.getMethod("release")
                    )
                )
            )
            return handler
        } catch (e: Exception) {
            e.printStackTrace()
            return handler
        }
    }

    fun init() {
    }

    fun release() {
    }

    companion object
}
