// Stand-in for androidx.appcompat's ActionBarDrawerToggle, which no registry reachable here serves.
// Only the members the app calls; it drives the platform action bar's home button.
package androidx.appcompat.app;

import android.app.Activity;
import android.view.Gravity;
import android.view.MenuItem;

import androidx.drawerlayout.widget.DrawerLayout;

public class ActionBarDrawerToggle {
    private final Activity activity;
    private final DrawerLayout drawerLayout;
    private boolean drawerIndicatorEnabled;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        activity.getActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getActionBar().setHomeActionContentDescription(openDrawerContentDescRes);
        setDrawerIndicatorEnabled(true);
    }

    /** With the indicator on, home shows the menu icon and opens the drawer; off, the up arrow. */
    public void setDrawerIndicatorEnabled(boolean enable) {
        drawerIndicatorEnabled = enable;
        activity.getActionBar().setHomeAsUpIndicator(enable ? android.R.drawable.ic_menu_sort_by_size : 0);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home || !drawerIndicatorEnabled) return false;
        if (drawerLayout.isDrawerOpen(Gravity.START)) drawerLayout.closeDrawers();
        else drawerLayout.openDrawer(Gravity.START);
        return true;
    }
}
