/*
 * Lists the feeder routes that serve one station for a given day and date. onCreateView creates
 * the list and the adapter, then calls cargarDatos. cargarDatos shows a progress dialog and, on a
 * background thread, reads the station into a field and fetches its routes, posting them to
 * uiHandler. The handler appends the routes, shows the station name and dismisses the dialog. The
 * host activity must implement OnAlimentadorSelectedListener, which the adapter calls when a route
 * is tapped.
 */
package tormebex.RutasTransmilenio;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Vector;

import tormebex.RutasTransmilenio.database.TransmilenioDatabase;
import tormebex.RutasTransmilenio.model.Journey;
import tormebex.RutasTransmilenio.model.RouteLine;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnAlimentadorSelectedListener}
 * interface.
 */
public class AlimentadoresEstacionFragment extends Fragment
{
    /**
     * Set in onAttach, before onCreateView passes it to the adapter; onDetach clears it.
     */
    private OnAlimentadorSelectedListener listener;
    private TextView tvEstacion;

    private List<Journey> alimentadores;
    private int idEstacion = 0;
    /**
     * Default query day when there are no arguments; fechaConsulta stays null unless it is
     * supplied.
     */
    private int diaConsulta = 1;
    private String fechaConsulta;
    private ProgressDialog progressDialog;
    private AlimentadoresAdapter adapter;

    /**
     * The loader thread writes this before it sends the message, so the handler finds it set when
     * it runs.
     */
    RouteLine estacion;

    /**
     * Bound to the looper of the thread that creates the fragment; msg.obj is the route list from
     * cargarDatos.
     */
    Handler uiHandler = new Handler()
    {
        @Override
        public void handleMessage( Message msg )
        {
            // A load that finishes after the fragment has been removed must not touch its views.
            if( !isAdded() )
                return;

            List<Journey> lista = (List<Journey>) msg.obj;

            // Results are appended, which works because cargarDatos cleared the list before
            // starting the load.
            if( lista != null )
            {
                for( Journey alimentador : lista )
                {
                    alimentadores.add( alimentador );
                }
            }

            if( estacion != null )
                tvEstacion.setText( estacion.getName() );

            adapter.notifyDataSetChanged();
            progressDialog.dismiss();
        }
    };


    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public AlimentadoresEstacionFragment()
    {
    }

    /**
     * Stores the arguments under the keys onCreate reads back, so they survive re-creation by the
     * fragment manager.
     */
    @SuppressWarnings("unused")
    public static AlimentadoresEstacionFragment newInstance(int columnCount, int idEstacion, int diaConsulta, String fechaConsulta )
    {
        AlimentadoresEstacionFragment fragment = new AlimentadoresEstacionFragment();
        Bundle args = new Bundle();
        args.putInt("column-count", columnCount);
        args.putInt("id-estacion", idEstacion);
        args.putInt("dia-consulta", diaConsulta);
        args.putString("fecha-consulta", fechaConsulta);
        fragment.setArguments(args);
        return fragment;
    }

    private void cargarDatos()
    {
        final TransmilenioDatabase database = new TransmilenioDatabase( getActivity() );

        alimentadores.clear();

        // The indeterminate dialog stays up until the handler or onDestroyView dismisses it.
        progressDialog = ProgressDialog.show( getActivity(), "", getString( R.string.general_loading) , true );

        Thread thread = new Thread()
        {
            public void run()
            {
                estacion = database.getStation( idEstacion );

                // The query uses the day and date exactly as they were received in the arguments.
                List<Journey> lista = database.getFeederRoutesByStation( idEstacion, diaConsulta, fechaConsulta );

                uiHandler.sendMessage(uiHandler.obtainMessage( 0, lista ));
                Thread.yield();
            }
        };

        thread.start();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        progressDialog.dismiss();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        listener = null;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        getActivity().setTitle(getString(R.string.toolbar_transmilenio_alimentadores_estacion));
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        View view = inflater.inflate(R.layout.fragment_transmilenio_alimentadores_estacion, container, false);

        tvEstacion = (TextView)view.findViewById( R.id.viewOrigen );

        // Set the adapter
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);

        alimentadores = new Vector<>();
        adapter = new AlimentadoresAdapter( alimentadores, listener );

        recyclerView.setAdapter( adapter );
        recyclerView.setNestedScrollingEnabled( false );

        // One load runs per created view, and the list and adapter above are new, so each view
        // starts empty.
        cargarDatos();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Throwing here makes a host activity without the listener fail at attach time.
        if (context instanceof OnAlimentadorSelectedListener)
        {
            listener = (OnAlimentadorSelectedListener) context;
        }
        else
        {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (getArguments() != null)
        {
            getArguments().getInt( "column-count" );

            idEstacion = getArguments().getInt( "id-estacion" );
            diaConsulta = getArguments().getInt( "dia-consulta" );
            fechaConsulta = getArguments().getString( "fecha-consulta" );
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnAlimentadorSelectedListener
    {
        void onAlimentadorSelected( Journey alimentador );
    }
}
