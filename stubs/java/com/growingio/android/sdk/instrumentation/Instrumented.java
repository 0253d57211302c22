// Stand-in for the GrowingIO analytics SDK: the marker its byte-code instrumentation puts on
// event handlers. It carries no behaviour.
package com.growingio.android.sdk.instrumentation;

public @interface Instrumented {
}
