/*
 * Binds the stops of a feeder route (Corridor) to RecyclerView rows that show the order number,
 * name and address, and reports a tapped stop to
 * AlimentadorInformacionFragment.OnParadaSelectedListener. The list is held by reference and
 * filled by that fragment, which then calls notifyDataSetChanged.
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

import tormebex.RutasTransmilenio.model.Corridor;

public class ParadasAdapter extends RecyclerView.Adapter<ParadasAdapter.ParadaViewHolder>
{
    private final List<Corridor> paradas;
    private final AlimentadorInformacionFragment.OnParadaSelectedListener listener;

    public ParadasAdapter( List<Corridor> listaParadas, AlimentadorInformacionFragment.OnParadaSelectedListener listener )
    {
        paradas = listaParadas;

        this.listener = listener;
    }

    @Override
    public int getItemCount()
    {
        return paradas.size();
    }

    @Override
    public void onBindViewHolder( final ParadaViewHolder holder, int position )
    {
        holder.parada = paradas.get( position );

        GradientDrawable shape = (GradientDrawable) holder.circulo.getBackground();
        // Recolours the circle background drawable in place; the layout must give it a
        // GradientDrawable background.
        shape.setColor( Color.parseColor( "#00608b" ) );

        // Concatenating with "" turns the argument into a String, so setText shows it as text; a
        // bare int would be taken as a string resource id.
        holder.numeroParada.setText( "" + holder.parada.getOrder() );
        holder.origen.setText( holder.parada.getName() );
        // The telefono view shows the stop's address.
        holder.telefono.setText( holder.parada.getAddress() );

        // The listener is set again on every bind. The click reads holder.parada when it happens,
        // so a recycled row reports the stop it currently shows, and without a listener a tap does
        // nothing.
        holder.rootView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                if( null != listener )
                {
                    listener.onParadaSelected( holder.parada );
                }
            }
        });
    }

    @Override
    public ParadaViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
    {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_transmilenio_alimentador_informacion_paradas_list_item, parent, false);
        return new ParadaViewHolder(view);
    }

    public class ParadaViewHolder extends RecyclerView.ViewHolder
    {
        public Corridor parada;

        public final View rootView;
        public final LinearLayout circulo;
        public final TextView numeroParada;
        public final TextView origen;
        public final TextView telefono;


        public ParadaViewHolder( View view )
        {
            super( view );

            rootView = view;
            circulo = (LinearLayout)view.findViewById( R.id.viewCircle );
            numeroParada = (TextView)view.findViewById( R.id.viewNumParada );
            origen = (TextView)view.findViewById( R.id.viewOrigen );
            telefono = (TextView)view.findViewById( R.id.viewTelefono );
        }

        @Override
        public String toString()
        {
            // Appends the stop number text to the holder's default description.
            return super.toString() + " '" + numeroParada.getText() + "'";
        }

    } // ParadaViewHolder
}
