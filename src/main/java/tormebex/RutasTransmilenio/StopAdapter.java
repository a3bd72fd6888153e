/*
 * Binds a list of District entries to the rows of a stop list. Each row shows the entry's order,
 * name and address beside a coloured circle. A tap on a row passes the entry bound to that row to
 * the SpecialInfoFragment.OnStopSelectedListener given at construction, unless that listener is
 * null. The adapter reads the caller's list directly, so whoever changes that list must notify the
 * adapter afterwards.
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

import tormebex.RutasTransmilenio.model.District;

public class StopAdapter extends RecyclerView.Adapter<StopAdapter.StopViewHolder> {

    /**
     * Held by reference; getItemCount and onBindViewHolder read it on every call.
     */
    private final List<District> stops;
    private final SpecialInfoFragment.OnStopSelectedListener listener;

    public StopAdapter(List<District> items, SpecialInfoFragment.OnStopSelectedListener listener) {
        stops = items;
        this.listener = listener;
    }

    @Override
    public StopViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_transmilenio_complementario_informacion_paradas_list_item, parent, false);
        return new StopViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return stops.size();
    }

    @Override
    public void onBindViewHolder(final StopViewHolder holder, int position) {
        // Stored on the holder because holders are recycled and rebound. The click listener reads
        // holder.stop at tap time, so it reports the entry currently shown rather than the one
        // bound first.
        holder.stop = stops.get(position);

        // The circle's background in the row layout must be a GradientDrawable, or this cast
        // throws. Every row gets the same fixed colour.
        GradientDrawable gd = (GradientDrawable) holder.circle.getBackground();
        gd.setColor(Color.parseColor("#00608b"));

        // Concatenating with an empty string produces a String, so the text overload of setText is
        // the one used.
        holder.textNumParada.setText("" + holder.stop.getOrder());
        holder.textOrigen.setText(holder.stop.getName());
        holder.textTelefono.setText(holder.stop.getAddress());

        // A new listener is set on every bind and replaces the previous one for this row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onStopSelected(holder.stop);
                }
            }
        });
    }

    public class StopViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final LinearLayout circle;
        public final TextView textNumParada;
        public final TextView textOrigen;
        public final TextView textTelefono;
        public District stop;

        public StopViewHolder(View view) {
            super(view);
            itemView = view;
            circle = (LinearLayout) view.findViewById(R.id.viewCircle);
            textNumParada = (TextView) view.findViewById(R.id.viewNumParada);
            textOrigen = (TextView) view.findViewById(R.id.viewOrigen);
            textTelefono = (TextView) view.findViewById(R.id.viewTelefono);
        }

        @Override
        public String toString() {
            // Adds the stop number text to the default description, which helps when logging
            // holders.
            return super.toString() + " '" + textNumParada.getText() + "'";
        }
    }
}
