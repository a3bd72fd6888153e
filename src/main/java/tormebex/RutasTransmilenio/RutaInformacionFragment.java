/*
 * Shows one route's detail for a given route and trayecto: its name, operating time text, origin
 * and destination, a table of shifts, and a list of its stops through ParadasRutaAdapter. In the
 * shift table, shifts with identical time ranges are grouped into rows, with the active days
 * highlighted. onCreateView creates empty lists and the adapter, then cargarDatos queries
 * TransmilenioDatabase on a background thread. That thread sets ruta and fills turnos directly,
 * then posts the stops list to handler, which fills the views. Ids, day and date come from the
 * newInstance arguments. The host must implement OnRutaEstacionListener, which the adapter
 * receives for stop taps.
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
import tormebex.RutasTransmilenio.model.Period;

public class RutaInformacionFragment extends Fragment {
    tormebex.RutasTransmilenio.model.Plan ruta;
    private OnRutaEstacionListener listener;
    private int idRuta;
    private int idTrayecto;
    private int diaConsulta;
    private String fechaConsulta;
    private TextView rutaText;
    private TextView operacionText;
    private TextView origenText;
    private TextView destinoText;
    private List<tormebex.RutasTransmilenio.model.Period> turnos;
    private TableLayout turnosTable;
    private List<tormebex.RutasTransmilenio.model.RouteLine> estaciones;
    private ParadasRutaAdapter adapter;
    private ProgressDialog progressDialog;
    /**
     * Created in a field initializer, so it uses the looper of the thread that constructs the
     * fragment. handleMessage must run there because it touches views.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Drops the result once the fragment is detached, because getContext and the views
            // below would no longer be usable.
            if (!isAdded())
                return;
            // Only the stops travel in the message; ruta and turnos were already set by the loader
            // thread before it posted.
            List<tormebex.RutasTransmilenio.model.RouteLine> estacionesRespuesta = (List<tormebex.RutasTransmilenio.model.RouteLine>) msg.obj;
            if (estacionesRespuesta != null) {
                for (tormebex.RutasTransmilenio.model.RouteLine estacion : estacionesRespuesta) {
                    estaciones.add(estacion);
                }
            }
            if (ruta != null) {
                rutaText.setText(ruta.getName());
                String operacion = ruta.formatTimeRange();
                // A route with no time range text shows "Fuera de servicio".
                if (operacion == null) {
                    operacion = "Fuera de servicio";
                }
                operacionText.setText(operacion);
                // When ruta is non-null, its origin and destination must also be non-null.
                origenText.setText(ruta.getOrigin().getName());
                destinoText.setText(ruta.getDestination().getName());
            }

            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Groups adjacent shifts that share the same time range text. Example: shifts (day 1,
            // "05:00-22:00"), (day 2, "05:00-22:00"), (day 6, "06:00-21:00") give lasHoras
            // ["05:00-22:00", "06:00-21:00"] and agrupadorTurnos [[1, 2], [6]]. Only neighbours
            // merge, so the order of turnos decides the rows, and a repeated range separated by
            // another range gets its own row.
            List<List<Integer>> agrupadorTurnos = new Vector<>();
            List<String> lasHoras = new Vector<>();
            String ultimaHora = "";

            for (Period turno : turnos) {
                String horaTurno = turno.formatTimeRange();
                if (ultimaHora.equals(horaTurno)) {
                    List<Integer> agrupador = agrupadorTurnos.get(agrupadorTurnos.size() - 1);
                    agrupador.add(turno.getDay());
                    agrupadorTurnos.set(agrupadorTurnos.size() - 1, agrupador);
                } else {
                    ultimaHora = horaTurno;
                    List<Integer> agrupador = new Vector<>();
                    agrupador.add(turno.getDay());
                    agrupadorTurnos.add(agrupador);
                    lasHoras.add(ultimaHora);
                }
            }
            // lasHoras and agrupadorTurnos grow together, so index i selects one time range and
            // its list of days.
            for (int i = 0; i < lasHoras.size(); i++) {
                TableRow fila = (TableRow) inflater.inflate(R.layout.fragment_transmilenio_ruta_informacion_turnos_item, null);
                TextView viewHora = (TextView) fila.findViewById(R.id.viewHora);
                List<Integer> dias = agrupadorTurnos.get(i);
                TextView viewDiaLunes = (TextView) fila.findViewById(R.id.viewDiaLunes);
                TextView viewDiaMartes = (TextView) fila.findViewById(R.id.viewDiaMartes);
                TextView viewDiaMiercoles = (TextView) fila.findViewById(R.id.viewDiaMiercoles);
                TextView viewDiaJueves = (TextView) fila.findViewById(R.id.viewDiaJueves);
                TextView viewDiaViernes = (TextView) fila.findViewById(R.id.viewDiaViernes);
                TextView viewDiaSabado = (TextView) fila.findViewById(R.id.viewDiaSabado);
                TextView viewDiaDomingo = (TextView) fila.findViewById(R.id.viewDiaDomingo);
                TextView viewDiaFestivo = (TextView) fila.findViewById(R.id.viewDiaFestivo);

                // Every day cell starts grey; only the days in this group are then painted black.
                viewDiaLunes.setBackgroundColor(Color.parseColor("#CCCCCC"));
                viewDiaMartes.setBackgroundColor(Color.parseColor("#CCCCCC"));
                viewDiaMiercoles.setBackgroundColor(Color.parseColor("#CCCCCC"));
                viewDiaJueves.setBackgroundColor(Color.parseColor("#CCCCCC"));
                viewDiaViernes.setBackgroundColor(Color.parseColor("#CCCCCC"));
                viewDiaSabado.setBackgroundColor(Color.parseColor("#CCCCCC"));
                viewDiaDomingo.setBackgroundColor(Color.parseColor("#CCCCCC"));
                viewDiaFestivo.setBackgroundColor(Color.parseColor("#CCCCCC"));

                for (int day : dias) {
                    // Day codes 1 to 7 map to Monday through Sunday, and 8 maps to the holiday
                    // column. Any other code leaves all cells grey.
                    switch (day) {
                        case 1:
                            viewDiaLunes.setBackgroundColor(Color.parseColor("#000000"));
                            break;
                        case 2:
                            viewDiaMartes.setBackgroundColor(Color.parseColor("#000000"));
                            break;
                        case 3:
                            viewDiaMiercoles.setBackgroundColor(Color.parseColor("#000000"));
                            break;
                        case 4:
                            viewDiaJueves.setBackgroundColor(Color.parseColor("#000000"));
                            break;
                        case 5:
                            viewDiaViernes.setBackgroundColor(Color.parseColor("#000000"));
                            break;
                        case 6:
                            viewDiaSabado.setBackgroundColor(Color.parseColor("#000000"));
                            break;
                        case 7:
                            viewDiaDomingo.setBackgroundColor(Color.parseColor("#000000"));
                            break;
                        case 8:
                            viewDiaFestivo.setBackgroundColor(Color.parseColor("#000000"));
                            break;
                    }
                }
                viewHora.setText(lasHoras.get(i));
                turnosTable.addView(fila);
            }

            // The adapter holds the same estaciones list, so it only needs to be told that the
            // list changed.
            adapter.notifyDataSetChanged();

            // Closes the dialog opened in cargarDatos once the views are filled.
            progressDialog.dismiss();
        }
    };

    public RutaInformacionFragment() {
    }

    public static RutaInformacionFragment newInstance(int idRuta
                , int idTrayecto, int diaConsulta, String fechaConsulta) {
        RutaInformacionFragment fragment = new RutaInformacionFragment();
        Bundle args = new Bundle();
        args.putInt("id-ruta", idRuta);
        args.putInt("id-trayecto", idTrayecto);
        args.putInt("dia-consulta", diaConsulta);
        args.putString("fecha-consulta", fechaConsulta);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Loads route detail, shifts and stops without blocking the UI while an indeterminate progress
     * dialog is shown.
     */
    private void cargarDatos() {
        final TransmilenioDatabase helper = new TransmilenioDatabase(getActivity());
        // The lists are emptied before reloading so that a repeated load does not append
        // duplicates.
        turnos.clear();
        estaciones.clear();

        progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.general_loading), true);
        Thread thread = new Thread() {
            @Override
            public void run() {
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // A missing date defaults to the current time formatted as "yyyy-MM-dd HH:mm". The
                // value is written back into fechaConsulta, so onSaveInstanceState later stores
                // it.
                if (fechaConsulta == null)
                    fechaConsulta = simpleDateFormat.format(calendar.getTime());
                ruta = helper.getTransmilenioRouteDetail(idRuta, idTrayecto, diaConsulta, fechaConsulta);
                turnos.addAll(helper.getTransmilenioShifts(idRuta, idTrayecto));
                List<tormebex.RutasTransmilenio.model.RouteLine> estacionesRespuesta = helper.getStationStops(idRuta, idTrayecto);
                // The message code 0 is not checked by handler; msg.obj carries the stops list.
                handler.sendMessage(handler.obtainMessage(0, estacionesRespuesta));
                Thread.yield();
            }
        };
        thread.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // progressDialog is always set here, because onCreateView always calls cargarDatos.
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
        // Set on every resume so the toolbar title is restored when returning to this screen.
        getActivity().setTitle(getString(R.string.toolbar_transmilenio_ruta_informacion));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, the ids and day stay 0 and the date stays null, which cargarDatos
        // then replaces with the current time.
        if (getArguments() != null) {
            idRuta = getArguments().getInt("id-ruta");
            idTrayecto = getArguments().getInt("id-trayecto");
            diaConsulta = getArguments().getInt("dia-consulta");
            fechaConsulta = getArguments().getString("fecha-consulta");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transmilenio_ruta_informacion, container, false);

        rutaText = (TextView) view.findViewById(R.id.viewRuta);
        operacionText = (TextView) view.findViewById(R.id.viewOperacion);
        origenText = (TextView) view.findViewById(R.id.viewOrigen);
        destinoText = (TextView) view.findViewById(R.id.viewDestino);
        turnosTable = (TableLayout) view.findViewById(R.id.viewTurnos);

        // Fresh lists are created for each view, and the adapter is bound to them by reference.
        turnos = new Vector<>();
        estaciones = new Vector<>();
        // onAttach runs before onCreateView, so the adapter receives the host listener.
        adapter = new ParadasRutaAdapter(estaciones, listener);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

        cargarDatos();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnRutaEstacionListener; attaching to any other context
        // throws at once.
        if (context instanceof RutaInformacionFragment.OnRutaEstacionListener) {
            listener = (RutaInformacionFragment.OnRutaEstacionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement onTransmilenioMapaFragmentEstacionSelectedListener");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saves the same four keys that newInstance writes.
        savedInstanceState.putInt("id-ruta", idRuta);
        savedInstanceState.putInt("id-trayecto", idTrayecto);
        savedInstanceState.putInt("dia-consulta", diaConsulta);
        savedInstanceState.putString("fecha-consulta", fechaConsulta);
    }

    public interface OnRutaEstacionListener {
        /**
         * Called with the stop chosen from the route's stop list.
         */
        void onEstacionSelected(tormebex.RutasTransmilenio.model.RouteLine station);
    }
}
