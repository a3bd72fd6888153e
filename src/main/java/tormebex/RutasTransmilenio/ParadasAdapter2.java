/*
 * Displays a list of Sector stops in a RecyclerView, each with a colored circle, its order, name
 * and address, and reports a tapped row's Sector to a listener. The list and listener are given to
 * the constructor and kept as they are. onCreateViewHolder inflates the row and the holder finds
 * its views once. onBindViewHolder fills them from the Sector at the given position and sets the
 * click handler.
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

import tormebex.RutasTransmilenio.model.Sector;

public class ParadasAdapter2 extends RecyclerView.Adapter<ParadasAdapter2.ParadaViewHolder> {

    /**
     * Kept by reference, not copied; the owning fragment adds stops to this same list and then
     * notifies the adapter.
     */
    private final List<Sector> paradas;
    /**
     * May be null; the click handler checks it before each call.
     */
    private final ComplementarioInformacionFragment.OnParadaSelectedListener listener;

    public ParadasAdapter2(List<Sector> items, ComplementarioInformacionFragment.OnParadaSelectedListener listener) {
        paradas = items;
        this.listener = listener;
    }

    @Override
    public ParadaViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_transmilenio_complementario_informacion_paradas_list_item, parent, false);
        return new ParadaViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return paradas.size();
    }

    @Override
    public void onBindViewHolder(final ParadaViewHolder holder, int position) {
        // Stored on the holder so the click handler reports the Sector bound most recently, since
        // holders are reused.
        holder.parada = paradas.get(position);

        GradientDrawable gd = (GradientDrawable) holder.circle.getBackground();
        // The cast needs a GradientDrawable background; every row gets the same fixed color.
        gd.setColor(Color.parseColor("#00608b"));

        // The order value is turned into its string form before display.
        holder.textNumParada.setText(""+holder.parada.getOrder());
        holder.textOrigen.setText(holder.parada.getName());
        // The stop's address fills the view held in textTelefono.
        holder.textTelefono.setText(holder.parada.getAddress());

        // Replaced on each bind, so a reused holder reports only its current stop.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    listener.onParadaSelected(holder.parada);
                }
            }
        });
    }

    /**
     * Holds the row's child views, found once per inflated row.
     */
    public class ParadaViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final LinearLayout circle;
        public final TextView textNumParada;
        public final TextView textOrigen;
        public final TextView textTelefono;
        public Sector parada;

        public ParadaViewHolder(View view) {
            super(view);
            itemView = view;
            circle = (LinearLayout) view.findViewById(R.id.viewCircle);
            textNumParada = (TextView) view.findViewById(R.id.viewNumParada);
            textOrigen = (TextView) view.findViewById(R.id.viewOrigen);
            textTelefono = (TextView) view.findViewById(R.id.viewTelefono);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + textNumParada.getText() + "'";
        }
    }
}
