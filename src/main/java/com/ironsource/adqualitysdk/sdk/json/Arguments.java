package com.ironsource.adqualitysdk.sdk.json;

// The arguments of a scripted run.
public interface Arguments {
}
