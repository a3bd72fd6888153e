/*
 * Binds Service records to rows of a RecyclerView and sends taps to SpecialsFragment's listener.
 * Each row shows the record's code, name, operating date range and number of stops. The list is
 * held by reference, so SpecialsFragment can refill it in place and then call
 * notifyDataSetChanged. The item layout must give the circle view a GradientDrawable background,
 * because binding casts it to one.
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

import tormebex.RutasTransmilenio.model.Service;

public class RouteAdapter extends RecyclerView.Adapter<RouteAdapter.RouteViewHolder> {

    /**
     * This is the same list object the caller owns; it is not copied.
     */
    private final List<Service> items;
    private final SpecialsFragment.OnEntrySelectedListener listener;

    /**
     * Crea un adaptador con un arreglo de especiales
     * @param items - Arreglo de los especiales
     * @param listener - Interfaz de interaccion con el fragmento
     */
    public RouteAdapter(List<Service> items, SpecialsFragment.OnEntrySelectedListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RouteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_transmilenio_especiales_list_item, parent, false);
        return new RouteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RouteViewHolder holder, int position) {

        holder.entry = this.items.get(position);

        // The cast throws ClassCastException if the layout gives viewCircle a different kind of
        // background. Every row is painted the same fixed color.
        GradientDrawable gradientDrawable = (GradientDrawable) holder.circleView.getBackground();
        gradientDrawable.setColor(Color.parseColor("#6C102D"));

        holder.routeView.setText(holder.entry.getCode());
        holder.originView.setText(holder.entry.getName());

        String operando = null;

        // A null date range is shown with a fixed resource string; otherwise formatDateRange
        // supplies the text.
        if (holder.entry.getDateRange() == null) {
            operando = holder.rootView.getContext().getResources()
                    .getString(R.string.fragment_transmilenio_alimentadores_item_operando_no);
        } else {
            operando = holder.entry.formatDateRange();
        }

        holder.operationView.setText(operando);

        // Mostrar la cantidad de paradas
        String formatoParadas = String.format(holder.rootView.getContext().getString(R.string.fragment_transmilenio_alimentadores_item_paradas), holder.entry.getStopCount());
        holder.stopsView.setText(formatoParadas);

        // Establecer el evento
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // holder.entry is read at tap time, so a recycled row reports the Service it
                    // currently shows.
                    listener.onEntrySelected(holder.entry);
                }
            }
        });
    }

    /**
     * Clase que determina los componentes para cada elemento de la lista
     */
    public class RouteViewHolder extends RecyclerView.ViewHolder {

        public final View rootView;
        public final LinearLayout circleView;
        public final TextView routeView;
        public final TextView originView;
        public final TextView operationView;
        public final TextView stopsView;
        public Service entry;

        public RouteViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.circleView = view.findViewById(R.id.viewCircle);
            this.routeView = view.findViewById(R.id.viewRuta);
            this.originView = view.findViewById(R.id.viewOrigen);
            this.operationView = view.findViewById(R.id.viewOperacion);
            this.stopsView = view.findViewById(R.id.viewParadas);
        }

        @Override
        public String toString() {
            // Appends the displayed name to make rows identifiable in logs.
            return super.toString() + " '" + this.originView.getText() + "'";
        }
    }
}
