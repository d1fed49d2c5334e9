package com.alvivio.ken.gateball.UI.widget.autoscrollviewpager;

/**
 * Takes no arguments, so any click context must be held by the implementing object.
 */
public interface EventClick {
    void eventClick();
}
