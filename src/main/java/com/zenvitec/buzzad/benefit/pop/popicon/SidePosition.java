/*
 * An immutable pair of a screen side and a vertical percentage, with a readable toString for
 * logging. The percentage is stored as given, with no range check.
 */
package com.zenvitec.buzzad.benefit.pop.popicon;

public class SidePosition {
    public final Side side;
    public final float verticalPercentage;

    public SidePosition(Side side, float verticalPercentage) {
        this.side = side;
        this.verticalPercentage = verticalPercentage;
    }

    public Side getSide() {
        return side;
    }

    public float getVerticalPercentage() {
        return verticalPercentage;
    }

    @Override
    public String toString() {
        // side must be non-null, since name() is called on it.
        return "side = " + side.name() + ", verticalPercentage = " + verticalPercentage;
    }

    public enum Side {
        LEFT, RIGHT
    }
}
