/* Stand-in for the support library's app-info adapter: rows of icon, title and summary; a row with
   an id (e.g. the key row) hands its clicks to the click listener onClickListener. */
package adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calranix.tictactoe.R;

import java.util.ArrayList;
import java.util.List;

public class AppInfoAdapter extends RecyclerView.Adapter<AppInfoAdapter.ViewHolder> {

    /** One row; a row with an id other than View.NO_ID is clickable. */
    public static class Row {

        public final int id;
        public final Drawable icon;
        public final CharSequence title;
        public final CharSequence summary;

        public Row(int id, Drawable icon, CharSequence title, CharSequence summary) {
            this.id = id;
            this.icon = icon;
            this.title = title;
            this.summary = summary;
        }
    }

    /** The click listener of the rows with an id. */
    public View.OnClickListener onClickListener;

    public final List<Row> rows = new ArrayList<>();
    private RecyclerView recyclerView;

    public void setRows(List<Row> rows) {
        this.rows.clear();
        this.rows.addAll(rows);
    }

    /** Whether the RecyclerView is computing its layout (no change may be notified then). */
    public boolean isComputingLayout() {
        return recyclerView != null && recyclerView.isComputingLayout();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ads_info_app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Row row = rows.get(position);
        holder.itemView.setId(row.id);
        holder.icon.setImageDrawable(row.icon);
        holder.icon.setVisibility(row.icon != null ? View.VISIBLE : View.INVISIBLE);
        holder.title.setText(row.title);
        holder.summary.setText(row.summary);
        holder.summary.setVisibility(row.summary != null ? View.VISIBLE : View.GONE);
        if (row.id != View.NO_ID && onClickListener != null) {
            holder.itemView.setOnClickListener(onClickListener);
        } else {
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final ImageView icon;
        public final TextView title;
        public final TextView summary;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ads_info_app_icon);
            title = itemView.findViewById(R.id.ads_info_app_title);
            summary = itemView.findViewById(R.id.ads_info_app_summary);
        }
    }
}
