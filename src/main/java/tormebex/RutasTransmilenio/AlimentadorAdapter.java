/*
 * Binds a list of Timetable routes into RecyclerView rows: onCreateViewHolder inflates a row
 * layout and caches its child views in a holder, and onBindViewHolder fills those views from the
 * Timetable at the row's position. The list is kept by reference, so the owner adds items to it or
 * clears it and then calls notifyDataSetChanged to refresh the rows. Tapping a row passes that
 * row's Timetable to the route-selection listener, if one was given.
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

import tormebex.RutasTransmilenio.model.Timetable;

/**
 * {@link RecyclerView.Adapter} that displays {@link Timetable} items.
 */
public class AlimentadorAdapter extends RecyclerView.Adapter<AlimentadorAdapter.AlimentadorViewHolder> {

    /**
     * Kept by reference, not copied. getItemCount and binding read it live, so the owner's changes
     * appear after a notify call.
     */
    private final List<Timetable> routes;
    /**
     * May be null, and then row taps do nothing.
     */
    private final SitpUrbanosFragment.OnRouteSelectedListener listener;

    public AlimentadorAdapter(List<Timetable> items, SitpUrbanosFragment.OnRouteSelectedListener listener) {
        routes = items;
        this.listener = listener;
    }

    @Override
    public AlimentadorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_sitp_urbanos_list_item, parent, false);
        return new AlimentadorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AlimentadorViewHolder holder, int position) {
        // Stored on the holder so the click listener below reports the item bound last, even after
        // the holder is reused for another position.
        holder.route = routes.get(position);

        // The cast requires the row layout's circle background to be a GradientDrawable. Every row
        // gets the same fixed color here.
        GradientDrawable drawable = (GradientDrawable) holder.circleView.getBackground();
        drawable.setColor(Color.parseColor("#00608b"));   // static in this moment

        holder.rutaText.setText(holder.route.getCode());
        holder.origenText.setText("Origen: " + holder.route.getOrigin());
        // A null or empty destination hides the line with GONE, so it takes no space. The else
        // branch must set VISIBLE again, because a reused holder may still carry GONE from an
        // earlier row.
        if (holder.route.getDestination() == null || holder.route.getDestination().equals("")) {
            holder.destinoText.setText("");
            holder.destinoText.setVisibility(View.GONE);
        } else {
            holder.destinoText.setText("Destino: " + holder.route.getDestination());
            holder.destinoText.setVisibility(View.VISIBLE);
        }


        String textoOperacion;

        // A null date range means the route has no operating times, so the localized "not
        // operating" text is shown instead of formatTimeRange.
        if (holder.route.getDateRange() == null) {
            textoOperacion = holder.view.getContext().getResources().getString(R.string.fragment_transmilenio_alimentadores_item_operando_no);
        } else {
            textoOperacion = holder.route.formatTimeRange();
        }

        holder.operacionText.setText(textoOperacion);

        // The resource string is a format pattern that takes the stop count as its single
        // argument.
        String paradasTexto = String.format(holder.view.getContext().getString(R.string.fragment_transmilenio_alimentadores_item_paradas),
                holder.route.getStopCount());
        holder.paradasText.setText(paradasTexto);

        // A new listener is set on each bind. It reads holder.route when clicked, not the position
        // it was bound with.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onRouteSelected(holder.route);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return routes.size();
    }

    /**
     * Looks up the row's child views once per inflated row, so binding does no view lookups.
     */
    public class AlimentadorViewHolder extends RecyclerView.ViewHolder {
        public final View view;
        public final TextView rutaText;
        public final TextView origenText;
        public final TextView destinoText;
        public final TextView operacionText;
        public final TextView paradasText;
        public final LinearLayout circleView;
        public Timetable route;

        public AlimentadorViewHolder(View view) {
            super(view);
            this.view = view;
            circleView= (LinearLayout) view.findViewById(R.id.viewCircle);
            rutaText = (TextView) view.findViewById(R.id.viewRuta);
            origenText = (TextView) view.findViewById(R.id.viewOrigen);
            destinoText = (TextView) view.findViewById(R.id.viewDestino);
            operacionText = (TextView) view.findViewById(R.id.viewOperacion);
            paradasText = (TextView) view.findViewById(R.id.viewParadas);
        }

        @Override
        public String toString() {
            // Appends the origin text for debug output.
            return super.toString() + " '" + origenText.getText() + "'";
        }
    }
}
