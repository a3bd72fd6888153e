/*
 * Binds a list of Plan routes into RecyclerView rows that show the name, operating time, stop
 * count, origin and destination, with a circle colored by the route's zone. onCreateViewHolder
 * inflates a row, loads a typeface into a field and then builds the holder, whose constructor
 * applies that typeface to the row's text views. Tapping a row passes its Plan to the
 * RutasListFragment listener, if one was given. The list is kept by reference, as in the Timetable
 * adapter.
 */
package tormebex.RutasTransmilenio;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tormebex.RutasTransmilenio.model.Plan;

/**
 * {@link RecyclerView.Adapter} that displays {@link Plan} items.
 */
public class UrbanRouteAdapter extends RecyclerView.Adapter<UrbanRouteAdapter.UrbanRouteViewHolder> {

    private final List<Plan> routes;
    private final RutasListFragment.OnRutaSelectedListener listener;
    /**
     * Set in onCreateViewHolder before each holder is built, and read by the inner holder class in
     * its constructor. It stays null until the first row is created.
     */
    private Typeface typeface=null;

    public UrbanRouteAdapter(List<Plan> items, RutasListFragment.OnRutaSelectedListener listener) {
        routes = items;
        this.listener = listener;
    }

    @Override
    public UrbanRouteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_transmilenio_rutas_list_item, parent, false);
        // Must run before the holder is constructed, because the holder's constructor applies this
        // typeface.
        typeface = AppConstants.loadRobotoTypeface(view.getContext());

        return new UrbanRouteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final UrbanRouteViewHolder holder, int position) {
        holder.route = routes.get(position);

        // mutate() gives this row's background its own drawable state. Without it, coloring one
        // row's circle by zone would also change other rows that share the same background
        // resource.
        GradientDrawable drawable = (GradientDrawable) holder.circleView.getBackground().mutate();
        // The zone's color string must be a format Color.parseColor accepts, such as "#RRGGBB".
        // Any other value throws.
        drawable.setColor(Color.parseColor(holder.route.getZone().getColor()));

        holder.rutaText.setText(routes.get(position).getName());
        String operacionMostrar = routes.get(position).formatTimeRange();
        String operacionTexto;

        // A null time-range text means the route is not operating. Otherwise the text is inserted
        // into the "operating" format string.
        if(operacionMostrar == null){
            operacionTexto = holder.view.getContext().getResources().getString(R.string.fragment_transmilenio_rutas_item_operando_no);
        }
        else{
            operacionTexto = String.format(holder.view.getContext().getResources().getString(R.string.fragment_transmilenio_rutas_item_operando_si), operacionMostrar);
        }
        holder.operacionText.setText(operacionTexto);

        // Each of these resource strings is a format pattern filled with a single value.
        String paradasTexto = String.format(holder.view.getContext().getString(R.string.fragment_transmilenio_rutas_item_paradas),
                routes.get(position).getStopCount());
        holder.paradasText.setText(paradasTexto);

        // getName is called on both ends, so every Plan bound here needs a non-null origin and
        // destination.
        String origenTexto = String.format(holder.view.getContext().getString(R.string.fragment_transmilenio_rutas_item_origen),
                routes.get(position).getOrigin().getName());
        String destinoTexto = String.format(holder.view.getContext().getString(R.string.fragment_transmilenio_rutas_item_destino),
                routes.get(position).getDestination().getName());
        holder.origenText.setText(origenTexto);
        holder.destinoText.setText(destinoTexto);

        // Reads holder.route when clicked, so it reports the Plan bound last to this holder.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onRutaSelected(holder.route);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return routes.size();
    }

    /**
     * A non-static inner class, so its constructor can read the adapter's typeface field.
     */
    public class UrbanRouteViewHolder extends RecyclerView.ViewHolder {
        public final View view;
        public final TextView rutaText;
        public final TextView operacionText;
        public final TextView origenText;
        public final TextView destinoText;
        public final TextView paradasText;
        public final LinearLayout circleView;
        public Plan route;

        public UrbanRouteViewHolder(View view) {
            super(view);
            this.view = view;
            circleView= (LinearLayout) view.findViewById(R.id.viewCircle);
            rutaText = (TextView) view.findViewById(R.id.viewRuta);
            operacionText = (TextView) view.findViewById(R.id.viewOperacion);
            origenText = (TextView) view.findViewById(R.id.viewOrigen);
            destinoText = (TextView) view.findViewById(R.id.viewDestino);
            paradasText = (TextView) view.findViewById(R.id.viewParadas);

            // Without a loaded typeface, the views keep the font set in the layout.
            if(typeface!=null) {
                rutaText.setTypeface(typeface);
                operacionText.setTypeface(typeface);
                origenText.setTypeface(typeface);
                destinoText.setTypeface(typeface);
                paradasText.setTypeface(typeface);
            }
        }

        @Override
        public String toString() {
            // Appends the route name for debug output.
            return super.toString() + " '" + rutaText.getText() + "'";
        }
    }
}
