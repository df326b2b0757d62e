/*
 * Builds the start screen: a navigation drawer with two text entries over the main_fragment
 * container, opened on every onCreate. Picking entry 0 puts a DepositMenuFragment into the
 * container, and any other entry puts a ConfirmMenuFragment there; each swap is added to the back
 * stack, so back brings back what was under it. The public static toggle is state shared with
 * other code. onBackPressed turns the drawer indicator back on and restores the app title once the
 * back stack is empty.
 */
package com.zalderel.sabilamall.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.zalderel.sabilamall.R;
import com.zalderel.sabilamall.fragment.confirm.ConfirmMenuFragment;
import com.zalderel.sabilamall.fragment.deposit.DepositMenuFragment;

/**
 * The start: a drawer listing the deposit and confirmation areas over the main_fragment container,
 * where the picked area's menu opens with a back-stack entry.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Public and static, so any code can reach it through the class; each onCreate replaces it, so
     * after the activity is re-created it refers to the new drawer.
     */
    public static ActionBarDrawerToggle actionBarDrawerToggle;
    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawer_layout);
        // The two string resources are the accessibility descriptions for opening and for closing
        // the drawer.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);

        ListView drawerList = findViewById(R.id.drawer_list);
        // Entry order matters: the click handler below treats position 0 as Deposit and every
        // other position as Confirm.
        drawerList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                new String[]{getString(R.string.actionDeposit), getString(R.string.actionConfirm)}));
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only position 0 opens the deposit menu, so any further entry added to the list
                // would also open the confirmation menu.
                Fragment fragment = position == 0 ? new DepositMenuFragment() : new ConfirmMenuFragment();
                // replace removes whatever fragment main_fragment holds, and addToBackStack(null)
                // records that swap so back can undo it.
                getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).addToBackStack(null).commit();
                drawerLayout.closeDrawers();
            }
        });
        drawerLayout.openDrawer(Gravity.START);
    }

    /** Home opens the drawer while its indicator shows, and goes back while the menus hide it. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // While the drawer indicator is enabled, the toggle takes Home first; Home falls through
        // to back only when the toggle returns false.
        if (actionBarDrawerToggle.onOptionsItemSelected(item)) return true;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super has already popped one entry, so the count here is what remains; 0 means the last
        // menu was just removed.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            actionBarDrawerToggle.setDrawerIndicatorEnabled(true);
            getSupportActionBar().setTitle(R.string.app_name);
        }
    }
}
