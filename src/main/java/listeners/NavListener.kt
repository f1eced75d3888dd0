package listeners

import android.view.MenuItem
import com.elmetec.android.xealnfc.ui.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Bottom-navigation tab selection: each menu item id is the destination of its tab, reached
 * with the main activity's navigation options (back stack kept).
 */
@Suppress("DEPRECATION")
class NavListener(private val activity: MainActivity) : BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        activity.navController.navigate(item.itemId, null, activity.getNavOptions(false))
        return true
    }
}
