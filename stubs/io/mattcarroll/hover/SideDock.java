// Stand-in for io.mattcarroll.hover.SideDock of the Hover library (io.mattcarroll.hover, not
// served by Maven Central): only the members the pop SDK uses.
package io.mattcarroll.hover;

import android.graphics.Point;

/**
 * Where the floating tab rests: on the left or right edge, at a share of the screen height.
 */
public class SideDock {

    public static class SidePosition {
        public static final int LEFT = 0;
        public static final int RIGHT = 1;

        private final int side;
        private final float verticalDockPositionPercentage;

        public SidePosition(int side, float verticalDockPositionPercentage) {
            this.side = side;
            this.verticalDockPositionPercentage = Math.max(0f, Math.min(1f, verticalDockPositionPercentage));
        }

        /** The tab's centre in a screen of [screenSize] for a tab of [tabSize]. */
        public Point calculateDockPosition(Point screenSize, int tabSize) {
            int x = side == LEFT ? tabSize / 2 : screenSize.x - tabSize / 2;
            int y = (int) (screenSize.y * verticalDockPositionPercentage);
            y = Math.max(tabSize / 2, Math.min(screenSize.y - tabSize / 2, y));
            return new Point(x, y);
        }
    }
}
