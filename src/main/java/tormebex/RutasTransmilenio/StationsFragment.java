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
import tormebex.RutasTransmilenio.model.RouteLine;

/**
 * The fragment to display the list of stations of the system.
 * <p></p>
 * Activities containing this fragment MUST implement the
 * {@link StationsFragment.OnStationSelectedListener} interface.
 */
public class StationsFragment extends Fragment implements Iniciales.OnLetraSeleccionadaListener{

    /**
     * Set in onAttach and cleared in onDetach. The adapter gets the value held when onCreateView
     * runs.
     */
    private StationsFragment.OnStationSelectedListener listener;
    // the vector with distinct initials of station names from the database
    List<String> initialsList;
    // the view with the list of initials
    Iniciales initialsView;
    CardView searchCard;
    TextView resultText;
    Button clearButton;
    // the filter to search the stations
    private String searchFilter = "";
    // the filter based on the selected initial
    private String initialPattern = "" ;
    // the vector of stations
    private List<RouteLine> stations;
    // the adapter of stations
    private EstacionesAdapter adapter;
    // the progress dialog to show when reading the data from the database
    private ProgressDialog progressDialog;
    // the number of loads started, to show only the last one
    private int loads;

    /**
     * Click listener for the button to clear the search filter and load the initial list
     */
    private View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clearing the filter first makes the handler hide the search card. The empty pattern
            // then falls back to the second initial.
            searchFilter="";
            loadStations("");
        }
    };

    // handler to update the UI
    Handler updateHandler = new Handler() {
        // message.what carries the load number. Results from older loads are dropped, so fast
        // letter taps cannot show an earlier list over a later one. The isAdded check stops
        // updates to views that no longer exist.
        @Override
        public void handleMessage(Message message) {

            // the fragment left the screen, or a newer load replaces this one
            if (!isAdded() || message.what != loads)
                return;

            // clear the stations list (adapter)
            stations.clear();

            // check if there are results and append the new list
            List<RouteLine> stationList = (List<RouteLine>) message.obj;
            // A null result is treated as an empty list. The list was already cleared above.
            if (stationList != null) {
                for (RouteLine item : stationList) {
                    stations.add(item);
                }
            }

            // notify update to the adapter
            adapter.notifyDataSetChanged();

            // check if the filter is empty
            if (searchFilter.equals("")) {
                // The card is hidden when no text search is active, so choosing an initial shows
                // no result count.
                searchCard.setVisibility(View.GONE);
            } else {
                searchCard.setVisibility(View.VISIBLE);
                // The count is the size after the refill, e.g. 5 matches give "Se encontró 5
                // registro(s)…".
                resultText.setText("Se encontró " + stations.size() + " registro(s) para el texto buscado \"" + searchFilter + "\" en la lista de Estaciones.");
            }

            // dismiss the progress dialog
            progressDialog.dismiss();
        }
    };

    /**
     * Factory method for the fragment
     *
     * @param columnCount Number of columns to show
     * @return The stations list fragment.
     */
    public static StationsFragment newInstance(int columnCount, String search) {
        // The keys must match the ones read in onCreate. search is later wrapped in '%' on both
        // sides; an empty string selects the initial-based list.
        StationsFragment fragment = new StationsFragment();
        Bundle args = new Bundle();
        args.putInt("column-count", columnCount);
        args.putString("search-filter", search);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Load the station initials and the list of stations
     */
    private void loadStations(final String pattern) {

        // create an object to access the database
        final TransmilenioDatabase database = new TransmilenioDatabase(getActivity());

        // dismiss old progress dialog
        if(progressDialog != null) {
            // The previous dialog is dismissed so only the dialog of the newest load stays on
            // screen.
            progressDialog.dismiss();
            progressDialog = null;
        }

        // show the wait dialog
        progressDialog = ProgressDialog.show(
                getActivity(),
                "",
                getString(R.string.general_loading),
                true);

        // Pre-increment: the first load is numbered 1. The handler accepts a result only if its
        // number still equals loads.
        final int load = ++loads;

        // create a thread to load the data from the database
        Thread updateThread = new Thread() {

            @Override
            public void run() {

                // With an empty pattern and at least two initials, the initial at index 1 plus "%"
                // is used; e.g. "A" gives "A%". With fewer initials, the empty pattern is passed
                // on unchanged.
                String filtro = pattern;

                // check if the arraylist of station initials is null to get it from
                // the database
                if (initialsList == null) {
                    // Initials are fetched once per view on this worker thread. onCreateView
                    // resets initialsList to null, so a new view reloads them.
                    initialsList = database.getStationInitials();
                    initialsView.setCharactersList(initialsList);
                }

                // check if the pattern is empty
                if (filtro.equals("") && initialsList.size() >= 2) {
                    // a initial must be loaded
                    filtro = initialsList.get(1) + "%";
                }

                // get the stations from the the database
                List<RouteLine> stationList = database.getStations(filtro);

                // Send a message to update the UI with the stations
                updateHandler.sendMessage(updateHandler.obtainMessage(load, stationList));

                // give other threads a chance to run
                Thread.yield();
            }
        };

        // run the thread
        updateThread.start();
    }

    /**
     * The dialog is dismissed together with the view it was shown over.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // close the waiting dialog with the view that showed it
        progressDialog.dismiss();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // set a null listener (just to be no doubt)
        listener = null;
    }

    @Override
    public void onResume() {
        // The filter hint is shown on every resume, not only the first. The cast requires the host
        // to be MainActivity.
        super.onResume();
        // update the title of the toolbar
        getActivity().setTitle(getString(R.string.toolbar_transmilenio_estaciones));

        // show a message to indicate the filters scope
        ((MainActivity)getActivity()).showMessage("El filtro de iniciales aplica para el nombre de la estacion");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // get the main view of the fragment
        View view = inflater.inflate(R.layout.fragment_transmilenio_estaciones, container, false);

        // configure the initials' view to show them as letters
        initialsView = view.findViewById(R.id.lytIniciales);
        // LETTERS makes the initials view show single letters. Selections arrive in
        // onCharacterSelected.
        initialsView.setListType(Iniciales.ListType.LETTERS);

        // set this fragment as the listener for the filter
        initialsView.setOnLetraSeleccionadaListener(this);

        // load the components references
        searchCard = view.findViewById(R.id.viewCardBusqueda);
        resultText = view.findViewById(R.id.viewResultadoBusqueda);
        clearButton = view.findViewById(R.id.btnBorrarFiltro);

        // add click listener to the clear filter button
        clearButton.setOnClickListener(clearClickListener);

        // create a proper vector to avoid to recreate the adapter
        stations = new Vector<RouteLine>();

        // create a new adapter of station objects
        adapter = new EstacionesAdapter(stations, listener);

        // get the recycler view component
        RecyclerView recyclerList = (RecyclerView) view.findViewById(R.id.list);

        // set the adapter to the list of stations
        recyclerList.setAdapter(adapter);
        // Disabling nested scrolling lets the list scroll with its enclosing container.
        recyclerList.setNestedScrollingEnabled(false);

        // reset the initials
        initialsList = null;

        // check if the search filter is empty
        if (searchFilter.equals("")) {
            // fill the list with the stations of the first initial
            loadStations("");
        } else {
            // fill the list with the stations matching the search filter
            loadStations("%"+searchFilter+"%");
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // check if the activity implement the interface to respond the list item click
        if (context instanceof StationsFragment.OnStationSelectedListener) {
            // The host activity must implement OnStationSelectedListener. Otherwise attaching
            // throws a RuntimeException.
            listener = (StationsFragment.OnStationSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onCharacterSelected(String character) {
        // a different initial is selected
        initialPattern = character + "%";
        searchFilter="";
        // "*" loads every station with "%". Any other letter loads its prefix pattern, e.g. "M"
        // gives "M%". searchFilter is cleared first, so the search card hides.
        if(character.equals("*")) {
            loadStations("%");
        }
        else {
            loadStations(initialPattern);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // on the arguments of the intent, get the search filter
        if (getArguments() != null) {
            getArguments().getInt("column-count");
            // A missing key gives null here. An empty string makes onCreateView load by initial
            // instead of by text.
            searchFilter = getArguments().getString("search-filter");
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnStationSelectedListener {
        void onStationSelected(RouteLine item);
    }
}
