package clock;

/**
 * Creation times and the ad-free expiry check both read this clock.
 */
public final class TimeProvider {
    /** The current time in milliseconds since the epoch. */
    public static long now() {
        return System.currentTimeMillis();
    }
}
