/*
 * Shows a route's stops as list rows. For each RouteLine, a row shows its order number, name,
 * locality when present, address and a station/stop label. The row's circle takes the zone colour
 * for stations and a fixed colour for other stops. A tap on a row goes to the listener from
 * RutaInformacionFragment.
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

import tormebex.RutasTransmilenio.model.RouteLine;

/**
 * Adapter que alimenta el recylcerview con informacion respecto al
 * modelo Parada.
 *
 */
public class ParadasRutaAdapter extends RecyclerView.Adapter<ParadasRutaAdapter.ParadaRutaViewHolder> {

    /**
     * Held by reference, not copied, so the owner must call notify methods after changing the
     * list; getItemCount reads its size directly.
     */
    private final List<RouteLine> paradas;
    private final RutaInformacionFragment.OnRutaEstacionListener listener;

    public ParadasRutaAdapter(List<RouteLine> items, RutaInformacionFragment.OnRutaEstacionListener listener) {
        paradas = items;
        this.listener = listener;
    }

    @Override
    public ParadaRutaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_transmilenio_ruta_informacion_paradas_list_item, parent, false);
        return new ParadaRutaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ParadaRutaViewHolder holder, int position) {
        holder.parada = paradas.get(position);
        // mutate() gives this row its own drawable state, so the colour set below does not spread
        // to other rows that share the same background.
        GradientDrawable shape = (GradientDrawable) holder.circulo.getBackground().mutate();
        // Un paradero que no es estacion no tiene zona
        if (holder.parada.getZone().getColor() != null)
            shape.setColor(Color.parseColor(holder.parada.getZone().getColor()));

        // The order is joined with "" to make a String; setText(int) would treat the number as a
        // resource id.
        holder.textZona.setText(holder.parada.getOrder() + "");
        holder.textOrigen.setText(holder.parada.getName());

        // Both branches set visibility because holders are recycled: a row that hid the
        // description must show it again for a stop that has a locality. getLocality() must not be
        // null here, or equals throws.
        if (holder.parada.getLocality().equals("")) {
            holder.textDescripcion.setVisibility(View.GONE);
        } else {
            holder.textDescripcion.setText(holder.parada.getLocality());
            holder.textDescripcion.setVisibility(View.VISIBLE);
        }

        holder.textTelefono.setText(holder.parada.getAddress());
        // This runs after the zone colour, so any stop that is not a station ends up with the
        // fixed colour, whatever its zone has.
        if (holder.parada.getType() == RouteLine.LineType.ESTACION) {
            holder.textTipo.setText("Estacion");
        } else {
            holder.textTipo.setText("Paradero");
            shape.setColor(Color.parseColor("#00608b"));
        }

        // holder.parada is read when the tap happens, so a recycled holder reports the stop it
        // currently shows. With a null listener, taps do nothing.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    // Notifica.
                    listener.onEstacionSelected(holder.parada);
                }
            }
        });



    }

    @Override
    public int getItemCount() {
        return paradas.size();
    }

    /**
     * Caches the row's child views so each bind skips findViewById.
     */
    public class ParadaRutaViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final LinearLayout circulo;
        public final TextView textZona;
        public final TextView textOrigen;
        public final TextView textDescripcion;
        public final TextView textTelefono;
        public final TextView textTipo;
        /**
         * Replaced on every bind; the click handler reads it.
         */
        public RouteLine parada;

        public ParadaRutaViewHolder(View view) {
            super(view);
            root = view;
            circulo = (LinearLayout) view.findViewById(R.id.viewCircle);
            textZona = (TextView) view.findViewById(R.id.viewZona);
            textOrigen = (TextView) view.findViewById(R.id.viewOrigen);
            textDescripcion = (TextView) view.findViewById(R.id.viewDescripcion);
            textTelefono = (TextView) view.findViewById(R.id.viewTelefono);
            textTipo = (TextView) view.findViewById(R.id.viewTipo);

        }

        @Override
        public String toString() {
            // Adds the stop name to the default text, which helps when logging holders.
            return super.toString() + " '" + textOrigen.getText() + "'";
        }
    }
}
