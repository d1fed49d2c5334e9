package com.alvivio.ken.gateball.UI.widget.swipemenulistview;

public interface SwipeMenuCreator {

	/**
	 * Gets the menu to fill and returns nothing, so all setup happens on that object.
	 */
	void create(SwipeMenu menu);
}
