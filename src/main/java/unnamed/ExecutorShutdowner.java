package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class ExecutorShutdowner {
    // Waits until the service has terminated; the common pool is never shut down.
    // An interrupt forces shutdownNow() once and is restored after termination.
    public static void shutdownAndAwait(ExecutorService service) {
        // Identity comparison; the common pool ignores shutdown, so waiting would never end.
        if (service != ForkJoinPool.commonPool()) {
            boolean terminated = service.isTerminated();
            if (!terminated) {
                service.shutdown();
                boolean interrupted = false;
                while (!terminated) {
                    try {
                        // The one-day timeout only bounds each wait; the loop retries until
                        // terminated.
                        terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                    } catch (InterruptedException e) {
                        if (!interrupted) {
                            service.shutdownNow();
                            interrupted = true;
                        }
                    }
                }
                if (interrupted) {
                    // Restored after the loop so awaitTermination is not interrupted again at
                    // once.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
}
