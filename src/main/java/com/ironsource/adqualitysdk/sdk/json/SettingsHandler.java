/*
 * Marker type with no methods; Settings keeps the handler given to build and returns it from
 * getHandler.
 */
package com.ironsource.adqualitysdk.sdk.json;

public interface SettingsHandler {
}
