/*
 * Displays a list of Journey items in a RecyclerView and reports a tapped row's Journey to a
 * listener. The list and listener are given to the constructor and kept as they are.
 * onCreateViewHolder inflates one row layout and the holder looks up its child views once.
 * onBindViewHolder fills those views from the Journey at the given position and sets the row's
 * click handler. A null date range is shown as a localized text instead of a time range.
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

import tormebex.RutasTransmilenio.model.Journey;

public class AlimentadoresAdapter2 extends RecyclerView.Adapter<AlimentadoresAdapter2.AlimentadorViewHolder> {

    /**
     * Kept by reference, not copied, so getItemCount and onBindViewHolder read the caller's list
     * directly; a change to that list shows only after the caller notifies the adapter.
     */
    private final List<Journey> alimentadores;
    /**
     * May be null; the click handler checks it before each call.
     */
    private final BusquedaAlimentadoresFragment.OnAlimentadorPickedListener listener;

    public AlimentadoresAdapter2(List<Journey> items, BusquedaAlimentadoresFragment.OnAlimentadorPickedListener listener) {
        alimentadores = items;
        this.listener = listener;
    }

    @Override
    public AlimentadorViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_transmilenio_alimentadores_list_item, parent, false);
        return new AlimentadorViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return alimentadores.size();
    }

    @Override
    public void onBindViewHolder(final AlimentadorViewHolder holder, int position) {
        // The Journey is stored on the holder so the click handler reads the item bound most
        // recently, since holders are reused for other positions as the list scrolls.
        holder.alimentador = alimentadores.get(position);

        // The cast needs the circle's background to be a GradientDrawable; every row gets the same
        // fixed color on each bind.
        GradientDrawable gd = (GradientDrawable) holder.circle.getBackground();
        gd.setColor(Color.parseColor("#375630"));

        holder.textRuta.setText(holder.alimentador.getCode());
        holder.textOrigen.setText(holder.alimentador.getName());

        // A null date range means no schedule, so the localized "not operating" string is shown;
        // otherwise the Journey formats its own time range.
        String strHorariosAlimentador = "";
        if(holder.alimentador.getDateRange() == null){
            strHorariosAlimentador = holder.itemView.getContext().getResources().getString(R.string.fragment_transmilenio_alimentadores_item_operando_no);
        }else{
            strHorariosAlimentador = holder.alimentador.formatTimeRange();
        }


        holder.textOperacion.setText(strHorariosAlimentador);

        // The station name fills the format placeholder of the localized string, so getStation()
        // must return a non-null station.
        String strHorariosRutas = String.format(holder.itemView.getContext().getString(R.string.fragment_transmilenio_alimentadores_item_estacion), holder.alimentador.getStation().getName());
        holder.textEstacion.setText(strHorariosRutas);

        // The stop count fills the placeholder of the localized stops string.
        String strNumParadas = String.format(holder.itemView.getContext().getString(R.string.fragment_transmilenio_alimentadores_item_paradas), holder.alimentador.getStopCount());
        holder.textParadas.setText(strNumParadas);

        // A new listener replaces the previous one on each bind, so a reused holder never reports
        // the item it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    listener.onAlimentadorPicked(holder.alimentador);
                }
            }
        });
    }

    /**
     * Holds the child views found once per inflated row, so binding does no repeated lookups.
     */
    public class AlimentadorViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final LinearLayout circle;
        public final TextView textRuta;
        public final TextView textOrigen;
        public final TextView textOperacion;
        public final TextView textEstacion;
        public final TextView textParadas;
        /**
         * Reassigned on every bind and read by the click handler.
         */
        public Journey alimentador;

        public AlimentadorViewHolder(View view) {
            super(view);
            itemView = view;
            circle = (LinearLayout) view.findViewById(R.id.viewCircle);
            textRuta = (TextView) view.findViewById(R.id.viewRuta);
            textOrigen = (TextView) view.findViewById(R.id.viewOrigen);
            textOperacion = (TextView) view.findViewById(R.id.viewOperacion);
            textEstacion = (TextView) view.findViewById(R.id.viewEstacion);
            textParadas = (TextView) view.findViewById(R.id.viewParadas);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + textOrigen.getText() + "'";
        }
    }
}
