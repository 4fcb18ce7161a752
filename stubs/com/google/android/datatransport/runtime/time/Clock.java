// Stand-in for datatransport's time.Clock (not on Maven Central).
package com.google.android.datatransport.runtime.time;

public interface Clock {
    long getTime();
}
