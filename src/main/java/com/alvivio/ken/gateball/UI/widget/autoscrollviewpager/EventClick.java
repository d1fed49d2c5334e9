/*
 * A callback with one method, run when a click event fires.
 */
package com.alvivio.ken.gateball.UI.widget.autoscrollviewpager;

public interface EventClick {
    void eventClick();
}
