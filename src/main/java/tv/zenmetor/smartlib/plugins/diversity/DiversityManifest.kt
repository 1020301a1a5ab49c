/*
 * Holds an ordered list of pathways and converts it three ways: into a JS array of plain objects
 * in the CoreEngine singleton's context, out of a JS object whose pathways property is an array,
 * and into the Diversity library's SteeringManifest built by reflection. Each Pathway carries id,
 * baseUri, priority and businessWeight, and its own toJS, toJava and fromJS do the same work for a
 * single element. Both Java conversions catch every exception and return null instead, so callers
 * must check for null.
 */
package tv.zenmetor.smartlib.plugins.diversity

import com.hippo.quickjs.android.JSArray
import com.hippo.quickjs.android.JSContext
import com.hippo.quickjs.android.JSNumber
import com.hippo.quickjs.android.JSObject
import com.hippo.quickjs.android.JSString
import com.hippo.quickjs.android.JSValue
import tv.zenmetor.smartlib.engine.CoreEngine

class DiversityManifest {
    val pathways: ArrayList<Pathway> = ArrayList<Pathway>()

    fun toJS(): JSValue {
        val jsContext: JSContext = CoreEngine.instance.getJSContext()
        // Pathways are stored by index, so the JS array keeps list order; an empty list yields an
        // empty array.
        val manifest = jsContext.createJSArray()

        val size = pathways.size
        for (i in 0..<size) {
            val p = pathways.get(i)

            val pathway = jsContext.createJSObject()
            pathway.setProperty("id", jsContext.createJSString(p.id))
            pathway.setProperty("baseUri", jsContext.createJSString(p.baseUri))
            pathway.setProperty("priority", jsContext.createJSNumber(p.priority))
            pathway.setProperty(
                "businessWeight",
                jsContext.createJSNumber(p.businessWeight)
            )
            manifest.setProperty(i, pathway)
        }

        return manifest
    }

    fun toJava(): Any? {
        try {
            val manifest = ArrayList<Any>()

            val size = pathways.size
            for (i in 0..<size) {
                val p = pathways.get(i)
                // The !! turns a failed pathway conversion (null) into an exception, which the
                // catch below turns into a null result for the whole manifest.
                manifest.add(p.toJava()!!)
            }

            val SteeringManifest =
                Class.forName("tv.zenmetor.diversity.model.SteeringManifest")
            // SteeringManifest must declare a constructor taking exactly java.util.ArrayList; a
            // constructor declared with List would not be found.
            val SteeringManifest_constructor =
                SteeringManifest.getDeclaredConstructor(java.util.ArrayList::class.java)
            return SteeringManifest_constructor.newInstance(manifest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * The list's own toString formats each Pathway, e.g. one pathway gives
     * "DiversityManifest[[Pathway{id=a, baseUri=u, priority=1, businessWeight=0.5}]]".
     */
    override fun toString(): String {
        return "DiversityManifest[" + pathways + "]"
    }

    class Pathway {
        var id: String? = null
        var baseUri: String? = null
        var priority: Int = 0
        var businessWeight: Double = 0.0

        fun toJS(): JSValue {
            val jsContext: JSContext = CoreEngine.instance.getJSContext()
            val pathway = jsContext.createJSObject()
            pathway.setProperty("id", jsContext.createJSString(id))
            pathway.setProperty("baseUri", jsContext.createJSString(baseUri))
            pathway.setProperty("priority", jsContext.createJSNumber(priority))
            pathway.setProperty("businessWeight", jsContext.createJSNumber(businessWeight))
            return pathway
        }

        fun toJava(): Any? {
            try {
                val Pathway =
                    Class.forName("tv.zenmetor.diversity.model.SteeringManifest\$Pathway")
                val Pathway_constructor =
                    Pathway.getDeclaredConstructor()
                // The library's Pathway needs a no-argument constructor. getDeclaredField finds
                // only fields declared on that class itself, and setAccessible is never called, so
                // each field must already be accessible; any failure makes toJava return null.
                val p = Pathway_constructor.newInstance()
                Pathway.getDeclaredField("id")
                    .set(p, id)
                Pathway.getDeclaredField("baseUri")
                    .set(p, baseUri)
                // priority and businessWeight are boxed here, so the target fields must be int or
                // Integer and double or Double.
                Pathway.getDeclaredField("priority")
                    .set(p, priority)
                Pathway.getDeclaredField("businessWeight")
                    .set(p, businessWeight)

                return p
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        override fun toString(): String {
            return ("Pathway{"
                    + "id=" + id
                    + ", baseUri=" + baseUri
                    + ", priority=" + priority
                    + ", businessWeight=" + businessWeight
                    + "}")
        }

        companion object {
            fun fromJS(pathway: JSValue): Pathway {
                val p = Pathway()

                // Each property is cast to the JS type its Kotlin field expects: strings for id
                // and baseUri, numbers for priority and businessWeight.
                val obj = pathway.cast(JSObject::class.java)
                p.id =
                    obj.getProperty("id").cast(JSString::class.java)
                        .getString()
                p.baseUri =
                    obj.getProperty("baseUri").cast(JSString::class.java)
                        .getString()
                p.priority =
                    obj.getProperty("priority").cast(JSNumber::class.java)
                        .getInt()
                p.businessWeight =
                    obj.getProperty("businessWeight").cast(JSNumber::class.java)
                        .getDouble()

                return p
            }
        }
    }

    companion object {
        fun fromJS(manifest: JSValue): DiversityManifest {
            val d = DiversityManifest()

            // Expects a wrapper object with a pathways property; its elements are cast to objects
            // and appended in array order.
            val obj: JSObject = manifest.cast(JSObject::class.java)
            val pathways = obj.getProperty("pathways").cast(JSArray::class.java)

            val length = pathways.getLength()
            for (i in 0..<length) {
                val pathway = pathways.getProperty(i).cast(JSObject::class.java)
                d.pathways.add(Pathway.fromJS(pathway))
            }

            return d
        }
    }
}
