// Stand-in for io.mattcarroll.hover.HoverViewState of the Hover library (io.mattcarroll.hover, not
// served by Maven Central): only the members the pop SDK uses.
package io.mattcarroll.hover;

/**
 * The state a HoverView is in.
 */
public interface HoverViewState {
    HoverViewStateType getStateType();
}
