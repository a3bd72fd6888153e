/*
 * Shows one complementary route trajectory: a title, an operating range, a table of weekly shifts
 * and a list of stops. newInstance puts the route, trajectory, day and date into the arguments,
 * and onCreate reads them back. onCreateView creates empty lists and the stops adapter and then
 * calls loadData. loadData shows a progress dialog and runs the database queries on a worker
 * thread. The worker stores ruta and turnos in fields and sends the stops to updateHandler, which
 * fills the screen on the handler's thread and dismisses the dialog.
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
import tormebex.RutasTransmilenio.model.Frequency;
import tormebex.RutasTransmilenio.model.Route;
import tormebex.RutasTransmilenio.model.Sector;

public class ComplementarioInformacionFragment extends Fragment {

    /**
     * Bundle keys for the arguments; newInstance writes them and onCreate reads them back.
     */
    private static final String ARG_ID_RUTA = "id-ruta";
    private static final String ARG_FECHA_CONSULTA = "fecha-consulta";
    private static final String ARG_ID_TRAYECTO = "id-trayecto";
    private static final String ARG_DIA_CONSULTA = "dia-consulta";
    private OnParadaSelectedListener listener;

    private TextView textRuta, textOperacion;
    private int idRuta, idTrayecto;
    /**
     * Stays 1 only when the fragment has no arguments bundle; otherwise onCreate replaces it.
     */
    private int diaConsulta = 1;
    /**
     * When null, the worker thread fills it with the current time before querying.
     */
    private String fechaConsulta;

    private TableLayout turnosTable;
    /**
     * Created in onCreateView; the adapter shares paradas by reference, so the handler adds stops
     * to it and then notifies the adapter.
     */
    private List<Sector> paradas;
    private List<Frequency> turnos;

    private ParadasAdapter2 paradasAdapter;

    private ProgressDialog progressDialog;

    public ComplementarioInformacionFragment() {
    }

    /**
     * Values go into the arguments bundle, which Android keeps when it recreates the fragment;
     * onCreate reads them back.
     */
    public static ComplementarioInformacionFragment newInstance(int idRuta,int idTrayecto, int idDiaConsulta, String fechaConsulta) {
        ComplementarioInformacionFragment fragment = new ComplementarioInformacionFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ID_RUTA, idRuta);
        args.putInt(ARG_ID_TRAYECTO, idTrayecto);
        args.putString(ARG_FECHA_CONSULTA, fechaConsulta);
        args.putInt(ARG_DIA_CONSULTA, idDiaConsulta);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            idRuta = getArguments().getInt(ARG_ID_RUTA);
            idTrayecto = getArguments().getInt(ARG_ID_TRAYECTO);
            fechaConsulta = getArguments().getString(ARG_FECHA_CONSULTA);
            diaConsulta = getArguments().getInt(ARG_DIA_CONSULTA);
        }
    }

    /*
        SECCION LISTA PARADAS
    */

    public interface OnParadaSelectedListener {
        void onParadaSelected(Sector parada);
    }
    /**
     * Written by the worker thread in loadData and read by updateHandler; if it is null, the title
     * and operating text are left as they are.
     */
    Route ruta;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the stop listener, otherwise attaching throws, so listener is
        // non-null from attach until onDetach clears it.
        if (context instanceof OnParadaSelectedListener) {
            listener = (OnParadaSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement onEspecialInformacionFragmentListaParadasItemSelectedListener");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog belongs to the activity window, so dismissing it here keeps it from staying
        // on screen after this view is gone.
        progressDialog.dismiss();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transmilenio_complementario_informacion, container, false);

        textRuta= (TextView) view.findViewById(R.id.viewRuta);
        textOperacion = (TextView) view.findViewById(R.id.viewOperacion);
        turnosTable = (TableLayout) view.findViewById(R.id.viewTurnos);
        // Fresh lists on every view creation; the adapter below is built on paradas, so items
        // added later reach the RecyclerView.
        turnos = new Vector<Frequency>();

        paradas = new Vector<>();

        paradasAdapter = new ParadasAdapter2(paradas, listener);

        RecyclerView paradasRecycler = (RecyclerView) view.findViewById(R.id.list);

        paradasRecycler.setAdapter(paradasAdapter);
        paradasRecycler.setNestedScrollingEnabled(false);

        // Called last because the handler writes into the views and the adapter created above.
        loadData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getString(R.string.toolbar_transmilenio_complementario_informacion));
    }

    private void loadData() {
        final TransmilenioDatabase database = new TransmilenioDatabase(this.getActivity());
        turnos.clear();
        paradas.clear();
        // Shown before the worker starts and dismissed by the handler when results arrive, or in
        // onDestroyView.
        progressDialog = ProgressDialog.show(this.getActivity(),
                "",
                getString(R.string.general_loading),
                true);

        // The database queries run off the UI thread; their results reach the views only through
        // updateHandler.
        Thread th = new Thread() {
            @Override
            public void run() {

                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // With no given date, the current time in "yyyy-MM-dd HH:mm" form (year-month-day,
                // then 24-hour time) is used for the route detail query.
                if (fechaConsulta == null)
                    fechaConsulta = sdf.format(calendar.getTime());
                // ruta and turnos are written straight into fields, while the stops travel in the
                // message object.
                ruta = database.getComplementaryRouteDetail(idRuta, idTrayecto,diaConsulta,fechaConsulta);
                turnos.addAll(database.getComplementaryShifts(idRuta, idTrayecto));

                List<Sector> listaParadas = database.getComplementaryStops(idRuta, idTrayecto);

                // The message code 0 is not checked by the handler; only msg.obj is used.
                updateHandler.sendMessage(updateHandler.obtainMessage(0, listaParadas));
                Thread.yield();
            }
        };
        th.start();
    }

    /**
     * Built with the no-argument constructor, so it runs messages on the Looper of the thread that
     * constructs the fragment.
     */
    Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // If the fragment was removed while the query ran, all view updates are skipped, and
            // the dialog is also not dismissed here.
            if (!isAdded())
                return;
            List<Sector> listaParadas = (List<Sector>) msg.obj;
            // A null result leaves the stops list empty.
            if (listaParadas!=null) {

                for(Sector parada : listaParadas) {
                    paradas.add(parada);
                }
            }

            if (ruta!=null) {
                textRuta.setText(ruta.getCode()+ " "+ruta.getName());

                // A null date range shows the fixed "Fuera de servicio" text; otherwise the route
                // formats its own date range.
                if (ruta.getDateRange()==null) {
                    textOperacion.setText("Fuera de servicio");
                }else{
                    textOperacion.setText(ruta.formatDateRange());
                }
            }

            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            String ultimaHora = "";
            // Parallel lists: entry i of grupoDiasHoraList holds the day codes of the row whose
            // time text is horarioList entry i.
            List<List<Integer>> grupoDiasHoraList = new Vector<>();

            List<String> horarioList = new Vector<>();
            // Consecutive shifts with the same time range are grouped into a single row
            for (Frequency frecuencia : turnos) {
                String hora = frecuencia.formatTimeRange();
                // Example: shifts (day 1, range A), (day 2, range A), (day 6, range B) give
                // horarioList [A, B] and groups [[1, 2], [6]]. Only neighbours merge, so A, B, A
                // gives three rows.
                if (ultimaHora.equals(hora)) {
                    List<Integer> dias = grupoDiasHoraList.get(grupoDiasHoraList.size()-1);
                    dias.add(frecuencia.getDay());
                    grupoDiasHoraList.set(grupoDiasHoraList.size()-1,dias);
                } else {
                    List<Integer> element = new Vector<>();
                    element.add(frecuencia.getDay());
                    grupoDiasHoraList.add(element);
                    horarioList.add(hora);
                    ultimaHora = hora;
                }
            }

            for(int i = 0; i< horarioList.size(); i++){
                // Inflated with no parent and then appended to the table at the end of each pass.
                TableRow rowTurno = (TableRow) inflater.inflate(R.layout.fragment_transmilenio_alimentador_informacion_turnos_item, null);
                TextView viewHora = (TextView) rowTurno.findViewById(R.id.viewHora);

                List<Integer> diasList = grupoDiasHoraList.get(i);

                TextView viewLunes = (TextView) rowTurno.findViewById(R.id.viewDiaLunes);
                TextView viewMartes = (TextView) rowTurno.findViewById(R.id.viewDiaMartes);
                TextView viewMiercoles = (TextView) rowTurno.findViewById(R.id.viewDiaMiercoles);
                TextView viewJueves = (TextView) rowTurno.findViewById(R.id.viewDiaJueves);
                TextView viewViernes = (TextView) rowTurno.findViewById(R.id.viewDiaViernes);
                TextView viewSabado = (TextView) rowTurno.findViewById(R.id.viewDiaSabado);
                TextView viewDomingo = (TextView) rowTurno.findViewById(R.id.viewDiaDomingo);
                TextView viewFestivo = (TextView) rowTurno.findViewById(R.id.viewDiaFestivo);

                // All eight day cells start grey; only the days in this row's group are turned
                // black below.
                viewLunes.setBackgroundColor(Color.parseColor("#CCCCCC"));
                viewMartes.setBackgroundColor(Color.parseColor("#CCCCCC"));
                viewMiercoles.setBackgroundColor(Color.parseColor("#CCCCCC"));
                viewJueves.setBackgroundColor(Color.parseColor("#CCCCCC"));
                viewViernes.setBackgroundColor(Color.parseColor("#CCCCCC"));
                viewSabado.setBackgroundColor(Color.parseColor("#CCCCCC"));
                viewDomingo.setBackgroundColor(Color.parseColor("#CCCCCC"));
                viewFestivo.setBackgroundColor(Color.parseColor("#CCCCCC"));

                for(Integer dia : diasList) {
                    // Day codes 1 to 7 mark the cells with the ids Lunes to Domingo and 8 marks
                    // Festivo; any other code marks no cell.
                    switch (dia){
                        case 1:
                            viewLunes.setBackgroundColor(Color.BLACK);
                            break;

                        case 2:
                            viewMartes.setBackgroundColor(Color.BLACK);
                            break;

                        case 3:
                            viewMiercoles.setBackgroundColor(Color.BLACK);
                            break;

                        case 4:
                            viewJueves.setBackgroundColor(Color.BLACK);
                            break;

                        case 5:
                            viewViernes.setBackgroundColor(Color.BLACK);
                            break;

                        case 6:
                            viewSabado.setBackgroundColor(Color.BLACK);
                            break;

                        case 7:
                            viewDomingo.setBackgroundColor(Color.BLACK);
                            break;

                        case 8:
                            viewFestivo.setBackgroundColor(Color.BLACK);
                            break;
                    }

                }

                viewHora.setText(horarioList.get(i));

                turnosTable.addView(rowTurno);
            }

            // The adapter reads the shared paradas list, so it is notified only after the stops
            // were added; the dialog closes after all views are filled.
            paradasAdapter.notifyDataSetChanged();
            progressDialog.dismiss();
        }
    };
}
