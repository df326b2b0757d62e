// Stand-in for androidx.fragment's Fragment, which no registry reachable here serves.
// Only the members the app calls; FragmentManager attaches it to the activity and shows its view.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    FragmentManager fragmentManager;
    private Bundle arguments;

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public Activity getActivity() {
        return fragmentManager == null ? null : fragmentManager.activity;
    }

    public final boolean isAdded() {
        return fragmentManager != null;
    }

    public Context getContext() {
        return getActivity();
    }

    public final String getString(int resId) {
        return getActivity().getString(resId);
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }
}
