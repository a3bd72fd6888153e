/*
 * Shows a list of Route objects as RecyclerView rows and reports which route the user tapped.
 * onCreateViewHolder inflates a row and ItemViewHolder looks up its child views once;
 * onBindViewHolder then fills those views for a position and stores the route on the holder. Each
 * row shows the route code, its name, either its operating date range or a not-operating message,
 * and its stop count, drawn on a fixed orange circle. A tap passes the holder's current route to
 * the listener supplied at construction.
 */
package tormebex.RutasTransmilenio;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tormebex.RutasTransmilenio.model.Route;

public class ComplementariosAdapter extends RecyclerView.Adapter<ComplementariosAdapter.ItemViewHolder>{

    /**
     * The caller's list is kept as is, not copied, so row count and positions always come from its
     * current contents.
     */
    private final List<Route> routes;
    /**
     * May be null, in which case taps on rows do nothing.
     */
    private final ComplementariosFragment.OnRouteSelectedListener clickListener;

    public ComplementariosAdapter(List<Route> routes, ComplementariosFragment.OnRouteSelectedListener listener) {
        this.routes = routes;
        clickListener = listener;
    }

    @Override
    public int getItemCount() { return routes.size(); }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        // The route is stored on the holder so the click listener reads whatever route this reused
        // holder was last bound to.
        holder.route = routes.get(position);

        // The cast only works if the circle's background in the row layout is a GradientDrawable;
        // every row gets the same colour.
        GradientDrawable gradient = (GradientDrawable) holder.circleView.getBackground();
        gradient.setColor(Color.parseColor("#D07400"));

        holder.routeText.setText(holder.route.getCode());
        holder.originText.setText(holder.route.getName());

        String operationText;
        // A null date range marks a route that is not running, so a localized message replaces
        // formatDateRange().
        if (holder.route.getDateRange() == null)
            operationText = holder.rootView.getContext().getResources().getString(R.string.fragment_transmilenio_alimentadores_item_operando_no);
        else
            operationText = holder.route.formatDateRange();

        holder.operationText.setText(operationText);

        // The resource string is a format pattern that receives the stop count.
        String stopsText = String.format(holder.rootView.getContext().getString(R.string.fragment_transmilenio_alimentadores_item_paradas), holder.route.getStopCount());
        holder.stopsText.setText(stopsText);

        // The listener reads holder.route when the tap happens, not when it is created.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onRouteSelected(holder.route);
            }
        });
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the parent's layout params apply while
        // RecyclerView adds the view itself.
        View v = LayoutInflater  .from(parent.getContext())
                .inflate(R.layout.fragment_transmilenio_complementarios_list_item, parent, false);

        return new ItemViewHolder(v);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final LinearLayout circleView;
        public final TextView originText;
        public final TextView operationText;
        public final TextView routeText;
        public final TextView stopsText;
        public Route route;
        public ItemViewHolder(View view) {
            super(view);

            rootView = view;
            circleView = (LinearLayout) rootView.findViewById(R.id.viewCircle);
            routeText = (TextView) rootView.findViewById(R.id.viewRuta);
            originText = (TextView) rootView.findViewById(R.id.viewOrigen);
            operationText = (TextView) rootView.findViewById(R.id.viewOperacion);
            stopsText = (TextView) rootView.findViewById(R.id.viewParadas);
        }

        @Override
        public String toString() {
            // Adds the origin text so a holder can be identified in logs.
            return super.toString() + " '" + originText.getText() + "'";
        }
    }
}
