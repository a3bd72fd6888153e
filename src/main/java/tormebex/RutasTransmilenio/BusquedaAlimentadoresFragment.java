/*
 * Runs the search screen for feeder routes, filtered either by free text passed in the arguments
 * or by an initial picked on the Iniciales strip. Every load goes through cargarAlimentadores,
 * which numbers the request in cargas, replaces the progress dialog and queries the database on a
 * background thread. The first load in a view also fetches the list of initials and hands it to
 * the strip. uiHandler accepts only the message tagged with the latest number, replaces the list
 * contents, and shows or hides a result card depending on whether a text filter is active. The
 * clear button and initial taps start new loads, and the host must implement
 * OnAlimentadorPickedListener.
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
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Vector;

import tormebex.RutasTransmilenio.database.TransmilenioDatabase;
import tormebex.RutasTransmilenio.model.Journey;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnAlimentadorPickedListener}
 * interface.
 */
public class BusquedaAlimentadoresFragment extends Fragment implements Iniciales.OnLetraSeleccionadaListener
{
    private OnAlimentadorPickedListener listener;
    Iniciales inicialesView;
    /**
     * Null until the first load fetches the initials; onCreateView resets it to null, so each new
     * view fetches them again.
     */
    List<String> caracteres;

    CardView cardBusqueda;
    TextView tvResultado;
    Button btnBorrarFiltro;

    private List<Journey> alimentadores;
    private int diaConsulta = 1;
    private String fechaConsulta;
    /**
     * The free-text search shown in the result card; empty means no text search is active.
     * filtroSql keeps the last initial pattern.
     */
    private String filtro = "";
    private String filtroSql = "";
    private ProgressDialog progressDialog;
    /**
     * Counts the loads started. Each load tags its message with the value it received, so results
     * from older, slower queries are dropped.
     */
    private int cargas;
    private AlimentadoresAdapter2 adapter;

    Handler uiHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // solo la ultima carga, y con el fragmento en pantalla
            if( !isAdded() || msg.what != cargas )
                return;

            // The list is replaced rather than appended to, because any load may follow another in
            // the same view.
            alimentadores.clear();

            List<Journey> lista = (List<Journey>) msg.obj;

            if( lista != null )
            {
                for( Journey alimentador : lista )
                {
                    alimentadores.add( alimentador );
                }
            }

            adapter.notifyDataSetChanged();

            // An empty filter means an initial or default listing, which shows no result card.
            if( filtro.equals( "" ) )
                cardBusqueda.setVisibility( View.GONE );
            else
            {
                cardBusqueda.setVisibility( View.VISIBLE );
                tvResultado.setText( "Se encontró " + alimentadores.size() + " registro(s) para el texto buscado \"" + filtro + "\" en la lista de Alimentadores." );
            }

            progressDialog.dismiss();
        }
    };


    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public BusquedaAlimentadoresFragment()
    {
    }

    /**
     * Stores the date, day and search filter so onCreate can restore them after re-creation.
     */
    @SuppressWarnings("unused")
    public static BusquedaAlimentadoresFragment newInstance( int columnCount, int diaConsulta, String fechaConsulta, String searchFilter )
    {
        BusquedaAlimentadoresFragment fragment = new BusquedaAlimentadoresFragment();
        Bundle args = new Bundle();
        args.putInt("column-count", columnCount);
        args.putString("fecha-consulta", fechaConsulta);
        args.putInt("dia-consulta", diaConsulta );
        args.putString("search-filter", searchFilter );
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * patron is the pattern passed to the database, and esBusqueda marks a text search as opposed
     * to an initial listing.
     */
    private void cargarAlimentadores( final String patron, final boolean esBusqueda )
    {
        final TransmilenioDatabase database = new TransmilenioDatabase( getActivity() );
        final int carga = ++cargas;

        // Closes any dialog left by an earlier load before showing a new one, so only one is on
        // screen.
        if( progressDialog != null )
        {
            progressDialog.dismiss();
            progressDialog = null;
        }

        progressDialog= ProgressDialog.show( getActivity(), "", getString(R.string.general_loading) , true);

        Thread thread = new Thread()
        {
            public void run()
            {
                String filtroCarga = patron;

                if( caracteres == null )
                {
                    caracteres = database.getFeederInitials();
                    inicialesView.setCharactersList( caracteres );
                }

                // With no pattern, the listing starts at the second entry of the initials list;
                // for initials [X, Y, Z] the pattern becomes "Y%". With fewer than two initials,
                // the empty pattern is passed unchanged.
                if( filtroCarga.equals( "" ) && caracteres.size() >= 2 )
                    filtroCarga = caracteres.get( 1 ) + "%";

                List<Journey> lista = database.getFeederRoutesSearch( diaConsulta, fechaConsulta, filtroCarga, esBusqueda );

                uiHandler.sendMessage(uiHandler.obtainMessage( carga, lista ));
                Thread.yield();
            }
        };

        thread.start();
    }

    private View.OnClickListener clearListener = new View.OnClickListener()
    {
        @Override
        public void onClick( View v )
        {
            // Clearing drops the text filter, which hides the result card, and reloads the default
            // listing.
            filtro = "";
            cargarAlimentadores( "", false );
        }
    };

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

        getActivity().setTitle(getString(R.string.toolbar_transmilenio_alimentadores));

        ((MainActivity)getActivity()).showMessage( "El filtro de iniciales aplica para el codigo de la ruta." );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_transmilenio_alimentadores, container, false);

        inicialesView = (Iniciales) view.findViewById( R.id.lytIniciales );
        inicialesView.setListType( Iniciales.ListType.LETTERS );
        inicialesView.setOnLetraSeleccionadaListener( this );

        cardBusqueda = (CardView)view.findViewById( R.id.viewCardBusqueda );
        tvResultado = (TextView)view.findViewById( R.id.viewResultadoBusqueda );
        btnBorrarFiltro = (Button)view.findViewById( R.id.btnBorrarFiltro );
        btnBorrarFiltro.setOnClickListener( clearListener );

        // Set the adapter
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);

        alimentadores = new Vector<>();
        adapter = new AlimentadoresAdapter2( alimentadores, listener );

        recyclerView.setAdapter( adapter );
        recyclerView.setNestedScrollingEnabled( false );

        caracteres = null;

        // A filter from the arguments is wrapped in % on both sides and flagged as a search; an
        // empty filter loads the default listing.
        if( filtro.equals( "" ) )
            cargarAlimentadores( "", false );
        else
            cargarAlimentadores( "%" + filtro + "%", true );

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof OnAlimentadorPickedListener)
        {
            listener = (OnAlimentadorPickedListener) context;
        }
        else
        {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCharacterSelected( String inicial )
    {
        // Tapping an initial ends any text search; "*" loads the pattern "%" instead of "*%".
        filtroSql = inicial + "%";
        filtro = "";

        if( inicial.equals( "*" ) )
            cargarAlimentadores( "%", false );
        else
            cargarAlimentadores( filtroSql, false );

    } // onFilterChanged

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (getArguments() != null)
        {
            getArguments().getInt( "column-count" );

            fechaConsulta = getArguments().getString( "fecha-consulta" );
            diaConsulta = getArguments().getInt( "dia-consulta" );
            filtro = getArguments().getString( "search-filter" );
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnAlimentadorPickedListener
    {
        void onAlimentadorPicked( Journey alimentador );
    }


}
