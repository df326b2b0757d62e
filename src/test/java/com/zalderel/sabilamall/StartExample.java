package com.zalderel.sabilamall;

import android.widget.ListView;

import com.zalderel.sabilamall.activities.MainActivity;
import com.zalderel.sabilamall.network.APIClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app: signs a user in through SignIn, starts MainActivity under Robolectric against
 * the server at -DbaseUrl (by default APIClient's, the stand-in server) and prints what the screen
 * shows. The normal test run skips it; see the README for its command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        APIClient.baseUrl = System.getProperty("baseUrl", APIClient.baseUrl);
        SignIn.signIn(RuntimeEnvironment.getApplication(), "1", "1", "M-1", "0");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Title: " + activity.getActionBar().getTitle());
        ListView drawer = activity.findViewById(R.id.drawer_list);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            System.out.println("Drawer: " + drawer.getAdapter().getItem(i));
        }
    }
}
