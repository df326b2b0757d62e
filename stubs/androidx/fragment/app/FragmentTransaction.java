// Stand-in for androidx.fragment's FragmentTransaction, which no registry reachable here serves.
// Only the members the app calls; commit hands the replace to FragmentManager at once.
package androidx.fragment.app;

public class FragmentTransaction {
    public static final int TRANSIT_FRAGMENT_FADE = 4099;
    private final FragmentManager manager;
    int containerId;
    Fragment fragment, previous;
    boolean addToBackStack;
    int enterAnimation;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        this.containerId = containerViewId;
        this.fragment = fragment;
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        addToBackStack = true;
        return this;
    }

    public FragmentTransaction setCustomAnimations(int enter, int exit) {
        enterAnimation = enter;
        return this;
    }

    public FragmentTransaction setTransition(int transit) {
        if (transit == TRANSIT_FRAGMENT_FADE) enterAnimation = android.R.anim.fade_in;
        return this;
    }

    public int commit() {
        manager.commit(this);
        return 0;
    }
}
