/*
 * Shows the detail screen of one feeder route: header text for the route, its station and its
 * operating hours, a table of service shifts, and a list of stops. onCreateView builds the views
 * and the shared lists, then calls cargarDatos. cargarDatos shows a progress dialog and queries
 * TransmilenioDatabase on a background thread; that thread stores the route and the shifts in
 * fields and posts the stops to uiHandler. The handler runs on the looper thread, fills the stop
 * list, writes the header, builds one table row per run of equal consecutive time ranges and
 * dismisses the dialog. onCreate reads the arguments set by newInstance, and the hosting activity
 * must implement OnParadaSelectedListener, which the stop adapter calls when a row is tapped.
 */
package tormebex.RutasTransmilenio;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import tormebex.RutasTransmilenio.database.TransmilenioDatabase;
import tormebex.RutasTransmilenio.model.Corridor;
import tormebex.RutasTransmilenio.model.Journey;
import tormebex.RutasTransmilenio.model.Window;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnParadaSelectedListener}
 * interface.
 */
public class AlimentadorInformacionFragment extends Fragment
{
    /**
     * Set in onAttach and handed to ParadasAdapter in onCreateView, so attach must happen first;
     * onDetach clears it.
     */
    private OnParadaSelectedListener listener;

    private TextView viewRuta;
    private TextView viewEstacion;
    private TextView viewOperacion;
    private TableLayout tablaTurnos;

    /**
     * Both lists are created in each onCreateView and cleared at the start of each load; the
     * loader thread fills turnos and uiHandler fills paradas.
     */
    private List<Window> turnos;
    private List<Corridor> paradas;
    /**
     * Defaults used when the fragment has no arguments; onCreate overwrites them from the bundle.
     */
    private int idRuta = 0;
    private int idTrayecto = 0;
    private int diaConsulta = 1;
    /**
     * When this is null, cargarDatos stores the current time here, so later loads of the same
     * instance reuse that first time.
     */
    private String fechaConsulta;
    private ProgressDialog progressDialog;
    private ParadasAdapter adapter;

    /**
     * The loader thread assigns this before it posts its message; the handler checks it for null
     * and leaves the header untouched when no route came back.
     */
    Journey ruta;

    /**
     * Bound to the looper of the thread that constructs the fragment, normally the main thread, so
     * it may touch views; msg.obj carries the stop list from cargarDatos.
     */
    Handler uiHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // A load can finish after the fragment has left its activity, and getContext and the
            // views are then unusable.
            if( !isAdded() )
                return;

            List<Corridor> p = (List<Corridor>) msg.obj;

            if( p != null )
            {
                for( Corridor parada : p )
                {
                    paradas.add( parada );
                }
            }

            if( ruta != null )
            {
                viewRuta.setText( ruta.getCode() + " " + ruta.getName() );

                // A route without a date range is labelled out of service instead of having its
                // hours formatted.
                if( ruta.getDateRange() == null )
                    viewOperacion.setText( "Fuera de servicio" );
                else
                    viewOperacion.setText( ruta.formatTimeRange() );

                viewEstacion.setText( ruta.getStation().getName() );
            }

            LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // These are parallel lists: horas.get(i) is a time range and diasPorHora.get(i) holds
            // the day numbers that share it.
            List<List<Integer>> diasPorHora = new Vector<>();
            List<String> horas = new Vector<>();

            String computedHour = "";
            String hour;

            // ¿Cuantos turnos?
            for( Window turno : turnos )
            {
                hour = turno.formatTimeRange();

                // Only consecutive shifts with the same range merge. For example, shifts (day 1,
                // 05:00-22:00), (day 2, 05:00-22:00) and (day 6, 06:00-20:00) yield two rows, with
                // days [1, 2] and [6]. A range that comes back after a different one starts a new
                // row, so the order returned by getFeederShifts decides the grouping.
                if( computedHour.equals( hour ) )
                {
                    List<Integer> lstDias;
                    lstDias = diasPorHora.get( diasPorHora.size() - 1 );

                    lstDias.add( turno.getDay() );

                    diasPorHora.set( diasPorHora.size() - 1, lstDias );
                }
                else
                {
                    List<Integer> lstDias = new Vector<>();
                    lstDias.add( turno.getDay() );

                    diasPorHora.add( lstDias );

                    horas.add( hour );

                    computedHour = hour;
                }
            }

            TableRow row;

            for( int i = 0; i < horas.size(); i++ )
            {
                // Inflated with no parent because the row is added to tablaTurnos by hand further
                // down.
                row = (TableRow) inflater.inflate(R.layout.fragment_transmilenio_alimentador_informacion_turnos_item, null);

                TextView viewHora = (TextView)row.findViewById( R.id.viewHora );
                List<Integer> lstDias = diasPorHora.get( i );

                TextView viewDia1 = (TextView)row.findViewById( R.id.viewDiaLunes );
                TextView viewDia2 = (TextView)row.findViewById( R.id.viewDiaMartes );
                TextView viewDia3 = (TextView)row.findViewById( R.id.viewDiaMiercoles );
                TextView viewDia4 = (TextView)row.findViewById( R.id.viewDiaJueves );
                TextView viewDia5 = (TextView)row.findViewById( R.id.viewDiaViernes );
                TextView viewDia6 = (TextView)row.findViewById( R.id.viewDiaSabado );
                TextView viewDia7 = (TextView)row.findViewById( R.id.viewDiaDomingo );
                TextView viewDia8 = (TextView)row.findViewById( R.id.viewDiaFestivo );

                // Every day cell starts grey and turns black only if that row's day list contains
                // its number.
                viewDia1.setBackgroundColor( Color.parseColor( "#CCCCCC" ) );
                viewDia2.setBackgroundColor( Color.parseColor( "#CCCCCC" ) );
                viewDia3.setBackgroundColor( Color.parseColor( "#CCCCCC" ) );
                viewDia4.setBackgroundColor( Color.parseColor( "#CCCCCC" ) );
                viewDia5.setBackgroundColor( Color.parseColor( "#CCCCCC" ) );
                viewDia6.setBackgroundColor( Color.parseColor( "#CCCCCC" ) );
                viewDia7.setBackgroundColor( Color.parseColor( "#CCCCCC" ) );
                viewDia8.setBackgroundColor( Color.parseColor( "#CCCCCC" ) );

                for( int dia : lstDias )
                {
                    // Day numbers 1 to 8 map to the eight cells viewDiaLunes through
                    // viewDiaFestivo in that order; any other value leaves every cell grey.
                    switch( dia )
                    {
                        case 1:
                            viewDia1.setBackgroundColor( Color.BLACK );
                            break;
                        case 2:
                            viewDia2.setBackgroundColor( Color.BLACK );
                            break;
                        case 3:
                            viewDia3.setBackgroundColor( Color.BLACK );
                            break;
                        case 4:
                            viewDia4.setBackgroundColor( Color.BLACK );
                            break;
                        case 5:
                            viewDia5.setBackgroundColor( Color.BLACK );
                            break;
                        case 6:
                            viewDia6.setBackgroundColor( Color.BLACK );
                            break;
                        case 7:
                            viewDia7.setBackgroundColor( Color.BLACK );
                            break;
                        case 8:
                            viewDia8.setBackgroundColor( Color.BLACK );
                            break;
                    }
                }

                viewHora.setText( horas.get( i ) );

                tablaTurnos.addView( row );
            }


            // paradas is the same list the adapter holds, so this refresh shows the stops appended
            // above.
            adapter.notifyDataSetChanged();
            progressDialog.dismiss();
        }
    };


    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public AlimentadorInformacionFragment()
    {
    }

    /**
     * Packs the route, journey, query day and query date into the arguments bundle so they survive
     * re-creation; onCreate reads them back under the same keys.
     */
    public static AlimentadorInformacionFragment newInstance( int idRuta, int idTrayecto, int diaConsulta, String fechaConsulta )
    {
        AlimentadorInformacionFragment fragment = new AlimentadorInformacionFragment();
        Bundle args = new Bundle();
        args.putInt("id-ruta", idRuta);
        args.putInt("id-trayecto", idTrayecto);
        args.putString("fecha-consulta", fechaConsulta);
        args.putInt("dia-consulta", diaConsulta);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run after onCreateView has created turnos, paradas and the adapter; it clears the lists
     * first so a second load does not duplicate entries.
     */
    private void cargarDatos()
    {
        final TransmilenioDatabase database = new TransmilenioDatabase( getActivity() );

        turnos.clear();
        paradas.clear();

        progressDialog= ProgressDialog.show( getActivity(), "", getString(R.string.general_loading) , true);

        Thread thread = new Thread()
        {
            public void run()
            {
                // Date formatting and database calls run off the main thread. Only the stops
                // travel in the message, while ruta and turnos are written to fields before
                // sending, so they are already set when the handler runs.
                final Calendar c = Calendar.getInstance();

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm" );
                if( fechaConsulta == null )
                    fechaConsulta = dateFormat.format( c.getTime() );

                ruta = database.getFeederRouteDetail( idRuta, idTrayecto, diaConsulta, fechaConsulta );

                turnos.addAll( database.getFeederShifts( idRuta, idTrayecto ) );

                List<Corridor> p = database.getFeederStops( idRuta, idTrayecto );

                uiHandler.sendMessage(uiHandler.obtainMessage( 0, p ));
                Thread.yield();
            }
        };

        thread.start();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // Closes the loading dialog when the view is torn down, including when a load has not
        // finished yet.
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

        getActivity().setTitle(getString(R.string.toolbar_transmilenio_alimentador_informacion));
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        View view = inflater.inflate(R.layout.fragment_transmilenio_alimentador_informacion, container, false);

        viewRuta = (TextView)view.findViewById( R.id.viewRuta );
        viewEstacion = (TextView)view.findViewById( R.id.viewEstacion );
        viewOperacion = (TextView)view.findViewById( R.id.viewOperacion );
        tablaTurnos = (TableLayout)view.findViewById( R.id.viewTurnos );

        turnos = new Vector<>();
        paradas = new Vector<>();
        // The adapter shares paradas rather than a copy, so appends made by uiHandler become
        // visible after notifyDataSetChanged.
        adapter = new ParadasAdapter( paradas, listener );

        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);

        recyclerView.setAdapter( adapter );
        recyclerView.setNestedScrollingEnabled( false );

        cargarDatos();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Throwing here makes a host activity without the listener fail at attach time rather than
        // on the first tap.
        if (context instanceof OnParadaSelectedListener) {
            listener = (OnParadaSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement onTransmilenioMapaFragmentEstacionSelectedListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (getArguments() != null)
        {
            idRuta = getArguments().getInt( "id-ruta" );
            idTrayecto = getArguments().getInt( "id-trayecto" );
            fechaConsulta = getArguments().getString( "fecha-consulta" );
            diaConsulta = getArguments().getInt( "dia-consulta" );
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnParadaSelectedListener
    {
        /**
         * Called with the stop bound to the row the user tapped.
         */
        void onParadaSelected( Corridor parada );
    }
}
