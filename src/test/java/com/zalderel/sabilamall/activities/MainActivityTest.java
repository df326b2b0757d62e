/*
 * Checks MainActivity's navigation drawer under Robolectric without the AppTest harness: its first
 * two items are Deposit and Konfirmasi, clicking one puts that section's menu in place, and back
 * undoes the later click.
 */
package com.zalderel.sabilamall.activities;

import android.widget.ListView;

import com.zalderel.sabilamall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void drawerOpensEachMenuAndBackWalksBack() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = activity.findViewById(R.id.drawer_list);
        assertEquals("Deposit", drawer.getAdapter().getItem(0));
        assertEquals("Konfirmasi", drawer.getAdapter().getItem(1));

        drawer.performItemClick(null, 0, 0);
        assertNotNull(activity.findViewById(R.id.card_balance));
        assertEquals("Deposit", activity.getActionBar().getTitle());
        // The Konfirmasi menu replaces the Deposit one rather than covering it, so the balance
        // card is gone from the view tree and findViewById gives null.
        drawer.performItemClick(null, 1, 1);
        assertNotNull(activity.findViewById(R.id.card_list_confirm));
        assertNull(activity.findViewById(R.id.card_balance));

        // Back pops the entry the second click left on the fragment back stack, which brings the
        // Deposit menu back.
        activity.onBackPressed();
        assertNotNull(activity.findViewById(R.id.card_balance));
    }
}
