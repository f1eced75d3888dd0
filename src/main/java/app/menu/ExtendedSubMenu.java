/*
 * Sub-menu type that is also an ExtendedMenu, adding no members.
 */
package app.menu;

import android.view.SubMenu;

public interface ExtendedSubMenu extends SubMenu, ExtendedMenu {
}
