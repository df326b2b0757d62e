// Stand-in for androidx.drawerlayout's DrawerLayout, which no registry reachable here serves.
// Only the members the app calls: a platform FrameLayout whose second child is the drawer.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void openDrawer(int gravity) {
        getChildAt(1).setVisibility(View.VISIBLE);
    }

    public void closeDrawers() {
        getChildAt(1).setVisibility(View.GONE);
    }

    public boolean isDrawerOpen(int gravity) {
        return getChildAt(1).getVisibility() == View.VISIBLE;
    }
}
