/*
 * Shows one special route trip: a header with code, name and operating date range, a table of
 * service times marking the days each time applies, and a RecyclerView of stops. Arguments from
 * newInstance are read in onCreate, and onAttach takes the host as the OnStopSelectedListener
 * handed to StopAdapter. onCreateView sets up the lists and adapter before calling loadSchedule.
 * loadSchedule shows a progress dialog, queries TransmilenioDatabase on a background thread and
 * posts the stops to handler. handleMessage then fills the header, table and stop list on the
 * handler's thread and dismisses the dialog. scheduleEntries and routeDetail are written by the
 * worker thread and read only after its message arrives.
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

public class SpecialInfoFragment extends Fragment {

    private TextView routeText, operationText;
    private TableLayout turnsTable;

    /**
     * Filled by the worker thread in database order and read by handleMessage to build the table
     * rows.
     */
    private List<tormebex.RutasTransmilenio.model.Headway> scheduleEntries;
    /**
     * Backs stopsAdapter, so it is only changed in handleMessage, followed by
     * notifyDataSetChanged().
     */
    private List<tormebex.RutasTransmilenio.model.District> stops;

    private OnStopSelectedListener stopListener;
    private StopAdapter stopsAdapter;

    private ProgressDialog progressDialog;
    private int routeId, tripId;
    /**
     * Starts at 1 but is replaced by "dia-consulta" when arguments exist; getInt gives 0 if that
     * key is absent.
     */
    private int dayOfWeek = 1;
    /**
     * Expected as "yyyy-MM-dd HH:mm"; null means the worker uses the current time.
     */
    private String consultDate;
    /**
     * Written by the worker thread; stays null if the lookup finds nothing, and the header is then
     * left unchanged.
     */
    tormebex.RutasTransmilenio.model.Service routeDetail;

    /**
     * The bundle keys must match the ones onCreate reads.
     */
    public static SpecialInfoFragment newInstance(int idRoute, int idTrip, int consultDay, String datetime) {
        SpecialInfoFragment fragment = new SpecialInfoFragment();
        Bundle args = new Bundle();
        args.putInt("id-ruta", idRoute);
        args.putInt("id-trayecto", idTrip);
        args.putString("fecha-consulta", datetime);
        args.putInt("dia-consulta", consultDay);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadSchedule() {

        final tormebex.RutasTransmilenio.database.TransmilenioDatabase database = new tormebex.RutasTransmilenio.database.TransmilenioDatabase(getActivity());
        // Clearing first means entries and stops from an earlier load are not carried into this
        // one.
        scheduleEntries.clear();
        stops.clear();

        // Indeterminate dialog, dismissed at the end of handleMessage or in onDestroyView.
        progressDialog = ProgressDialog.show(getActivity(), "", getString(tormebex.RutasTransmilenio.R.string.general_loading), true);

        new Thread() {
            public void run() {
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // Without a given date the current time is formatted the same way the argument is
                // expected to be.
                if (consultDate == null)
                    consultDate = simpleDateFormat.format(calendar.getTime());

                routeDetail = database.getSpecialRouteDetail(routeId, tripId, dayOfWeek, consultDate);

                // Entries keep the database's order, and the grouping in handleMessage relies on
                // equal times sitting next to each other.
                scheduleEntries.addAll(database.getSpecialShifts(routeId, tripId));

                List<tormebex.RutasTransmilenio.model.District> specialStops = database.getSpecialStops(routeId, tripId);

                // Stops travel as the message object instead of being added here, so the adapter's
                // list only changes on the handler's thread; what=0 is not checked.
                handler.sendMessage(handler.obtainMessage(0, specialStops));
                Thread.yield();
            }
        }.start();
}

    /**
     * The Handler is built without a Looper, so it runs on the looper of the thread that
     * constructs the fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The result can arrive after the fragment is detached, when its context and views can
            // no longer be used.
            if (!isAdded())
                return;
            List<tormebex.RutasTransmilenio.model.District> specialStops = (List<tormebex.RutasTransmilenio.model.District>) msg.obj;
            if (specialStops != null)
                for (tormebex.RutasTransmilenio.model.District specialStop : specialStops)
                    stops.add(specialStop);

            if (routeDetail != null) {
                routeText.setText(routeDetail.getCode() + " " + routeDetail.getName());
                if (routeDetail.getDateRange() == null)
                    operationText.setText("Fuera de servicio");
                else
                    operationText.setText(routeDetail.formatDateRange());
            }

            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            List<List<Integer>> schedule = new Vector<List<Integer>>();
            List<String> hours = new Vector<String>();

            String lastTime = "";

            // Consecutive entries with the same time are grouped into one row of days
            for (tormebex.RutasTransmilenio.model.Headway entry : scheduleEntries) {
                String time = entry.formatTimeRange();
                // Example: entries (A, day 1), (A, day 2), (B, day 1) give hours [A, B] and
                // schedule [[1, 2], [1]]; a later A that is not adjacent starts a new row.
                if (lastTime.equals(time)) {
                    List<Integer> days = schedule.get(schedule.size() - 1);
                    days.add(entry.getDay());
                    schedule.set(schedule.size() - 1, days);
                } else {
                    List<Integer> days = new Vector<Integer>();
                    days.add(entry.getDay());
                    schedule.add(days);
                    hours.add(time);
                    lastTime = time;
                }
            }

            for (int i = 0; i < hours.size(); i++) {
                // Inflated with no parent because the row is attached to turnsTable only after it
                // is filled.
                TableRow row = (TableRow) layoutInflater.inflate(tormebex.RutasTransmilenio.R.layout.fragment_transmilenio_alimentador_informacion_turnos_item, null);

                TextView routeTextTime = (TextView) row.findViewById(tormebex.RutasTransmilenio.R.id.viewHora);
                List<Integer> days = schedule.get(i);

                TextView routeTextDayMonday = (TextView) row.findViewById(tormebex.RutasTransmilenio.R.id.viewDiaLunes);
                TextView routeTextDayTuesday = (TextView) row.findViewById(tormebex.RutasTransmilenio.R.id.viewDiaMartes);
                TextView routeTextDayWednesday = (TextView) row.findViewById(tormebex.RutasTransmilenio.R.id.viewDiaMiercoles);
                TextView routeTextDayThursday = (TextView) row.findViewById(tormebex.RutasTransmilenio.R.id.viewDiaJueves);
                TextView routeTextDayFriday = (TextView) row.findViewById(tormebex.RutasTransmilenio.R.id.viewDiaViernes);
                TextView routeTextDaySaturday = (TextView) row.findViewById(tormebex.RutasTransmilenio.R.id.viewDiaSabado);
                TextView routeTextDaySunday = (TextView) row.findViewById(tormebex.RutasTransmilenio.R.id.viewDiaDomingo);
                TextView routeTextDayHoliday = (TextView) row.findViewById(tormebex.RutasTransmilenio.R.id.viewDiaFestivo);

                // All eight day cells are reset to grey first, so only the days listed for this
                // time end up black.
                routeTextDayMonday.setBackgroundColor(Color.parseColor("#CCCCCC"));
                routeTextDayTuesday.setBackgroundColor(Color.parseColor("#CCCCCC"));
                routeTextDayWednesday.setBackgroundColor(Color.parseColor("#CCCCCC"));
                routeTextDayThursday.setBackgroundColor(Color.parseColor("#CCCCCC"));
                routeTextDayFriday.setBackgroundColor(Color.parseColor("#CCCCCC"));
                routeTextDaySaturday.setBackgroundColor(Color.parseColor("#CCCCCC"));
                routeTextDaySunday.setBackgroundColor(Color.parseColor("#CCCCCC"));
                routeTextDayHoliday.setBackgroundColor(Color.parseColor("#CCCCCC"));

                for (int day : days) {
                    // Day codes 1 to 7 run Monday to Sunday and 8 marks holidays; any other code
                    // leaves every cell grey.
                    switch (day) {
                        case 1:
                            routeTextDayMonday.setBackgroundColor(Color.BLACK);
                            break;
                        case 2:
                            routeTextDayTuesday.setBackgroundColor(Color.BLACK);
                            break;
                        case 3:
                            routeTextDayWednesday.setBackgroundColor(Color.BLACK);
                            break;
                        case 4:
                            routeTextDayThursday.setBackgroundColor(Color.BLACK);
                            break;
                        case 5:
                            routeTextDayFriday.setBackgroundColor(Color.BLACK);
                            break;
                        case 6:
                            routeTextDaySaturday.setBackgroundColor(Color.BLACK);
                            break;
                        case 7:
                            routeTextDaySunday.setBackgroundColor(Color.BLACK);
                            break;
                        case 8:
                            routeTextDayHoliday.setBackgroundColor(Color.BLACK);
                            break;
                    }
                }

                routeTextTime.setText(hours.get(i));
                turnsTable.addView(row);
            }

            // The adapter is notified only after the stops were added above, and the dialog is
            // closed last.
            stopsAdapter.notifyDataSetChanged();
            progressDialog.dismiss();
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the dialog so it does not stay on screen after the view is gone.
        progressDialog.dismiss();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        stopListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getString(tormebex.RutasTransmilenio.R.string.toolbar_transmilenio_especial_informacion));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(tormebex.RutasTransmilenio.R.layout.fragment_transmilenio_especial_informacion, container, false);

        routeText = view.findViewById(tormebex.RutasTransmilenio.R.id.viewRuta);
        operationText = view.findViewById(tormebex.RutasTransmilenio.R.id.viewOperacion);
        turnsTable = view.findViewById(tormebex.RutasTransmilenio.R.id.viewTurnos);

        scheduleEntries = new Vector<>();
        stops = new Vector<>();

        // onAttach runs before onCreateView, so the adapter receives the host listener.
        stopsAdapter = new StopAdapter(stops, stopListener);

        final RecyclerView recyclerView = view.findViewById(tormebex.RutasTransmilenio.R.id.list);
        recyclerView.setAdapter(stopsAdapter);
        recyclerView.setNestedScrollingEnabled(false);

        // Called only after the lists and adapter exist, because the worker and handleMessage both
        // use them.
        loadSchedule();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnStopSelectedListener) {
            // The host becomes the listener for stop taps; any other host makes attaching fail
            // with a RuntimeException.
            stopListener = (OnStopSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement onEspecialInformacionFragmentListaParadasItemSelectedListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the defaults stay: both ids 0, dayOfWeek 1 and consultDate null.
        if (getArguments() != null) {
            routeId = getArguments().getInt("id-ruta");
            tripId = getArguments().getInt("id-trayecto");
            consultDate = getArguments().getString("fecha-consulta");
            dayOfWeek = getArguments().getInt("dia-consulta");
        }
    }

    /**
     * Implemented by the host activity to receive the stop that was tapped in the list.
     */
    public interface OnStopSelectedListener {
        void onStopSelected(tormebex.RutasTransmilenio.model.District stop);
    }
}
