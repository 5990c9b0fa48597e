/*
 * Logs any uncaught throwable through the host's error logger, tagged with the thread name given
 * at construction rather than the crashing thread's.
 */
package app.measurement;

public final class UncaughtExceptionLogger implements Thread.UncaughtExceptionHandler {

    public final WorkerHost host;
    public final String threadName;

    public UncaughtExceptionLogger(WorkerHost host, String threadName) {
        this.host = host;
        this.threadName = threadName;
    }

    @Override
    public final synchronized void uncaughtException(Thread thread, Throwable th) {
        this.host.logger().error.log(th, this.threadName);
    }
}
