// Stand-in for an R8-renamed ExoPlayer UI class (no public name fits); only the member called.
package com.google.android.exoplayer2.ui;

public abstract class f {
    public abstract void o();
}
