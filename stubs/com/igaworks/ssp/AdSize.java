// Stand-in for the AdPopcorn SSP SDK (com.igaworks.ssp), which no public Maven repository serves.
package com.igaworks.ssp;

public enum AdSize {
    BANNER_320x50,
    BANNER_300x250
}
