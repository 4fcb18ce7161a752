package com.zenvitec.buzzad.benefit.pop.toolbar;

/**
 * The pop toolbar's menu items that can carry a badge.
 */
public enum PopMenuItemType {
    Pedometer,
    Potto,
    Roulette
}
