package com.ironsource.adqualitysdk.sdk.json;

// The scope a scripted call runs in.
public interface CallScope {
}
