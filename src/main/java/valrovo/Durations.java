/*
 * Shared time constants: one second in milliseconds, and an eight-second lock wait.
 */
package valrovo;

import java.util.concurrent.TimeUnit;

public abstract class Durations {
	public static final long SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1);

	public static final int SAMSUNG_ACCOUNT_LOCK_TIMEOUT_SEC = 8;
}
