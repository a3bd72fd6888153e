/*
 * Binds a list of Station records to rows of a RecyclerView and reports taps on a row to the
 * owning screen's listener. Each row shows the record's date, serial and balance. The adapter
 * keeps the caller's list by reference, so the caller must call a notify method after changing it.
 * Each holder remembers the record it was last bound to, and the tap handler reads that field at
 * click time.
 */
package tormebex.RutasTransmilenio;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tormebex.RutasTransmilenio.model.Station;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardViewHolder> {

    /**
     * The list is not copied, so getItemCount and binding always read the caller's current list.
     */
    private final List<Station> items;
    private final CardBalanceFragment.OnCardSelectedListener listener;

    /**
     * Crea un adaptador con un arreglo de tarjetas
     * @param items - Arreglo de las tarjetas
     * @param listener - Interfaz de interaccion con el fragmento
     */
    public CardAdapter(List<Station> items, CardBalanceFragment.OnCardSelectedListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(final CardViewHolder holder, int position) {

        // The record is stored on the holder so that the click handler below sends whichever
        // record this recycled row currently shows.
        holder.card = this.items.get(position);

        holder.dateView.setText(holder.card.getDate());
        holder.serialView.setText(holder.card.getSerial());
        // Concatenating with an empty string turns the balance into its string form, so setText
        // receives text.
        holder.balanceView.setText(holder.card.getBalance() + "");

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener attached, a tap does nothing.
                if (listener != null) {
                    listener.onCardSelected(holder.card);
                }
            }
        });
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_lector_tarjetas_list_item, parent, false);
        return new CardViewHolder(view);
    }

    public class CardViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView dateView;
        public final TextView serialView;
        public final TextView balanceView;
        public Station card;

        public CardViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.dateView = view.findViewById(R.id.viewFecha);
            this.serialView = view.findViewById(R.id.viewSerial);
            this.balanceView = view.findViewById(R.id.viewSaldo);
        }

        @Override
        public String toString() {
            // Appends the displayed serial, which makes rows easy to tell apart in logs.
            return super.toString() + " '" + this.serialView.getText() + "'";
        }
    }
}
