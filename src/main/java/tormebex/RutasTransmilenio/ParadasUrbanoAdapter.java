/*
 * Shows a route's stops as list rows. For each Zone, a row shows its order number, name and
 * address in a circle of one fixed colour. A tap on a row sends that Zone to the
 * TurnosRutaFragment listener, if there is one. The list is held by reference, so the owning
 * fragment fills it and calls notifyDataSetChanged.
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

import tormebex.RutasTransmilenio.model.Zone;

/**
 * Adapter que alimenta el recylcerview con informacion respecto al
 * modelo Parada.
 *
 */
public class ParadasUrbanoAdapter extends RecyclerView.Adapter<ParadasUrbanoAdapter.ParadaUrbanoViewHolder> {

    /**
     * Same instance as the owner's list; changes show up only after the owner notifies the
     * adapter.
     */
    private final List<Zone> paradas;
    private final TurnosRutaFragment.OnParadaSelectedListener listener;

    public ParadasUrbanoAdapter(List<Zone> items, TurnosRutaFragment.OnParadaSelectedListener listener) {
        paradas = items;
        this.listener = listener;
    }

    @Override
    public ParadaUrbanoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_sitp_urbano_informacion_paradas_list_item, parent, false);
        return new ParadaUrbanoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ParadaUrbanoViewHolder holder, int position) {
        holder.parada = paradas.get(position);

        // Every row gets the same constant colour, so no per-row colour state has to be kept apart
        // here.
        GradientDrawable shape = (GradientDrawable) holder.circulo.getBackground();
        shape.setColor(Color.parseColor("#00608b"));

        // Joined with "" so setText takes text rather than a resource id.
        holder.textNumParada.setText(holder.parada.getOrder()+"");
        holder.textOrigen.setText(holder.parada.getName());

        holder.textTelefono.setText(holder.parada.getAddress());

        // The handler reads holder.parada at tap time, so it matches the row's current binding
        // after recycling.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    // Notifica.
                    listener.onParadaSelected(holder.parada);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return paradas.size();
    }

    /**
     * Keeps the row's views found once when the row is created; parada changes on each bind.
     */
    public class ParadaUrbanoViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final LinearLayout circulo;
        public final TextView textNumParada;
        public final TextView textOrigen;
        public final TextView textTelefono;
        public Zone parada;

        public ParadaUrbanoViewHolder(View view) {
            super(view);
            root = view;
            circulo = (LinearLayout) view.findViewById(R.id.viewCircle);
            textNumParada = (TextView) view.findViewById(R.id.viewNumParada);
            textOrigen = (TextView) view.findViewById(R.id.viewOrigen);
            textTelefono = (TextView) view.findViewById(R.id.viewTelefono);
        }

        @Override
        public String toString() {
            // Adds the shown stop number to the default text, for logging.
            return super.toString() + " '" + textNumParada.getText() + "'";
        }
    }
}
