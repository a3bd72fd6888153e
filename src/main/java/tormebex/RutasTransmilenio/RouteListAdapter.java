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

import tormebex.RutasTransmilenio.model.Plan;

/**
 * Adapter for the route list.
 */
public class RouteListAdapter extends RecyclerView.Adapter<RouteListAdapter.RouteViewHolder> {

    /**
     * The list is kept by reference, not copied. The owning fragment clears and refills it and
     * then calls notifyDataSetChanged, so changes show only after that call.
     */
    private final List<Plan> routes;
    private final StationInfoFragment.OnRouteSelectedListener listener;

    /**
     * listener may be null. Row clicks are then ignored instead of failing.
     */
    public RouteListAdapter(List<Plan> items, StationInfoFragment.OnRouteSelectedListener listener) {
        routes = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return routes.size();
    }

    @Override
    public void onBindViewHolder(final RouteViewHolder holder, int position) {
        // store the information of the route of the current holder
        holder.route = routes.get(position);

        // set the color to the circle view
        GradientDrawable circle = (GradientDrawable) holder.circleView.getBackground().mutate();
        // The route's zone colour must be a string Color.parseColor accepts, such as "#RRGGBB" or
        // "#AARRGGBB"; anything else throws IllegalArgumentException. mutate() on the line above
        // gives this row its own drawable, so colouring it does not recolour other rows sharing
        // the same background. The cast requires the viewCircle background to be a
        // GradientDrawable.
        circle.setColor(Color.parseColor(holder.route.getZone().getColor()));

        // set the route name
        holder.routeNameText.setText(routes.get(position).getName());

        // check if the route is operating
        String horarios = routes.get(position).formatTimeRange();
        // A null from formatTimeRange means the route is not operating. Otherwise the range fills
        // the placeholder of the "operando_si" format string.
        String operando;
        if (horarios == null) {
            // the route is NOT operating
            operando = holder
                    .rootView
                    .getContext()
                    .getResources()
                    .getString(R.string.fragment_transmilenio_estacion_informacion_rutas_item_operando_no);
        } else {
            // the route is operating
            operando = String.format(
                    holder
                            .rootView
                            .getContext()
                            .getResources()
                            .getString(R.string.fragment_transmilenio_estacion_informacion_rutas_item_operando_si),
                    horarios
            );
        }
        // set the operating or no operating text value
        holder.operatingText.setText(operando);

        // set the origin station text value
        String origen = String.format(
                holder
                        .rootView
                        .getContext()
                        .getString(R.string.fragment_transmilenio_estacion_informacion_rutas_item_origen),
                routes.get(position).getOrigin().getName()
        );
        holder.originText.setText(origen);

        // set the destination station text value
        String destino = String.format(
                holder
                        .rootView
                        .getContext()
                        .getString(R.string.fragment_transmilenio_estacion_informacion_rutas_item_destino),
                routes.get(position).getDestination().getName()
        );
        holder.destinationText.setText(destino);

        // set the number of stops
        String paradas = String.format(
                holder
                        .rootView
                        .getContext()
                        .getString(R.string.fragment_transmilenio_estacion_informacion_rutas_item_paradas),
                routes.get(position).getStopCount()
        );
        holder.stopsText.setText(paradas);

        // handle the click of the user and send the route to the listener
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            // The click reads holder.route when it fires, not the position bound here. A recycled
            // holder therefore reports the route it shows now.
            @Override
            public void onClick(View view) {
                // check if the listener is not null and send the click event
                if (listener != null) {
                    // send the event for the route
                    listener.onRouteSelected(holder.route);
                }
            }
        });

    }

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself. Passing parent
     * still applies its layout params.
     */
    @Override
    public RouteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create the view for the view holder using the proper layout
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_transmilenio_estacion_informacion_rutas_list_item, parent, false);
        return new RouteViewHolder(view);
    }

    /**
     * Internal class to implement the view holder.
     */
    public class RouteViewHolder extends RecyclerView.ViewHolder {
        // public references to the layout components
        public final View rootView;
        public final LinearLayout circleView;
        /**
         * Each id must exist in the list item layout. Otherwise findViewById returns null and the
         * first setText in onBindViewHolder throws.
         */
        public final TextView routeNameText, originText, destinationText, stopsText, operatingText;
        // internal reference to the corresponding route object
        public Plan route;

        public RouteViewHolder(View view) {
            // create the view holder using the super class
            super(view);
            // save the reference of the root view
            rootView = view;
            // save the reference of the children view components
            circleView = (LinearLayout) view.findViewById(R.id.viewCircle);
            routeNameText = (TextView) view.findViewById(R.id.viewRuta);
            operatingText = (TextView) view.findViewById(R.id.viewOperacion);
            originText = (TextView) view.findViewById(R.id.viewOrigen);
            destinationText = (TextView) view.findViewById(R.id.viewDestino);
            stopsText = (TextView) view.findViewById(R.id.viewParadas);
        }

        /**
         * Appends the displayed route name so a holder can be identified in logs.
         */
        @Override
        public String toString() {
            return super.toString() + " '" + routeNameText.getText() + "'";
        }
    }
}
