/*
 * A callback interface whose one method receives a SwipeMenu to fill in.
 */
package com.alvivio.ken.gateball.UI.widget.swipemenulistview;

public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
