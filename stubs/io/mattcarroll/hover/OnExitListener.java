// Stand-in for io.mattcarroll.hover.OnExitListener of the Hover library (io.mattcarroll.hover,
// not served by Maven Central).
package io.mattcarroll.hover;

/**
 * Told when the user drags the floating tab into the exit zone at the bottom of the screen.
 */
public interface OnExitListener {
    void onExit();
}
