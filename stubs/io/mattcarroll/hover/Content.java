// Stand-in for io.mattcarroll.hover.Content of the Hover library (io.mattcarroll.hover, not
// served by Maven Central): only the members the pop SDK uses.
package io.mattcarroll.hover;

import android.view.View;

/**
 * What a menu section shows when the hover menu is expanded.
 */
public interface Content {
    View getView();

    boolean isFullscreen();

    void onShown();

    void onHidden();
}
