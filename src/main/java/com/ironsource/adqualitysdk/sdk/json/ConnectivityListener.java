/*
 * A single callback, onChange, that carries no data about the new state.
 */
package com.ironsource.adqualitysdk.sdk.json;

// Hears of a change of connectivity.
interface ConnectivityListener {
    void onChange();
}
