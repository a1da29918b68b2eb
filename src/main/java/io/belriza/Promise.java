/*
 * toPromise calls exactly one of these, on the SDK's executor thread: resolve with the value, or
 * reject with the unwrapped cause.
 */
package io.belriza;

/**
 * Receives the outcome of a future.
 */
public interface Promise<V> {

    void resolve(V value);

    void reject(Throwable error);
}
