package io.belriza;

/**
 * Handle of a registered listener.
 */
public interface Subscription {

    /**
     * Removes the listener; it hears nothing more.
     */
    void remove();
}
