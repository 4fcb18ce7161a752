// Stand-in for datatransport's obfuscated event-store cleaner d (not on Maven Central); N() cleans up old events and
// returns how many it removed.
package com.google.android.datatransport.runtime.scheduling.persistence;

public interface d {
    int N();
}
