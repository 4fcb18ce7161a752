// Stand-in for io.mattcarroll.hover.HoverViewStateType of the Hover library (io.mattcarroll.hover,
// not served by Maven Central).
package io.mattcarroll.hover;

/**
 * The states of a HoverView.
 */
public enum HoverViewStateType {
    CLOSED,
    COLLAPSED,
    PREVIEWED,
    HIDDEN
}
