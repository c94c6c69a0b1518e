/* Stand-in for the support library's info adapter: a card for each info (big icon, title,
   description) with its links; clicking a link opens its URL. */
package adapter;

import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calranix.android.dynamic.support.model.DynamicInfo;
import com.calranix.tictactoe.R;

import java.util.List;

import helper.ContactHelper;

/**
 * Binds each DynamicInfo to a card with its big icon (hidden when null), title and description,
 * plus one freshly inflated row per link. Each row takes its subtitle, icon, tint and URL by index
 * from parallel arrays; a shorter array leaves the later rows without them. A row opens its URL
 * through ContactHelper when clicked, and the typed arrays are recycled after binding.
 */
public class DynamicInfoAdapter extends RecyclerView.Adapter<DynamicInfoAdapter.ViewHolder> {

    public final List<DynamicInfo> data;

    public DynamicInfoAdapter(List<DynamicInfo> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ads_info_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DynamicInfo info = data.get(position);
        holder.icon.setImageDrawable(info.iconBig);
        holder.icon.setVisibility(info.iconBig != null ? View.VISIBLE : View.GONE);
        holder.title.setText(info.title);
        holder.description.setText(info.description);

        holder.links.removeAllViews();
        if (info.links == null) {
            return;
        }
        TypedArray icons = info.linksIconsResId != 0 ? holder.itemView.getResources()
                .obtainTypedArray(info.linksIconsResId) : null;
        TypedArray colors = info.linksColorsResId != 0 ? holder.itemView.getResources()
                .obtainTypedArray(info.linksColorsResId) : null;
        LayoutInflater inflater = LayoutInflater.from(holder.itemView.getContext());
        for (int i = 0; i < info.links.length; i++) {
            View link = inflater.inflate(R.layout.ads_info_link, holder.links, false);
            ((TextView) link.findViewById(R.id.ads_info_link_title)).setText(info.links[i]);
            TextView subtitle = link.findViewById(R.id.ads_info_link_subtitle);
            if (info.linksSubtitles != null && i < info.linksSubtitles.length) {
                subtitle.setText(info.linksSubtitles[i]);
            } else {
                subtitle.setVisibility(View.GONE);
            }
            ImageView linkIcon = link.findViewById(R.id.ads_info_link_icon);
            if (icons != null && i < icons.length()) {
                linkIcon.setImageResource(icons.getResourceId(i, 0));
            }
            if (colors != null && i < colors.length()) {
                linkIcon.setColorFilter(colors.getColor(i, 0));
            }
            final String url = info.linksUrls != null && i < info.linksUrls.length
                    ? info.linksUrls[i] : null;
            if (url != null) {
                link.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ContactHelper.openUrl(view.getContext(), url);
                    }
                });
            }
            holder.links.addView(link);
        }
        if (icons != null) {
            icons.recycle();
        }
        if (colors != null) {
            colors.recycle();
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final ImageView icon;
        public final TextView title;
        public final TextView description;
        public final ViewGroup links;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ads_info_icon_big);
            title = itemView.findViewById(R.id.ads_info_title);
            description = itemView.findViewById(R.id.ads_info_description);
            links = itemView.findViewById(R.id.ads_info_links);
        }
    }
}
