/*
 * Runs commands one at a time on a single background thread and blocks each caller until its
 * command finishes or 60 seconds pass. Commands given before start() wait in pendingTasks, which
 * start() drains in order once it has recorded the worker thread. After stop(), further commands
 * are dropped.
 */
package tv.zenmetor.smartlib.engine.executor

import tv.zenmetor.smartlib.engine.manager.LoggerManager
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class CoreExecutor {
    private val pendingTasks = ArrayList<Runnable>()
    private var workerThread : Thread? = null
    @Volatile
    private var executorService : ExecutorService?= null

    fun execute(command : Runnable) {
        // Before start() the command is queued and run later
        if (executorService == null) {
            synchronized(pendingTasks, {
                if (executorService == null) {
                    pendingTasks.add(command)
                    return
                }
            })
        }

        // After stop() this check fails and the command is silently dropped.
        if (!executorService!!.isShutdown) {
            // Calls made from the worker thread itself run inline to avoid a deadlock
            if (Thread.currentThread() != workerThread) {

                val result = executorService?.submit(command)
                try {
                    // On timeout the command is not cancelled; it stays queued or running while
                    // the caller moves on.
                    result?.get(60, TimeUnit.SECONDS)
                } catch (e : ExecutionException) {
                    e.printStackTrace()
                } catch (e : InterruptedException) {
                    e.printStackTrace()
                } catch (e : TimeoutException) {
                    e.printStackTrace()
                }
            } else {
                command.run()
            }
        }
    }

    fun executeFirst(runnable : Runnable) {
        if (executorService == null) {
            synchronized(pendingTasks, {
                if (executorService == null) {
                    // Index 0 puts this command ahead of every command queued so far.
                    pendingTasks.add(0, runnable)
                    return
                }
            })
        }

        // Once started, the command is only logged and never run.
        LoggerManager.getInstance().printErrorLogs("BpkCoreExecutor", "Cannot execute first when the executor is started")
    }

    fun start() {
        executorService = Executors.newSingleThreadExecutor()

        try {
            // Waiting on this future makes sure workerThread is set before any queued command
            // runs, so commands that call execute from the worker run inline instead of waiting on
            // themselves.
            val future = executorService?.submit<Thread> { bindWorkerThread(this) }
            future?.get()
        } catch (e : ExecutionException) {
            e.printStackTrace()
        } catch (e : java.lang.InterruptedException) {
            e.printStackTrace()
        }

        synchronized(pendingTasks, {
            // Each queued command is awaited up to 60 seconds before the next is submitted.
            for (command in pendingTasks) {
                try {
                    executorService?.submit(command)?.get(60, TimeUnit.SECONDS)
                } catch (e : Exception) {
                    e.printStackTrace()
                }
            }

            pendingTasks.clear()
        })
    }

    fun stop() {
        executorService?.shutdownNow()
    }

    companion object {
        private fun bindWorkerThread(coreExec : CoreExecutor) : Thread {
            val thr = Thread.currentThread()

            coreExec.workerThread = thr

            return thr
        }
    }
}
