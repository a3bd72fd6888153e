/*
 * Shows a list of RouteInfo records as grid items in a RecyclerView and reports taps on them. Each
 * item's three text views show the stop code, route name and direction. Taps go to an optional
 * listener.
 */
package tormebex.RutasTransmilenio;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tormebex.RutasTransmilenio.model.RouteInfo;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {

    /**
     * Kept as passed, not copied. Its size and order set the item count and positions.
     */
    private final List<RouteInfo> items;
    private final NewsFragment.OnNewsSelectedListener listener;

    public NewsAdapter(List<RouteInfo> items, NewsFragment.OnNewsSelectedListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so its layout params apply, with attachToRoot false because
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lyt_item_note_grid, parent, false);
        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final NewsViewHolder holder, int position) {

        // Stored on the holder so a tap reports whatever record the holder currently shows, even
        // after recycling.
        holder.news = this.items.get(position);

        holder.titleView.setText(holder.news.getStopCode());
        holder.contentView.setText(holder.news.getRouteName());
        holder.dateView.setText(holder.news.getDirection());

        // Each bind sets a new listener, replacing the one from the holder's previous item.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, taps do nothing.
                if (listener != null) {
                    listener.onNewsSelected(holder.news);
                }
            }
        });
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder {

        public final View rootView;
        public final TextView titleView;
        public final TextView contentView;
        public final TextView dateView;
        public RouteInfo news;

        public NewsViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.titleView = view.findViewById(R.id.viewTitle);
            this.contentView = view.findViewById(R.id.viewContent);
            this.dateView = view.findViewById(R.id.viewDate);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + this.titleView.getText() + "'";
        }
    }
}
