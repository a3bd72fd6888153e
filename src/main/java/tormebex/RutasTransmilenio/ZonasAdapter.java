/*
 * Binds Schedule records as zone rows, each showing a grey circle, the zone name and a formatted
 * count of points, and forwards a row tap to a ZonasFragment listener. The list is stored as
 * given, so ZonasFragment fills it and then calls notifyDataSetChanged.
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

import tormebex.RutasTransmilenio.model.Schedule;

public class ZonasAdapter extends RecyclerView.Adapter<ZonasAdapter.ZonaViewHolder> {

    private final List<Schedule> zonas;
    private final ZonasFragment.OnZonaSelectedListener listener;

    public ZonasAdapter(List<Schedule> zonas, ZonasFragment.OnZonaSelectedListener listener) {
        this.zonas = zonas;
        this.listener = listener;
    }

    @Override
    public ZonaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_sitp_puntos_recarga_zonas_list_item, parent, false);
        return new ZonaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ZonaViewHolder holder, int position) {
        // Kept on the holder so a click reports the zone currently bound to that row.
        holder.zona = zonas.get(position);

        ((GradientDrawable) holder.circleView.getBackground()).setColor(Color.parseColor("#EEEEEE"));
        holder.zonaText.setText(holder.zona.getName());
        // The string resource must contain a format specifier that accepts the point count.
        // String.format uses the default locale.
        String puntosParada = String.format(holder.rootView.getContext().getString(R.string.fragment_sitp_puntos_parada_zonas_item_paradas), holder.zona.getPointCount());
        holder.puntosText.setText(puntosParada);

        // The tap reads holder.zona at click time, so a recycled row reports its current zone; a
        // null listener makes the tap do nothing.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onZonaSelected(holder.zona);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return zonas.size();
    }

    /**
     * Caches the row's views once, so binding only sets values.
     */
    public class ZonaViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final LinearLayout circleView;
        public final TextView zonaText;
        public final TextView puntosText;
        public Schedule zona;

        public ZonaViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.circleView = rootView.findViewById(R.id.viewCircle);
            this.zonaText = rootView.findViewById(R.id.viewZona);
            this.puntosText = rootView.findViewById(R.id.viewPuntos);
        }

        @Override
        public String toString() {
            // Adds the shown zone name to the default holder description.
            return super.toString() + " '" + zonaText.getText() + "'";
        }
    }
}
