/*
 * Cling's Android upnp service with an extra process-wide uncaught-exception handler installed in
 * onCreate. The handler swallows a RuntimeException caused by RouterException only when it is
 * thrown on a thread whose name starts with "cling", and hands every other exception to the
 * handler that was installed before.
 */
package com.galvonex.ottPlayer.upnp;

import com.galvonex.ottPlayer.util.LOG;

import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.fourthline.cling.transport.RouterException;

/**
 * <p>
 * 封装 Cling 的 AndroidUpnpServiceImpl，在应用级别安装 UncaughtExceptionHandler：
 * Cling 线程上由 RouterException 引起的 RuntimeException 会被记录并忽略，
 * 其余异常仍交给原先的默认处理器。
 */
public class SafeAndroidUpnpServiceImpl extends AndroidUpnpServiceImpl {

    private static final String TAG = "SafeAndroidUpnpService";

    @Override
    public void onCreate() {
        super.onCreate();
        // 在 Upnp Service 刚起来的时候安裝对应的 Exception 守卫
        installClingExceptionGuard();
    }

    /**
     * 安装拦截 Cling 线程上 RouterException 引起的 RuntimeException 的默认异常处理器。
     */
    private void installClingExceptionGuard() {
        // The previous handler is captured before being replaced, so that exceptions the guard
        // does not handle can still be chained to it.
        final Thread.UncaughtExceptionHandler defaultHandler =
                Thread.getDefaultUncaughtExceptionHandler();

        // The handler is installed process-wide, not only for Cling threads, so every thread's
        // uncaught exceptions pass through this check.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            if (isClingThread(thread) && isClingRouterLockException(throwable)) {
                LOG.e(TAG + ": Cling router lock timeout on thread "
                        + thread.getName() + " (ignored): " + throwable.getMessage());
                return; // 不再传递，吃掉这个操作异常，App 继续活着
            }
            // When no previous handler existed, exceptions that fall through are not passed on
            // anywhere after this point.
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, throwable);
            }
        });

        LOG.d(TAG + ": Cling exception guard installed.");
    }

    /**
     * 判断这个异常是否为 cause 为 RouterException 的 RuntimeException
     */
    private boolean isClingRouterLockException(Throwable t) {
        if (!(t instanceof RuntimeException)) return false;
        Throwable cause = t.getCause();
        // Only the direct cause is checked: a RouterException nested deeper in the cause chain
        // does not match.
        return cause instanceof RouterException;
    }

    private boolean isClingThread(Thread t) {
        // Cling threads are recognised only by their name prefix, so any thread named "cling..."
        // qualifies, whoever created it.
        return t.getName() != null && t.getName().startsWith("cling");
    }
}
