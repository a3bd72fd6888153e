/*
 * Binds a list of Place entries to RecyclerView rows, one row per entry, and passes a tapped row's
 * entry to an OnEmergencyPhoneSelectedListener. The adapter keeps the list and listener it was
 * given and reads the list again on each count and bind, so later changes to that list show up the
 * next time rows are bound. Each row view is inflated once and its child views are looked up in
 * the holder; onBindViewHolder then refills them with the Place at that row's position.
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

import tormebex.RutasTransmilenio.model.Place;

/**
 * {@link RecyclerView.Adapter} that displays emergency phone {@link Place} items.
 */
public class EmergencyPhoneAdapter extends RecyclerView.Adapter<EmergencyPhoneAdapter.EmergencyPhoneViewHolder> {

    /**
     * Shared with the caller, not copied; the item count and row content come straight from it, so
     * it must not be null.
     */
    private final List<Place> phones;
    /**
     * May be null, in which case taps on rows do nothing.
     */
    private final TelefonosEmergenciaFragment.OnEmergencyPhoneSelectedListener listener;

    public EmergencyPhoneAdapter(List<Place> phones, TelefonosEmergenciaFragment.OnEmergencyPhoneSelectedListener listener) {
        this.phones = phones;
        this.listener = listener;
    }

    @Override
    public EmergencyPhoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_telefonos_emergencia_list_item, parent, false);
        return new EmergencyPhoneViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final EmergencyPhoneViewHolder holder, int position) {
        // The holder stores the Place it shows so the click handler reports the item of the
        // current bind and not one from an earlier use of the recycled row.
        holder.phone = phones.get(position);

        // This cast works only if the circle's background in the row layout is a GradientDrawable;
        // any other drawable throws ClassCastException here.
        GradientDrawable drawable = (GradientDrawable) holder.circleView.getBackground();
        drawable.setColor(Color.parseColor("#10b3ff"));   // static in this moment

        holder.origenText.setText(holder.phone.getCode());
        // A null or empty name hides the description line, so such rows show only the label and
        // the number.
        if (holder.phone.getName() == null || holder.phone.getName().equals("")) {
            holder.descripcionText.setVisibility(View.GONE);
        } else {
            holder.descripcionText.setText(holder.phone.getName());
            holder.descripcionText.setVisibility(View.VISIBLE);
        }
        holder.telefonoText.setText(holder.phone.getAddress());

        // Each bind replaces the row's previous handler, and the handler reads holder.phone when
        // tapped.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onPhoneSelected(holder.phone);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return phones.size();
    }

    public class EmergencyPhoneViewHolder extends RecyclerView.ViewHolder {
        public final View view;
        public final TextView origenText;
        public final TextView descripcionText;
        public final TextView telefonoText;
        public final LinearLayout circleView;
        public Place phone;

        public EmergencyPhoneViewHolder(View view) {
            super(view);
            this.view = view;
            circleView = (LinearLayout) view.findViewById(R.id.viewCircle);
            origenText = (TextView) view.findViewById(R.id.viewOrigen);
            descripcionText = (TextView) view.findViewById(R.id.viewDescripcion);
            telefonoText = (TextView) view.findViewById(R.id.viewTelefono);
        }

        @Override
        public String toString() {
            // Adds the label text to the default holder string, which helps tell rows apart in
            // logs.
            return super.toString() + " '" + origenText.getText() + "'";
        }
    }
}
