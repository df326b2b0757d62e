// Stand-in for androidx.recyclerview's LinearLayoutManager, which no registry reachable here
// serves: RecyclerView already lays its rows out in one vertical line.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
