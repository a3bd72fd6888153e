/*
 * Lists routes (Plan) whose names match a SQL LIKE pattern, with a bar of initials above the list.
 * Loads run on a worker thread against TransmilenioDatabase. Each load is tagged with a rising
 * counter, and the handler applies only the newest result. Free text from the arguments becomes a
 * "%text%" search. Picking a letter gives a prefix search, and the clear button reloads the
 * default list. The host activity must implement OnRutaSelectedListener, which the adapter
 * receives for taps.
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import tormebex.RutasTransmilenio.database.TransmilenioDatabase;
import tormebex.RutasTransmilenio.model.Plan;

/**
 * A fragment representing a list of Items.
 * Activities containing this fragment MUST implement the
 * {@link RutasListFragment.OnRutaSelectedListener} interface.
 */
public class RutasListFragment extends Fragment implements Iniciales.OnLetraSeleccionadaListener {

    private RutasListFragment.OnRutaSelectedListener listener;

    private UrbanRouteAdapter adapter;
    private ProgressDialog progressDialog;
    /**
     * Goes up by one on each load; the handler drops any message whose what is not the current
     * value.
     */
    private int cargas;
    private int diaConsulta;
    private String fechaConsulta;
    private List<Plan> rutas;
    /**
     * Empty means no free-text search is active; this decides whether the result card shows.
     */
    private String textoBusqueda = "";
    private String filtroBusqueda = "";

    /**
     * Null until the first load in a view fetches the initials; onCreateView resets it so a new
     * view's bar is filled again.
     */
    List<String> inicialesList;
    Iniciales inicialesView;

    CardView cardBusqueda;
    TextView textResultado;
    Button botonBorrarFiltro;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public RutasListFragment() {
    }

    @SuppressWarnings("unused")
    public static RutasListFragment newInstance(int columnCount, int diaConsulta, String fechaConsulta, String filter) {
        RutasListFragment fragment = new RutasListFragment();
        Bundle args = new Bundle();
        args.putInt("column-count", columnCount);
        args.putInt("dia-consulta", diaConsulta);
        args.putString("fecha-consulta", fechaConsulta);
        args.putString("search-filter", filter);
        fragment.setArguments(args);
        return fragment;
    }

    /* Obtiene datos del SITP */
    private void loadRutas(final String filtro) {
        final TransmilenioDatabase database = new TransmilenioDatabase(getActivity());
        // Each call gets its own id. Two quick calls get 1 and 2; if the first result comes back
        // last, its what is 1 while cargas is 2, so it is dropped.
        final int carga = ++cargas;

        // Closes any dialog still open from an earlier load, so only one is on screen.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.general_loading), true);

        Thread thread = new Thread() {

            @Override
            public void run() {
                Calendar c = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // With no date given, the current time is used and stored in the field, so later
                // loads reuse that same moment.
                if (fechaConsulta == null)
                    fechaConsulta = sdf.format(c.getTime());

                String f = filtro;
                if (inicialesList == null) {
                    inicialesList = database.getRouteInitials();
                    inicialesView.setCharactersList(inicialesList);
                }
                // With no filter and at least two initials, the default is a prefix of the second
                // initial: for initials [X, Y, ...] the pattern is "Y%".
                if (filtro.equals("") && inicialesList.size() >= 2) {
                    f = inicialesList.get(1) + "%";
                }

                List<Plan> temp = database.getTransmilenioRoutesByName(diaConsulta, fechaConsulta, f);

                // The message carries the load id in what and the result list in obj.
                uiHandler.sendMessage(uiHandler.obtainMessage(carga, temp));
                yield();
            }
        };
        thread.start();
    }

    /**
     * Built with the no-argument constructor, so it runs on the thread that created the fragment;
     * list and view updates happen there.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // solo la ultima carga, y con el fragmento en pantalla
            if (!isAdded() || msg.what != cargas)
                return;

            // The same list is cleared and refilled because the adapter holds this instance; a new
            // list would not reach the adapter.
            rutas.clear();
            List<Plan> temp = (List<Plan>) msg.obj;
            // A null result leaves the list empty and still updates the adapter and the card.
            if (temp != null) {
                for (Plan plan : temp) {
                    rutas.add(plan);
                }
            }

            adapter.notifyDataSetChanged();

            // The card shows only for a free-text search and reports how many routes matched.
            if (textoBusqueda.equals("")) {
                cardBusqueda.setVisibility(View.GONE);
            } else {
                cardBusqueda.setVisibility(View.VISIBLE);
                textResultado.setText("Se encontró " + rutas.size() + " registro(s) para el texto buscado \"" + textoBusqueda + "\" en la lista de Rutas.");

            }

            progressDialog.dismiss();
        }
    };

    private View.OnClickListener clearClickListener =  new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clearing the text first hides the result card when the reload finishes.
            textoBusqueda = "";
            loadRutas("");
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
        // The adapter keeps its own reference to the listener; only this field is cleared.
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getString(R.string.toolbar_transmilenio_rutas));

        MainActivity activity = (MainActivity)getActivity();
        // Tells the user that letters filter on the route code.
        activity.showMessage("El filtro de iniciales aplica para el codigo de la ruta.");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_transmilenio_rutas, container, false);

        inicialesView = (Iniciales)v.findViewById(R.id.lytIniciales);
        inicialesView.setListType(Iniciales.ListType.LETTERS);
        inicialesView.setOnLetraSeleccionadaListener(this);

        cardBusqueda = (CardView)v.findViewById(R.id.viewCardBusqueda);
        textResultado = (TextView)v.findViewById(R.id.viewResultadoBusqueda);
        botonBorrarFiltro = (Button)v.findViewById(R.id.btnBorrarFiltro);
        botonBorrarFiltro.setOnClickListener(clearClickListener);

        // Set the adapter
        RecyclerView rv = (RecyclerView) v.findViewById(R.id.list);
        // Shared with the adapter and refilled in place by uiHandler.
        rutas = new Vector<>();
        // onAttach runs before onCreateView, so listener is already set here.
        adapter = new UrbanRouteAdapter(rutas, listener);
        rv.setAdapter(adapter);
        rv.setNestedScrollingEnabled(false);
        inicialesList = null;
        // A free-text search matches anywhere in the name: "B1" becomes "%B1%".
        if (textoBusqueda.equals("")) {
            loadRutas("");
        } else {
            loadRutas("%" + textoBusqueda + "%");
        }
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without this interface fails at once, not on the first tap.
        if (context instanceof RutasListFragment.OnRutaSelectedListener) {
            listener = (RutasListFragment.OnRutaSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCharacterSelected(String s) {
        // A letter clears the free-text search, so the card hides. "*" loads every route with "%";
        // any other letter s loads the prefix s + "%".
        filtroBusqueda = s + "%";
        textoBusqueda = "";
        if (s.equals("*")) {
            loadRutas( "%");
        } else {
            loadRutas( filtroBusqueda);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getInt("column-count");
            diaConsulta = getArguments().getInt("dia-consulta");
            fechaConsulta = getArguments().getString("fecha-consulta");
            // The search text from the arguments replaces the empty default, so onCreateView
            // starts with a "%text%" search.
            textoBusqueda = getArguments().getString("search-filter");
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnRutaSelectedListener {
        /**
         * Called with the route the user tapped in the list.
         */
        void onRutaSelected(Plan ruta);
    }
}
