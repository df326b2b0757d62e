// Stand-in for androidx.fragment's FragmentManager, which no registry reachable here serves.
// Only the members the app calls: it puts a fragment's view into a platform container view and
// keeps the back stack of replaced fragments.
package androidx.fragment.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import java.util.ArrayDeque;

public class FragmentManager {
    final Activity activity;
    private final ArrayDeque<FragmentTransaction> backStack = new ArrayDeque<>();
    private Fragment current;

    public FragmentManager(Activity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public int getBackStackEntryCount() {
        return backStack.size();
    }

    /**
     * Brings back the fragment that the newest back-stack entry replaced, with a new view. The
     * fragment it takes away is detached, as Android removes it.
     */
    public void popBackStack() {
        if (backStack.isEmpty()) return;
        FragmentTransaction transaction = backStack.pop();
        if (current != null) current.fragmentManager = null;
        show(transaction.containerId, transaction.previous, 0);
    }

    void commit(FragmentTransaction transaction) {
        transaction.previous = current;
        if (transaction.addToBackStack) backStack.push(transaction);
        show(transaction.containerId, transaction.fragment, transaction.enterAnimation);
    }

    private void show(int containerId, Fragment fragment, int animation) {
        ViewGroup container = activity.findViewById(containerId);
        container.removeAllViews();
        current = fragment;
        if (fragment == null) return;
        if (fragment.fragmentManager == null) {
            // Attached before onCreate, which already reads the activity.
            fragment.fragmentManager = this;
            fragment.onCreate(null);
        }
        View view = fragment.onCreateView(activity.getLayoutInflater(), container, null);
        container.addView(view);
        fragment.onViewCreated(view, null);
        if (animation != 0) view.startAnimation(AnimationUtils.loadAnimation(activity, animation));
    }
}
