/*
 * Abstract Publisher base; a reads rx2.buffer-size, defaulting to 128, never below 16.
 */
package d.a;

public abstract class b_2<T> implements org.reactivestreams.Publisher<T> {
    public static final int a = Math.max(16, Integer.getInteger("rx2.buffer-size", 128).intValue());
}
