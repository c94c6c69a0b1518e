/* Stand-in for the support library's recycler view frame: a FrameLayout that inflates its layout
   (holding a RecyclerView with id ads_recycler_view) and gives the list its layout manager. */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calranix.tictactoe.R;

public class BaseRecyclerView extends FrameLayout {

    public RecyclerView recyclerView;

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(getLayoutRes(), this, true);
        recyclerView = findViewById(R.id.ads_recycler_view);
        recyclerView.setLayoutManager(getRecyclerViewLayoutManager());
    }

    /** The layout that holds the RecyclerView. */
    public int getLayoutRes() {
        return R.layout.ads_recycler_view_raw;
    }

    public RecyclerView.LayoutManager getRecyclerViewLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return recyclerView.getAdapter();
    }
}
