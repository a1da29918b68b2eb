/*
 * Implemented by VersionImpl and returned for the SDK version and for the app version recorded at
 * first run.
 */
package io.belriza;

/**
 * A version: major and minor numbers and the name made from them.
 */
public interface Version {

    int getMajor();

    int getMinor();

    String getName();
}
