/*
 * Binds a list of RouteLine station records into RecyclerView rows and forwards a row tap to the
 * StationsFragment listener. Each row shows a circle tinted with the zone colour, the zone code,
 * the name, the locality and the address. onCreateViewHolder loads the typeface into a field
 * before building the holder, so the holder constructor finds it set and applies it to the four
 * text views. The list is stored as given, without a copy, so the owner changes it and notifies
 * the adapter.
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

import tormebex.RutasTransmilenio.model.RouteLine;

public class EstacionesAdapter extends RecyclerView.Adapter<EstacionesAdapter.EstacionViewHolder> {

    private final List<RouteLine> estaciones;
    private final StationsFragment.OnStationSelectedListener listener;
    /**
     * Shared by every holder, and read by the holder constructor through the enclosing instance.
     * It stays null until the first onCreateViewHolder.
     */
    private Typeface typeface = null;

    public EstacionesAdapter(List<RouteLine> estaciones, StationsFragment.OnStationSelectedListener listener) {
        this.estaciones = estaciones;
        this.listener = listener;
    }

    @Override
    public EstacionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_transmilenio_estaciones_list_item, parent, false);
        // Assigned before the holder is constructed because the constructor reads this field. It
        // is reloaded on each row creation.
        typeface = AppConstants.loadRobotoTypeface(view.getContext());
        return new EstacionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final EstacionViewHolder holder, int position) {
        holder.estacion = estaciones.get(position);
        ((GradientDrawable) holder.circleView.getBackground().mutate()).setColor(Color.parseColor(holder.estacion.getZone().getColor()));
        holder.zonaText.setText(estaciones.get(position).getZone().getCode());
        holder.origenText.setText(estaciones.get(position).getName());
        holder.descripcionText.setText(estaciones.get(position).getLocality());
        holder.telefonoText.setText(estaciones.get(position).getAddress());

        // The click reads holder.estacion when the tap happens, not when the listener is set. A
        // recycled holder therefore reports the station it is currently bound to.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onStationSelected(holder.estacion);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return estaciones.size();
    }

    /**
     * Non-static inner class, so its constructor can read the adapter's typeface field.
     */
    public class EstacionViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final LinearLayout circleView;
        public final TextView zonaText;
        public final TextView origenText;
        public final TextView descripcionText;
        public final TextView telefonoText;
        public RouteLine estacion;

        public EstacionViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.circleView = rootView.findViewById(R.id.viewCircle);
            this.zonaText = rootView.findViewById(R.id.viewZona);
            this.origenText = rootView.findViewById(R.id.viewOrigen);
            this.descripcionText = rootView.findViewById(R.id.viewDescripcion);
            this.telefonoText = rootView.findViewById(R.id.viewTelefono);

            // If no typeface has been loaded, the text views keep the layout's font.
            if (typeface != null) {
                zonaText.setTypeface(typeface);
                origenText.setTypeface(typeface);
                descripcionText.setTypeface(typeface);
                telefonoText.setTypeface(typeface);
            }
        }

        @Override
        public String toString() {
            // Adds the shown station name to the default holder description.
            return super.toString() + " '" + origenText.getText() + "'";
        }

    }
}
