/*
 * Lists the complementary routes for a day and time. The list is filtered either by a search text
 * from the arguments or by an initial picked in the Iniciales bar. Each query goes through
 * loadData, which opens a progress dialog and reads the database on a new thread. That thread
 * fills in the query date, loads the initials once, picks a default pattern and posts the routes
 * to uiHandler tagged with a sequence number. uiHandler applies only the newest query: it refills
 * the shared results list, shows or hides the search summary card and closes the dialog. queryDate
 * and characters are read and written by both the main thread and the loader threads.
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
import tormebex.RutasTransmilenio.model.Route;

/**
 * Fragmento de los complementarios de Transmilenio
 */
public class ComplementariosFragment extends Fragment implements Iniciales.OnLetraSeleccionadaListener {

    private static final String ARG_COLUMN_COUNT = "column-count";
    private static final String ARG_FECHA_CONSULTA = "fecha-consulta";
    private static final String ARG_DIA_CONSULTA = "dia-consulta";
    private static final String ARG_SEARCH_FILTER = "search-filter";

    private OnRouteSelectedListener listener;
    private List<Route> results;
    private ComplementariosAdapter adapter;
    private ProgressDialog progressDialog;
    /**
     * Counts the queries started. Each result message carries the number of its query, so a
     * slower, older query is dropped when it finally returns.
     */
    private int loads;

    // Argumentos
    private String queryDate;
    /**
     * Default day used when there are no arguments; onCreate replaces it otherwise.
     */
    private int dayOfQuery = 1;
    private String searchFilter = "";
    private String searchPattern = "";
    /**
     * Set to null each time a view is built. The first load then fills it from the database,
     * Iniciales adds "*" to it, and later queries reuse the same list.
     */
    List<String> characters;

    Iniciales initialsView;
    CardView searchCard;
    TextView resultText;
    Button clearButton;

    /**
     * Construye una instancia para de los complementarios TM
     * @param columnCount - Cantidad de columnas
     * @param dayOfQuery - Dia de la consulta
     * @param queryDate - Fecha de la consulta
     * @param searchText - Texto a buscar
     *
     * @return Fragmento
     */
    public static ComplementariosFragment newInstance(int columnCount, int dayOfQuery, String queryDate, String searchText) {
        ComplementariosFragment fragment = new ComplementariosFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        args.putString(ARG_FECHA_CONSULTA, queryDate);
        args.putInt(ARG_DIA_CONSULTA, dayOfQuery);
        args.putString(ARG_SEARCH_FILTER, searchText);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadData(final String searchText) {
        final TransmilenioDatabase transmilenioDatabase = new TransmilenioDatabase(getActivity());
        // Incremented on the main thread before the loader starts, so a query started later always
        // carries a larger number.
        final int load = ++loads;

        // Abrir un dialogo informativo
        if (progressDialog != null) {
            // Closes any dialog left by an earlier query, so only one dialog is on screen at a
            // time.
            progressDialog.dismiss();
            progressDialog = null;
        }

        progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.general_loading), true);
        Thread readDatabase = new Thread() {
            @Override
            public void run() {

                // Obtener la fecha de hoy
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // Filled only when no date came in the arguments. After that it is kept for every
                // later query from this fragment.
                if (queryDate == null)
                    queryDate = simpleDateFormat.format(calendar.getTime());

                // Leer los datos desde la base de datos
                String finalSearchText = searchText;

                // Armar la lista de caracteres
                if (characters == null) {
                    // setCharactersList inserts "*" at index 0 of this same list, so from then on
                    // index 1 holds the first real initial.
                    characters = transmilenioDatabase.getComplementaryInitials();
                    initialsView.setCharactersList(characters);
                }

                // Consulta de todos los registros
                if (finalSearchText.equals("") && characters.size() >= 2) {
                    finalSearchText = characters.get(1) + "%";
                }

                // Runs on the loader thread. The result is posted with the load number as the
                // message's what and the route list as its obj.
                List<Route> rutas = transmilenioDatabase.getComplementaryRoutes(dayOfQuery, queryDate, finalSearchText);

                // Notificar al hilo principal que termino con la lectura en la base de datos
                uiHandler.sendMessage(uiHandler.obtainMessage(load, rutas));
                Thread.yield();
            }
        };

        // Leer la datos
        readDatabase.start();
    }

    private View.OnClickListener clearFilterListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Borrar el filtro
            searchFilter = "";

            // Realizar de nuevo la consulta
            loadData("");
        }
    };

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment. A message is dropped if the fragment is no longer added or if its what is not
     * the latest load number.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Solo la ultima consulta, y con el fragmento en pantalla
            if (!isAdded() || msg.what != loads)
                return;
            // Cleared in place, because the adapter holds this same list.
            results.clear();
            List<Route> rutas = (List<Route>) msg.obj;
            if (rutas != null) {
                for (Route entry : rutas) {
                    results.add(entry);
                }
            }

            adapter.notifyDataSetChanged();
            // An empty filter means the list is by initial, so the summary card is hidden.
            // Otherwise the card shows how many routes matched the text.
            if (searchFilter.equals("")) {
                searchCard.setVisibility(View.GONE);
            } else {
                searchCard.setVisibility(View.VISIBLE);
                resultText.setText("Se encontró "+ results.size() +" registro(s) para el texto buscado \"" + searchFilter + "\" en la lista de Complementarios.");
            }

            // Only the latest query gets here, and its dialog is the one in progressDialog, since
            // each new load replaces that field.
            progressDialog.dismiss();
        }
    };

    /**
     * Constructor principal
     */
    public ComplementariosFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            getArguments().getInt(ARG_COLUMN_COUNT);
            queryDate = getArguments().getString(ARG_FECHA_CONSULTA);
            dayOfQuery = getArguments().getInt(ARG_DIA_CONSULTA);
            // Keeps the raw text. onCreateView wraps it in % on both sides before querying.
            searchFilter = getArguments().getString(ARG_SEARCH_FILTER);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getString(R.string.toolbar_transmilenio_complementarios));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transmilenio_complementarios, container, false);

        initialsView = view.findViewById(R.id.lytIniciales);
        initialsView.setListType(Iniciales.ListType.LETTERS);

        initialsView.setOnLetraSeleccionadaListener(this);

        searchCard = view.findViewById(R.id.viewCardBusqueda);
        resultText = view.findViewById(R.id.viewResultadoBusqueda);

        clearButton = view.findViewById(R.id.btnBorrarFiltro);
        clearButton.setOnClickListener(clearFilterListener);

        // Establecer el adapter en la lista
        results = new Vector<Route>();
        // A new list and adapter are made for each view, and the handler fills whichever list is
        // current.
        adapter = new ComplementariosAdapter(results, listener);

        RecyclerView listView = view.findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setNestedScrollingEnabled(false);

        // Reset so the newly built Iniciales view gets its buttons on the first load.
        characters = null;

        // Cargar los datos
        if (searchFilter.equals("")) {
            loadData("");
        } else {
            // For example, the text "Germania" is queried as "%Germania%".
            loadData("%" + searchFilter + "%");
        }

        return view;
    }

    @Override
    public void onCharacterSelected(final String character) {
        // Kept in the form "3%" for an initial "3".
        searchPattern = character + "%";
        // Cleared so the summary card is hidden when these results arrive.
        searchFilter = "";

        // Si se consulta por todas las rutas para algun dia
        if (character.equals("*")) {
            // The "*" button means all routes, so only "%" is sent.
            loadData("%");
        } else {
            // Si se consulta para una ruta determinada
            loadData(searchPattern);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the interface, because the adapter receives it to report route
        // taps.
        if (context instanceof OnRouteSelectedListener) {
            listener = (OnRouteSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the loading dialog when the view goes away while a query is still running.
        progressDialog.dismiss();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Released so the fragment does not keep the detached activity.
        listener = null;
    }

    /**
     * Interfaz para la interaccion con el fragmento.
     */
    public interface OnRouteSelectedListener {
        void onRouteSelected(Route route);
    }
}
