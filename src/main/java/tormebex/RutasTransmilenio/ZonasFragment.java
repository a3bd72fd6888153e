/*
 * Lists recharge zones from TransmilenioDatabase.getRechargeZones in a RecyclerView. An optional
 * text filter comes from the arguments, and a letter index re-runs the query. Each buscarZonas
 * call takes the next number from busquedas, queries on a background thread and posts the result
 * with that number as msg.what. handler applies only the newest search, and only while the
 * fragment is added: it refills zonas, refreshes the adapter and shows or hides the search summary
 * card. The host must implement OnZonaSelectedListener, which the adapter receives for row taps.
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
import tormebex.RutasTransmilenio.model.Schedule;

public class ZonasFragment extends Fragment implements Iniciales.OnLetraSeleccionadaListener {
    private ZonasFragment.OnZonaSelectedListener zonaListener;
    private List<Schedule> zonas;
    private ProgressDialog progressDialog;
    /**
     * Counts the searches issued; a result is applied only when its number equals this value.
     */
    private int busquedas;
    private ZonasAdapter adapter;
    //parametros de filtro de zonas, en caso de hacer una búqueda global
    private String filtro = "";
    /**
     * Resets the filter to empty and reloads the unfiltered list; the reply then hides the search
     * card.
     */
    private View.OnClickListener clearListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //regresamos el parámetro de búsqueda a vacío
            filtro = "";
            //volvemos a ejecutar el query
            buscarZonas(filtro);
        }
    };
    Button btnBorrarFiltro;
    CardView cardBusqueda;
    TextView resultadoBusqueda;
    Iniciales iniciales;

    public ZonasFragment() {
    }

    public static ZonasFragment newInstance(int columnCount
                , String search) {
        ZonasFragment fragment = new ZonasFragment();
        Bundle args = new Bundle();
        args.putInt("column-count", columnCount);
        args.putString("search-filter", search);
        fragment.setArguments(args);
        return fragment;
    }

    private void buscarZonas(final String query) {
        final TransmilenioDatabase helper = new TransmilenioDatabase(getActivity());
        // Incremented on the calling thread before the worker starts. Example: three quick calls
        // number themselves 1, 2 and 3, and only the reply with what 3 is applied; replies 1 and 2
        // are ignored.
        final int busqueda = ++busquedas;

        // The previous dialog is closed before a new one opens, so a superseded search never
        // leaves an extra dialog on screen.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.general_loading), true);

        Thread thread = new Thread() {
            @Override
            public void run() {
                List<Schedule> respuesta = helper.getRechargeZones(query);
                // The search number goes in msg.what, so handler can tell a stale reply from the
                // latest one.
                handler.sendMessage(handler.obtainMessage(busqueda, respuesta));
                Thread.yield();
            }
        };
        thread.start();
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // solo la ultima busqueda, y con el fragmento en pantalla
            if (!isAdded() || msg.what != busquedas)
                return;
            // The list is emptied first so it holds only the latest result, and a null reply
            // leaves it empty.
            zonas.clear();
            List<Schedule> respuesta = (List<Schedule>) msg.obj;
            if (respuesta != null) {
                for (Schedule zona : respuesta) {
                    zonas.add(zona);
                }
            }
            adapter.notifyDataSetChanged();

            // The card appears only when a text filter is set. Example: 3 zones for "sur" show "Se
            // encontró 3 registro(s) para el texto buscado "sur" en la lista de Urbanos."
            if (filtro.equals("")) {
                cardBusqueda.setVisibility(View.GONE);
            } else {
                cardBusqueda.setVisibility(View.VISIBLE);
                resultadoBusqueda.setText("Se encontró " + zonas.size() + " registro(s) para el texto buscado \"" + filtro + "\" en la lista de Urbanos.");
            }
            // Closes the dialog opened by the search that produced this result.
            progressDialog.dismiss();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // progressDialog is set here, because onCreateView always starts a search.
        progressDialog.dismiss();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        zonaListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume so the toolbar title is restored when returning to this screen.
        getActivity().setTitle(getString(R.string.toolbar_sitp_puntos_recarga_zonas));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            getArguments().getInt("column-count");
            // The search argument must not be null, because filtro.equals is called on it in
            // onCreateView and handler.
            this.filtro = getArguments().getString("search-filter");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sitp_puntos_recarga_zonas, container, false);

        iniciales = (Iniciales) view.findViewById(R.id.lytIniciales);
        // The letter index is configured and wired to onCharacterSelected but starts hidden.
        iniciales.setListType(Iniciales.ListType.LETTERS);
        iniciales.setOnLetraSeleccionadaListener(this);
        iniciales.setVisibility(View.GONE);

        cardBusqueda = view.findViewById(R.id.viewCardBusqueda);
        resultadoBusqueda = view.findViewById(R.id.viewResultadoBusqueda);
        btnBorrarFiltro = view.findViewById(R.id.btnBorrarFiltro);
        btnBorrarFiltro.setOnClickListener(clearListener);

        // Set the adapter
        zonas = new Vector<>();
        // onAttach has already run, so the adapter receives the host listener.
        adapter = new ZonasAdapter(zonas, zonaListener);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

        // An empty filter queries with ""; otherwise the text is wrapped in % on both sides, e.g.
        // "sur" becomes "%sur%".
        if (filtro.equals("")) {
            buscarZonas("");
        } else {
            buscarZonas("%" + filtro + "%");
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnZonaSelectedListener; attaching to any other context
        // throws at once.
        if (context instanceof ZonasFragment.OnZonaSelectedListener) {
            zonaListener = (ZonasFragment.OnZonaSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnSitpPuntosRecargaZonasFragmentListaZonasItemSelectedListener");
        }
    }

    @Override
    public void onCharacterSelected(String letra) {
        // "*" queries with "%", and a letter such as "B" queries with "B%". filtro is not changed,
        // so the search card keeps following the text filter.
        if (letra.equals("*")) {
            buscarZonas("%");
        } else {
            buscarZonas(letra + "%");
        }
    }

    public interface OnZonaSelectedListener {
        /**
         * Called with the zone whose row was tapped.
         */
        void onZonaSelected(Schedule zona);
    }
}
