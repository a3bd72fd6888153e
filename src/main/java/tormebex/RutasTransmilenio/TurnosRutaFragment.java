/*
 * Shows one route (idRuta, idTrayecto): a header with code, origin and operating hours, a table of
 * shifts by time range and day, and its stops. A worker thread reads the route detail and shifts
 * from TransmilenioDatabase into fields. It sends the stops in a message, and the handler then
 * fills the stop list and builds the table on the UI thread. The stop list is shared with
 * ParadasUrbanoAdapter. The host activity must implement OnParadaSelectedListener, which the
 * adapter calls when a stop is tapped.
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
import tormebex.RutasTransmilenio.model.Shift;
import tormebex.RutasTransmilenio.model.Timetable;
import tormebex.RutasTransmilenio.model.Zone;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TurnosRutaFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TurnosRutaFragment extends Fragment {

    private ProgressDialog progressDialog;
    private int idRuta;
    private int idTrayecto;
    private String fechaConsulta;
    /**
     * Day 1 is used when the fragment is created without arguments.
     */
    private int diaConsulta = 1;

    /**
     * Written by the worker thread before it sends its message; the handler reads it afterwards.
     */
    Timetable ruta;

    private OnParadaSelectedListener listener;

    /**
     * Filled on the worker thread; the handler only reads it once the message arrives.
     */
    private List<Shift> turnos;
    private List<Zone> paradas;
    /**
     * Rows are added on each load; nothing here removes earlier rows.
     */
    private TableLayout tablaTurnos;

    private TextView textRuta;
    private TextView textOperacion;

    private ParadasUrbanoAdapter paradasAdapter;

    public TurnosRutaFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment TurnosRutaFragment.
     */
    @SuppressWarnings("unused")
    public static TurnosRutaFragment newInstance(int idRuta, int idTrayecto, int diaConsulta, String fechaConsulta) {
        TurnosRutaFragment fragment = new TurnosRutaFragment();
        Bundle args = new Bundle();
        args.putInt("id-ruta", idRuta);
        args.putInt("id-trayecto", idTrayecto);
        args.putString("fecha-consulta", fechaConsulta);
        args.putInt("dia-consulta", diaConsulta);
        fragment.setArguments(args);
        return fragment;
    }

    /* Obtiene datos del SITP */
    private void loadData() {
        final TransmilenioDatabase database = new TransmilenioDatabase(getActivity());

        // Both lists are emptied before the worker starts; paradas is the adapter's list.
        turnos.clear();
        paradas.clear();

        // Stays open until the handler or onDestroyView dismisses it.
        progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.general_loading), true);

        Thread thread = new Thread() {

            @Override
            public void run() {
                Calendar c = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // With no date given, the current time is used in "yyyy-MM-dd HH:mm" form and kept
                // for later loads.
                if (fechaConsulta == null)
                    fechaConsulta = sdf.format(c.getTime());

                // The detail and shifts go into fields; the message is sent only after both are
                // written.
                ruta = database.getSitpRouteDetail(idRuta, idTrayecto, diaConsulta, fechaConsulta);
                turnos.addAll(database.getSitpShifts(idRuta, idTrayecto));

                // Stops go to the handler in the message, not through a field.
                List<Zone> listaParadas = database.getSitpStops(idRuta, idTrayecto);

                uiHandler.sendMessage(uiHandler.obtainMessage(0, listaParadas));
                yield();
            }
        };
        thread.start();
    }

    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Results that come back after the fragment has left its activity are ignored.
            if (!isAdded())
                return;
            List<Zone> listaParadas = (List<Zone>) msg.obj;
            if (listaParadas != null) {
                for (Zone parada : listaParadas) {
                    paradas.add(parada);
                }
            }

            // The header is set only when a detail was found; a null date range shows the route as
            // out of service.
            if (ruta != null) {
                textRuta.setText(ruta.getCode() + " " + ruta.getOrigin());
                if (ruta.getDateRange() == null) {
                    textOperacion.setText("Fuera de servicio");
                } else {
                    textOperacion.setText(ruta.formatTimeRange());
                }
            }

            // Agrega turnos
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Next to each other, shifts with the same formatted range share one row. For ranges
            // A, A, B on days 1, 2, 6, horas is [A, B] and diasTurnos is [[1, 2], [6]]. Only
            // neighbours merge, so a range that comes back later makes a second row.
            String tiempo = "";
            Vector<List<Integer>> diasTurnos = new Vector<>();
            Vector<String> horas = new Vector<>();
            for (Shift turno : turnos) {
                String hora = turno.formatTimeRange();

                if (tiempo.equals(hora)) {
                    List<Integer> ds = diasTurnos.get(diasTurnos.size() - 1);
                    ds.add(turno.getDay());
                    diasTurnos.set(diasTurnos.size() - 1, ds);
                } else {
                    List<Integer> ds = new Vector<>();
                    ds.add(turno.getDay());
                    diasTurnos.add(ds);
                    horas.add(hora);
                    tiempo = hora;
                }
            }
            // Index i lines up horas and diasTurnos: row i shows range i and lists days i.
            for (int i = 0; i < horas.size(); i++) {
                // Inflated with no parent; it gets its parent when added to tablaTurnos below.
                TableRow tr = (TableRow) inflater.inflate(R.layout.fragment_transmilenio_alimentador_informacion_turnos_item, null);

                // Hora del turno
                TextView view = (TextView) tr.findViewById(R.id.viewHora);

                List<Integer> ds = diasTurnos.get(i);
                TextView viewLunes = (TextView)tr.findViewById(R.id.viewDiaLunes);
                TextView viewMartes = (TextView)tr.findViewById(R.id.viewDiaMartes);
                TextView viewMiercoles = (TextView)tr.findViewById(R.id.viewDiaMiercoles);
                TextView viewJueves = (TextView)tr.findViewById(R.id.viewDiaJueves);
                TextView viewViernes = (TextView)tr.findViewById(R.id.viewDiaViernes);
                TextView viewSabado = (TextView)tr.findViewById(R.id.viewDiaSabado);
                TextView viewDomingo = (TextView)tr.findViewById(R.id.viewDiaDomingo);
                TextView viewFestivo = (TextView)tr.findViewById(R.id.viewDiaFestivo);

                // Every day cell starts grey, so only the days in this group end up black.
                viewLunes.setBackgroundColor(Color.parseColor("#CCCCCC"));
                viewMartes.setBackgroundColor(Color.parseColor("#CCCCCC"));
                viewMiercoles.setBackgroundColor(Color.parseColor("#CCCCCC"));
                viewJueves.setBackgroundColor(Color.parseColor("#CCCCCC"));
                viewViernes.setBackgroundColor(Color.parseColor("#CCCCCC"));
                viewSabado.setBackgroundColor(Color.parseColor("#CCCCCC"));
                viewDomingo.setBackgroundColor(Color.parseColor("#CCCCCC"));
                viewFestivo.setBackgroundColor(Color.parseColor("#CCCCCC"));

                // 1 to 7 mark the Lunes to Domingo cells and 8 the Festivo cell; any other value
                // leaves the row grey.
                for (int d : ds) {
                    switch(d) {
                        case 1: viewLunes.setBackgroundColor(Color.BLACK); break;
                        case 2: viewMartes.setBackgroundColor(Color.BLACK); break;
                        case 3: viewMiercoles.setBackgroundColor(Color.BLACK); break;
                        case 4: viewJueves.setBackgroundColor(Color.BLACK); break;
                        case 5: viewViernes.setBackgroundColor(Color.BLACK); break;
                        case 6: viewSabado.setBackgroundColor(Color.BLACK); break;
                        case 7: viewDomingo.setBackgroundColor(Color.BLACK); break;
                        case 8: viewFestivo.setBackgroundColor(Color.BLACK); break;
                    }
                }

                view.setText(horas.get(i));

                tablaTurnos.addView(tr);
            }

            // Called after the stops have been added, so the list shows the new stops.
            paradasAdapter.notifyDataSetChanged();
            progressDialog.dismiss();


        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        progressDialog.dismiss();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getString(R.string.toolbar_sitp_urbano_informacion));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_sitp_urbano_informacion, container, false);

        textRuta = (TextView)rootView.findViewById(R.id.viewRuta);
        textOperacion = (TextView)rootView.findViewById(R.id.viewOperacion);
        tablaTurnos = (TableLayout)rootView.findViewById(R.id.viewTurnos);
        // New lists for each view, created before loadData and the adapter that share them.
        turnos = new Vector<>();
        paradas = new Vector<>();

        // Inicializa adaptador
        paradasAdapter = new ParadasUrbanoAdapter(paradas, listener);
        RecyclerView recyclerView = (RecyclerView)rootView.findViewById(R.id.list);
        recyclerView.setAdapter(paradasAdapter);
        recyclerView.setNestedScrollingEnabled(false);

        loadData();

        return rootView;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without this interface fails on attach, not on the first tap.
        if (context instanceof OnParadaSelectedListener) {
            listener = (OnParadaSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnUrbanoInformacionFragmentListaParadasItemSelectedListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            idRuta = getArguments().getInt("id-ruta");
            idTrayecto = getArguments().getInt("id-trayecto");
            fechaConsulta = getArguments().getString("fecha-consulta");
            // Replaces the default day of 1 with the day from the arguments.
            diaConsulta = getArguments().getInt("dia-consulta");
        }
    }

    /**
     * The adapter calls this with the stop the user tapped.
     */
    public interface OnParadaSelectedListener {
        void onParadaSelected(Zone item);
    }
}
