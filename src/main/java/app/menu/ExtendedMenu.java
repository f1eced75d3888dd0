/*
 * Marker type that adds nothing to the platform Menu interface.
 */
package app.menu;

import android.view.Menu;

public interface ExtendedMenu extends Menu {

}
