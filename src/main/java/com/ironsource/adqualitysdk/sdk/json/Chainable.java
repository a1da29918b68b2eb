package com.ironsource.adqualitysdk.sdk.json;

// Marks a function whose calls can be chained.
public interface Chainable {
}
