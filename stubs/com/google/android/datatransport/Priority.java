// Stand-in for datatransport's Priority (not on Maven Central).
package com.google.android.datatransport;

public enum Priority { DEFAULT, VERY_LOW, HIGHEST }
