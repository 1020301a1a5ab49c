/*
 * Keeps a registry that hands out integer ids for objects without holding them strongly. register
 * returns the existing id for an object already held or draws a new random one, and get maps an id
 * back to its object or null. Each entry is a weak reference tied to referenceQueue. clean runs at
 * the start of both calls and drops entries whose objects the garbage collector has cleared.
 */
package tv.zenmetor.smartlib.engine

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import java.util.Random

import tv.zenmetor.smartlib.engine.manager.LoggerManager

class CoreMemory private constructor() {
    /**
     * NativeReference keeps WeakReference's identity equality, so contains and remove match only
     * the exact reference object.
     */
    private val referenceSet = HashSet<NativeReference<*>>()
    private val referenceQueue = ReferenceQueue<Any?>()

    fun clean() {
        var reference: Any?

        while ((this.referenceQueue.poll().also { reference = it }) != null) {
            val nativeReference = reference
            if (nativeReference is NativeReference<*>) {
                if (referenceSet.contains(nativeReference)) {
                    LoggerManager.getInstance().printVerboseLogs(TAG, "id " + nativeReference.referenceId + " removed")
                    referenceSet.remove(nativeReference)
                }
            }
        }
    }

    operator fun <T> get(id: Int): T? {
        clean()

        for (ref in referenceSet) {
            if (ref.referenceId == id) {
                return ref.get() as T?
            }
        }

        return null
    }

    fun register(obj: Any): Int {
        clean()

        for (ref in referenceSet) {
            // Identity comparison: an equal but distinct object gets its own id.
            if (ref.get() === obj) {
                LoggerManager.getInstance().printVerboseLogs(TAG, "id " + ref.referenceId + " already stored")
                return ref.referenceId
            }
        }

        // Draw six-digit ids until one is not already in use
        val random = Random()
        // nextInt(888889) yields 0 to 888888, so ids fall in 111111 to 999999.
        var randomNumber: Int = random.nextInt(999999 - 111111 + 1) + 111111
        var set = true

        while (set) {
            set = false

            for (ref in referenceSet) {
                if (ref.referenceId == randomNumber) {
                    randomNumber = random.nextInt(999999 - 111111 + 1) + 111111
                    set = true
                }
            }
        }

        LoggerManager.getInstance().printVerboseLogs(TAG, "id " + randomNumber + " registered")

        val reference: NativeReference<Any?> = NativeReference<Any?>(obj, randomNumber, this.referenceQueue)
        referenceSet.add(reference)

        return reference.referenceId
    }

    /**
     * Entries dropped here may still be enqueued later; clean ignores them because they are no
     * longer in the set.
     */
    fun release() {
        for (ref in referenceSet) {
            val obj = ref
            LoggerManager.getInstance().printVerboseLogs(TAG, "id " + obj.referenceId + " removed")
        }

        referenceSet.clear()
    }

    fun size(): Int {
        return referenceSet.size
    }

    class NativeReference<T>(obj: T, val referenceId: Int, queue: ReferenceQueue<in T>) : WeakReference<T>(obj, queue)

    companion object {
        private const val TAG = "BpkCoreMemory"

        @JvmStatic
        @get:Synchronized
        val instance: CoreMemory = CoreMemory()
    }
}
