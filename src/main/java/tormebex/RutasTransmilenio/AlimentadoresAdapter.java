/*
 * Binds a list of feeder routes (Journey) to RecyclerView rows that show the route code, name,
 * operating hours, station and stop count, and reports a tapped row to
 * AlimentadoresEstacionFragment.OnAlimentadorSelectedListener. The list is held by reference, so
 * the owning fragment adds items and then calls notifyDataSetChanged.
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

public class AlimentadoresAdapter extends RecyclerView.Adapter<AlimentadoresAdapter.AlimentadorViewHolder>
{
    /**
     * This is the caller's list itself, not a copy; its changes appear once the owner notifies the
     * adapter.
     */
    private final List<Journey> alimentadores;
    private final AlimentadoresEstacionFragment.OnAlimentadorSelectedListener listener;

    public AlimentadoresAdapter( List<Journey> listaAlimentadores, AlimentadoresEstacionFragment.OnAlimentadorSelectedListener listener )
    {
        alimentadores = listaAlimentadores;

        this.listener = listener;
    }

    @Override
    public int getItemCount()
    {
        return alimentadores.size();
    }

    @Override
    public void onBindViewHolder( final AlimentadorViewHolder holder, int position )
    {
        holder.alimentador = alimentadores.get( position );

        // Recolours the row's circle background in place; the layout must give it a
        // GradientDrawable background or this cast fails.
        GradientDrawable shape = (GradientDrawable) holder.circulo.getBackground();
        shape.setColor( Color.parseColor( "#375630" ) );

        holder.ruta.setText( holder.alimentador.getCode() );
        holder.origen.setText( holder.alimentador.getName() );

        String s;

        // A route with no date range shows a fixed string resource instead of a formatted time
        // range.
        if( holder.alimentador.getDateRange() == null )
            s = holder.rootView.getContext().getResources().getString( R.string.fragment_transmilenio_alimentadores_item_operando_no );
        else
            s = holder.alimentador.formatTimeRange();

        holder.operacion.setText( s );

        // These resource strings are format patterns, filled with the station name and then with
        // the stop count.
        s = String.format( holder.rootView.getContext().getString( R.string.fragment_transmilenio_alimentadores_item_estacion ),
                                  holder.alimentador.getStation().getName() );

        holder.estacion.setText( s );

        s = String.format( holder.rootView.getContext().getString( R.string.fragment_transmilenio_alimentadores_item_paradas ),
                                  holder.alimentador.getStopCount() );

        holder.paradas.setText( s );

        // The listener is set again on each bind. The click reads holder.alimentador when it
        // happens, so a recycled holder reports the route it currently shows, and with a null
        // listener a tap does nothing.
        holder.rootView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                if( null != listener )
                {
                    listener.onAlimentadorSelected( holder.alimentador );
                }
            }
        });
    }

    @Override
    public AlimentadorViewHolder onCreateViewHolder( ViewGroup parent, int viewType)
    {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_transmilenio_alimentadores_estacion_list_item, parent, false);
        return new AlimentadorViewHolder(view);
    }

    public class AlimentadorViewHolder extends RecyclerView.ViewHolder
    {
        public Journey alimentador;

        public final View rootView;
        public final LinearLayout circulo;
        public final TextView ruta;
        public final TextView origen;
        public final TextView operacion;
        public final TextView estacion;
        public final TextView paradas;


        public AlimentadorViewHolder( View view )
        {
            super( view );

            rootView = view;
            circulo = (LinearLayout)view.findViewById( R.id.viewCircle );
            ruta = (TextView)view.findViewById( R.id.viewRuta );
            origen = (TextView)view.findViewById( R.id.viewOrigen );
            operacion = (TextView)view.findViewById( R.id.viewOperacion );
            estacion = (TextView)view.findViewById( R.id.viewEstacion );
            paradas = (TextView)view.findViewById( R.id.viewParadas );
        }

        @Override
        public String toString()
        {
            // Appends the name text shown in the row to the holder's default description.
            return super.toString() + " '" + origen.getText() + "'";
        }

    } // AlimentadorViewHolder
}
