/*
 * Gives subclasses a one-shot wait/notify latch built on a lock and condition. One thread calls
 * waitCallback and blocks until another calls notifyCallback, 60 seconds pass, or it is
 * interrupted. setNotified(false) rearms the flag before a new wait.
 */
package tv.zenmetor.smartlib.engine.executor;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public abstract class MotorJSCallback {
    public final ReentrantLock lock;
    public final Condition condition;
    /**
     * Once true, waitCallback's loop condition fails at once and it returns without blocking.
     */
    public boolean notified;

    public MotorJSCallback() {
        this.lock = new ReentrantLock();
        this.condition = this.lock.newCondition();
    }

    public final boolean getNotified() {
        return this.notified;
    }

    public final void notifyCallback() {
        this.lock.lock();
        try {
            this.notified = true;
            this.condition.signal();
        } finally {
            this.lock.unlock();
        }
    }

    public final void setNotified(boolean notified) {
        this.notified = notified;
    }

    public final void waitCallback() {
        this.lock.lock();
        try {
            // The budget is 60000 ms (60,000,000,000 ns); awaitNanos returns the time still left,
            // so spurious wakeups shorten the remaining wait instead of restarting it.
            long nanos = TimeUnit.MILLISECONDS.toNanos(60000L);
            while (!this.notified && nanos > 0L) {
                try {
                    nanos = this.condition.awaitNanos(nanos);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Restores the interrupt status that awaitNanos cleared, then leaves the loop,
                    // so the caller returns with notified possibly still false.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        } finally {
            this.lock.unlock();
        }
    }
}
