/*
 * Exposes a global CoreWorker object with four functions to the QuickJS context, through which
 * script starts, interrupts and cancels jobs keyed by an integer id. An asynchronous job runs on
 * its own thread: after an optional delay it fetches request info from JobManager, runs a GET or
 * POST request or builds a session from the internal ad manager, and hands the result to
 * JobManager, routing each script call through CoreExecutor. A synchronous job does the same on
 * the calling thread and calls the script directly. An optional TimeoutThread per job clears its
 * active flag and reports a timeout.
 */
package tv.zenmetor.smartlib.engine.executor

import android.util.SparseArray
import com.hippo.quickjs.android.JSFunction
import com.hippo.quickjs.android.JSObject
import com.hippo.quickjs.android.JSValue
import com.hippo.quickjs.android.JavaMethod
import tv.zenmetor.motorjs.JSContext
import tv.zenmetor.motorjs.QuickJSUtils
import tv.zenmetor.smartlib.engine.CoreEngine
import tv.zenmetor.smartlib.engine.system.RequestHandler
import java.util.concurrent.atomic.AtomicBoolean

class CoreWorker(private val engine : CoreEngine) {
    private val jsContext = engine.getJSContext()

    private val executor = engine.getCoreExecutor()

    /**
     * Script object whose requestInfo, result and timeout functions are called with a task id.
     */
    private val jobManager = engine.getCoreSingleton().getSingleton("JobManager")

    /**
     * Holds the latest task per id; every read and write happens inside synchronized(tasks).
     */
    private val tasks = SparseArray<AsyncTask>()

    init {
        jsContext.evaluate("CoreWorker = {};", "coreworker.js")

        val worker = jsContext.globalObject.getProperty("CoreWorker") as JSObject

        try {
            // Each lookup reflects a public method with its Kotlin Int parameters as primitive
            // int; if one lookup fails, the functions after it are not registered.
            worker.setProperty("async", jsContext.createJSFunction(this, JavaMethod.create(Void::class.java, CoreWorker::class.java.getMethod("async", Int::class.java, String::class.java, Int::class.java, Int::class.java))))
            worker.setProperty("sync", jsContext.createJSFunction(this, JavaMethod.create(Void::class.java, CoreWorker::class.java.getMethod("sync", Int::class.java, String::class.java, Int::class.java, Int::class.java))))
            worker.setProperty("interrupt", jsContext.createJSFunction(this, JavaMethod.create(Void::class.java, CoreWorker::class.java.getMethod("interrupt", Int::class.java))))
            worker.setProperty("cancel", jsContext.createJSFunction(this, JavaMethod.create(Void::class.java, CoreWorker::class.java.getMethod("cancel", Int::class.java))))
        } catch (noSuchMethodException: NoSuchMethodException) {
            noSuchMethodException.printStackTrace()
        }
    }

    fun async(id : Int, command : String, delay : Int, timeout : Int) {
        val task = AsyncTask(id, command, delay.toLong(), timeout.toLong())
        // The thread starts before registration, and put replaces any entry under the same id
        // without cancelling the older task.
        task.start()
        
        synchronized (tasks, {
            cleanFinishedTasks()
            tasks.put(id, task)
        })
    }

    fun sync(id : Int, command : String, delay : Int, timeout : Int) {
        val task = SyncTask(id, command, delay.toLong(), timeout.toLong())
        // start() runs the whole job here, so this call blocks for the delay plus the work; the
        // entry put below belongs to a finished task and a later cleanFinishedTasks removes it,
        // since its thread was never alive.
        task.start()

        synchronized (tasks, {
            cleanFinishedTasks()
            tasks.put(id, task)
        })
    }

    fun interrupt(id : Int) {
        // Only the in-flight request is cancelled and the task stays active; nothing happens
        // before workerTask is set or for waitNonce.
        synchronized(tasks, {
            val task = tasks.get(id)

            if (task != null) {
                task.interruptTask()
            }
        })
    }

    fun cancel(id : Int) {
        synchronized(tasks, {
            val task = tasks.get(id)

            // Unknown ids are ignored; otherwise the task is deactivated, its threads interrupted,
            // and the id freed.
            if (task != null) {
                task.cancel()
                tasks.remove(id)
            }
        })
    }

    fun cleanFinishedTasks() {
        // Walking backwards keeps removeAt from shifting entries not yet visited: with three
        // entries, removing index 2 leaves indexes 0 and 1 in place. Callers hold the tasks lock.
        val last = tasks.size() - 1

        for (i in last downTo 0) {
            val k = tasks.keyAt(i)

            if (tasks.get(k).isFinished()) {
                tasks.removeAt(i)
            }
        }
    }

    interface WorkerTask {
        fun cancel()
    }

    interface WorkerResult {
        fun toJSObject(jsContext : JSContext) : JSObject
    }

    open inner class AsyncTask(var mId : Int, var command : String, var delay : Long, var timeout : Long) : Thread() {
        var workerTask : WorkerTask? = null
        var workerResult : WorkerResult? = null

        var timeoutThread : TimeoutThread? = null

        /**
         * Cleared by cancel and by TimeoutThread.cancel, which runs on timeout and when execute
         * ends; each step checks it first.
         */
        var active = AtomicBoolean(true)

        var date = System.currentTimeMillis()
            
        /**
         * Starts empty; for get and post it is replaced on the executor thread, and a missing key
         * makes process throw, which execute catches.
         */
        var info : Map<String, Any> = LinkedHashMap()

        fun cancel() {
            active.set(false)

            // Interrupting wakes sleep(delay) so execute skips to its cleanup; interrupting the
            // timeout thread after clearing running means no timeout is reported.
            this.interrupt()

            if (timeoutThread != null) {
                timeoutThread!!.cancel()
                timeoutThread!!.interrupt()
            }
        }

        open fun execute() {
            // A negative timeout disables the watchdog; zero starts one that sleeps 0 ms and
            // reports a timeout right away.
            if (timeout >= 0) {
                timeoutThread = TimeoutThread()
                timeoutThread!!.start()
            }

            try {
                if (delay > 0) {
                    sleep(delay)
                }

                if (active.get() && requestInfoNeeded(command)) {
                    // execute blocks this thread until fetchRequestInfo has run on the executor
                    // thread, so info is set before process reads it; if that wait gives up after
                    // 60 seconds, info may still be empty.
                    this@CoreWorker.executor.execute { fetchRequestInfo(this@CoreWorker, this@AsyncTask) }
                }

                if (active.get()) {
                    try {
                        workerResult = process(command, info, true)
                    } catch (e : Exception) {
                        e.printStackTrace()
                    }
                }

                if (active.get() && workerResult != null) {
                    // Delivery also goes through the executor, so the script is called on the
                    // executor thread while this thread waits.
                    executor.execute { deliverResult(workerResult!!, this@CoreWorker, this@AsyncTask) }
                }
            } catch (ignored : InterruptedException) {
            } catch (e : Exception) {
                e.printStackTrace()
            }

            // Removes itself only if the entry is still this task, since cancel() may already have
            // removed it or a reused id may have replaced it.
            synchronized(tasks, {
                if (tasks.get(mId) === this) {
                    tasks.remove(mId)
                }
            })

            if (timeoutThread != null) {
                // Clears active and running so a later wake-up of the timeout thread reports
                // nothing; that thread is not interrupted and sleeps until timeout elapses.
                timeoutThread!!.cancel()
            }
        }

        fun interruptTask() {
            if (workerTask != null) {
                workerTask!!.cancel()
            }
        }

        // A task is also considered finished once it outlived its delay and timeout by one minute
        fun isFinished(): Boolean {
            // Example: delay 1000 and timeout 5000 make the task finished 66000 ms after creation;
            // a SyncTask is always finished here since its thread never started.
            return !active.get() || !this.isAlive || System.currentTimeMillis() - date > this.delay + this.timeout + 60000
        }

        /**
         * Reads url, headers, body and timeout from arguments with unchecked casts, the timeout as
         * a Long cut to Int; any other command returns a RequestResult of nulls, -1 and empty
         * strings, which is still delivered.
         */
        fun process(command : String?, arguments : Map<String, Any>, details : Boolean) : WorkerResult {
            return if (command == "get") {
                val request = engine.getRequestHandler().createGetRequest(arguments["url"] as String, arguments["headers"] as Map<String, Any>, (arguments["timeout"] as Long).toInt())
                workerTask = request
                request.execute()
            } else if (command == "post") {
                val request = engine.getRequestHandler().createPostRequest(arguments["url"] as String, arguments["headers"] as Map<String, Any>, arguments["body"] as String, (arguments["timeout"] as Long).toInt())
                workerTask = request
                request.execute()
            } else if (command == "waitNonce") {
                val adPalSession = engine.getInternalAdManager().generateAdPalSession(details)
                object : WorkerResult {
                    override fun toJSObject(jsContext : JSContext): JSObject {
                        val result = this@CoreWorker.jsContext.createJSObject()

                        try {
                            if (adPalSession != null) {
                                result.setProperty("adPalSession", adPalSession.createJSObject(this@CoreWorker.jsContext))
                            } else {
                                result.setProperty("adPalSession", this@CoreWorker.jsContext.createJSUndefined())
                            }
                        } catch (exception : java.lang.Exception) {
                            exception.printStackTrace()
                        }

                        return result
                    }
                }
            } else {
                RequestHandler.RequestResult(null, null, -1, "", "")
            }
        }

        fun requestInfoNeeded(command : String?) : Boolean {
            // Only AsyncTask consults this; SyncTask fetches request info for every command.
            return command == "post" || command == "get"
        }

        override fun run() {
            execute()
        }

        inner class TimeoutThread : Thread() {
            private var running = true

            fun cancel() {
                this@AsyncTask.active.set(false)
                running = false
            }

            override fun run() {
                try {
                    // Interruption from AsyncTask.cancel ends this thread without reporting.
                    sleep(timeout)

                    if (running) {
                        cancel()
                        // The task's own thread is not interrupted here; it may keep working, but
                        // with active cleared its result is never delivered.
                        this@CoreWorker.executor.execute { notifyTimeout(this@CoreWorker, this@AsyncTask) }
                    }
                } catch (ignored : InterruptedException) {
                }
            }
        }
    }

    /**
     * Repeats AsyncTask.execute on the calling thread, calling the script directly instead of
     * through the executor, and passes details as false to process.
     */
    inner class SyncTask(mId : Int, command : String, delay : Long, timeout : Long) : AsyncTask(mId, command, delay, timeout) {
        override fun execute() {
            if (timeout >= 0) {
                timeoutThread = TimeoutThread()
                timeoutThread!!.start()
            }

            try {
                if (delay > 0) {
                    sleep(delay)
                }

                if (active.get()) {

                    // Request info is fetched for every command, and pending script jobs are run
                    // before the returned object becomes a map.
                    val obj = (jobManager.getProperty("requestInfo") as JSFunction).invoke(jobManager, arrayOf<JSValue>(jsContext.createJSNumber(mId))) as JSObject
                    QuickJSUtils.executePendingJobs(jsContext)
                    info = QuickJSUtils.toMap(jsContext, obj)
                }

                if (active.get()) {
                    try {
                        workerResult = process(command, info, false)
                    } catch (e : Exception) {
                        e.printStackTrace()
                    }
                }

                if (active.get() && workerResult != null) {
                    val jsObj = workerResult!!.toJSObject(jsContext)
                    jobManager.getProperty("result").cast(JSFunction::class.java).invoke(jobManager, arrayOf<JSValue>(jsContext.createJSNumber(mId), jsObj))
                    QuickJSUtils.executePendingJobs(jsContext)
                }
            } catch (ignored : InterruptedException) {
            } catch (e : Exception) {
                e.printStackTrace()
            }

            // SyncTask is registered only after it ran, so an entry under its id is an earlier task.
            synchronized(tasks, {
                if (tasks.get(mId) === this) {
                    tasks.remove(mId)
                }
            })

            if (timeoutThread != null) {
                timeoutThread!!.cancel()
            }
        }

        /**
         * Never used, since start() is overridden and no thread is started.
         */
        override fun run() {
        }

        // Runs the task on the calling thread instead of starting a new one
        override fun start() {
            execute()
        }
    }

    companion object {
        private fun fetchRequestInfo(worker : CoreWorker, task : AsyncTask) {
            // Runs on the executor thread; if requestInfo does not return an object the cast
            // throws, execute only prints it, and task.info stays empty.
            val obj = worker.jobManager.getProperty("requestInfo").cast(JSFunction::class.java).invoke(worker.jobManager, arrayOf<JSValue>(worker.jsContext.createJSNumber(task.mId))).cast(JSObject::class.java)
            QuickJSUtils.executePendingJobs(worker.jsContext)

            task.info = QuickJSUtils.toMap(worker.jsContext, obj)
        }

        private fun deliverResult(result : WorkerResult, worker : CoreWorker, task : AsyncTask) {
            val jsObj = result.toJSObject(worker.jsContext)
            worker.jobManager.getProperty("result").cast(JSFunction::class.java).invoke(worker.jobManager, arrayOf<JSValue>(worker.jsContext.createJSNumber(task.mId), jsObj))
            QuickJSUtils.executePendingJobs(worker.jsContext)
        }

        private fun notifyTimeout(worker : CoreWorker, task : AsyncTask) {
            // Reports only the task id; the task's own thread may still be running.
            worker.jobManager.getProperty("timeout").cast(JSFunction::class.java).invoke(worker.jobManager, arrayOf<JSValue>(worker.jsContext.createJSNumber(task.mId)))
            QuickJSUtils.executePendingJobs(worker.jsContext)
        }
    }
}
