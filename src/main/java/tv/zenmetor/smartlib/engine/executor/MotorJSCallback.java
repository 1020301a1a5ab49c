package tv.zenmetor.smartlib.engine.executor;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;

/**
 * Lets one thread block in waitCallback until another calls notifyCallback, for at most 60000 ms.
 */
public abstract class MotorJSCallback {
    public final ReentrantLock lock;
    public final Condition condition;
    public boolean notified;

    public MotorJSCallback() {
        ReentrantLock lock = new ReentrantLock();
        this.lock = lock;
        Condition newCondition = this.lock.newCondition();
        this.condition = newCondition;
    }

    public final boolean getNotified() {
        return this.notified;
    }

    public final void notifyCallback() {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            this.notified = true;
            this.condition.signal();
            Unit unit = Unit.INSTANCE;
        } finally {
            lock.unlock();
        }
    }

    public final void setNotified(boolean notified) {
        this.notified = notified;
    }

    public final void waitCallback() {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            // A notify that arrived first makes this return at once. The flag is not cleared here,
            // so reuse needs setNotified(false).
            long nanos = TimeUnit.MILLISECONDS.toNanos(60000L);
            while (!this.notified && nanos > 0L) {
                try {
                    // A timeout or an interrupt also returns; getNotified() tells them apart.
                    nanos = this.condition.awaitNanos(nanos);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            Unit unit = Unit.INSTANCE;
        } finally {
            lock.unlock();
        }
    }
}
