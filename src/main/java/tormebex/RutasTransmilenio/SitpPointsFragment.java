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
import tormebex.RutasTransmilenio.model.Stop;

/**
 * The fragment to display the list of SITP recharge points of a zone.
 * <p></p>
 * Activities containing this fragment MUST implement the
 * {@link OnSitpPointSelectedListener} interface.
 */
public class SitpPointsFragment extends Fragment implements Iniciales.OnLetraSeleccionadaListener {

    /**
     * Set in onAttach and cleared in onDetach. The adapter gets whatever value this field holds
     * when onCreateView runs.
     */
    private OnSitpPointSelectedListener listener;
    // the identifier of the current zone
    private int zoneId = 1;
    // the vector with distinct initials of recharge point names from the database
    List<String> initialsList;
    // the view with the list of initials
    Iniciales initialsView;
    CardView searchCard;
    TextView resultText;
    Button clearButton;
    // the filter to search the recharge points
    private String searchFilter = "";
    // the vector of recharge points in the current zone
    private List<Stop> sitpPoints;
    // the adapter of recharge points
    private SitpPointsAdapter adapter;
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
            // then makes the loader fall back to the second initial.
            searchFilter = "";
            loadSitpPoints("");
        }
    };

    // handler to update the UI
    Handler updateHandler = new Handler() {
        // message.what carries the load number. A result whose number differs from loads comes
        // from an older request and is dropped, along with its dialog handling. Only the newest
        // dialog is still showing at that point, because each load dismisses the previous one. The
        // isAdded check stops updates to views that no longer exist.
        @Override
        public void handleMessage(Message message) {

            // the fragment left the screen, or a newer load replaces this one
            if (!isAdded() || message.what != loads)
                return;

            // clear the recharge points list (adapter)
            sitpPoints.clear();

            // check if there are results and append the new list
            List<Stop> pointList = (List<Stop>) message.obj;
            // A null result is treated as an empty list. The list was already cleared above, so
            // the screen shows no points.
            if (pointList != null) {
                for (Stop item : pointList) {
                    sitpPoints.add(item);
                }
            }

            // notify update to the adapter
            adapter.notifyDataSetChanged();

            // check if the filter is empty
            if (searchFilter.equals("")) {
                // The card is hidden when no text search is active. Choosing an initial or "*"
                // therefore shows no result count.
                searchCard.setVisibility(View.GONE);
            } else {
                searchCard.setVisibility(View.VISIBLE);
                // The count is the number of items after the refill, e.g. 3 matches give "Se
                // encontró 3 registro(s)…".
                resultText.setText("Se encontró " + sitpPoints.size() + " registro(s) para el texto buscado \"" + searchFilter + "\" en la lista de Urbanos.");
            }

            // dismiss the progress dialog
            progressDialog.dismiss();
        }
    };

    /**
     * Factory method for the fragment
     *
     * @param columnCount Number of columns to show
     * @return The recharge points list fragment.
     */
    public static SitpPointsFragment newInstance(int columnCount, int idZona, String search) {
        // The keys must match the ones read in onCreate. search is later wrapped in '%' on both
        // sides for a substring match; an empty string selects the initial-based list instead.
        SitpPointsFragment fragment = new SitpPointsFragment();
        Bundle args = new Bundle();
        args.putInt("column-count", columnCount);
        args.putInt("id-zona", idZona);
        args.putString("search-filter", search);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Load the initials of the zone and the list of recharge points
     */
    private void loadSitpPoints(final String pattern) {

        // create an object to access the database
        final TransmilenioDatabase database = new TransmilenioDatabase(getActivity());

        // dismiss old progress dialog
        if (progressDialog != null) {
            // The previous dialog is dismissed so a quick second load does not leave two dialogs
            // stacked.
            progressDialog.dismiss();
            progressDialog = null;
        }

        // show the wait dialog
        progressDialog = ProgressDialog.show(
                getActivity(),
                "",
                getString(R.string.general_loading),
                true);


        // Pre-increment: the first load is numbered 1, and each load tags its result with its own
        // number. The handler compares this tag with the current loads value.
        final int load = ++loads;

        // create a thread to load the data from the database
        Thread updateThread = new Thread() {

            @Override
            public void run() {

                // With an empty pattern and at least two initials, the initial at index 1 plus "%"
                // is used; e.g. "B" at index 1 gives "B%". With fewer than two initials, the empty
                // pattern reaches the database unchanged.
                String filtro = pattern;
                // check if the arraylist of location initials is null to get it from
                // the database
                if (initialsList == null) {
                    // Initials are read once per view. onCreateView resets initialsList to null,
                    // so a recreated view fetches them again. This runs on the worker thread.
                    initialsList = database.getRechargePointInitials(zoneId);
                    initialsView.setCharactersList(initialsList);
                }

                // check if the pattern is empty
                if (filtro.equals("") && initialsList.size() >= 2) {
                    // a initial must be loaded
                    filtro = initialsList.get(1) + "%";
                }

                // get the sitp points from the the database
                List<Stop> pointList = database.getRechargePointsByZone(zoneId, filtro);

                // Send a message to update the UI with the recharge points
                updateHandler.sendMessage(updateHandler.obtainMessage(load, pointList));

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
        super.onResume();

        // update the title of the toolbar
        getActivity().setTitle(getString(R.string.toolbar_sitp_puntos_recarga));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // get the main view of the fragment
        View view = inflater.inflate(R.layout.fragment_sitp_puntos_recarga, container, false);

        // configure the initials' view to show them as letters
        initialsView = view.findViewById(R.id.lytIniciales);
        // LETTERS makes the initials view show single letters. This fragment receives the
        // selection through onCharacterSelected.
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
        sitpPoints = new Vector<Stop>();

        // create a new adapter of recharge point objects
        adapter = new SitpPointsAdapter(sitpPoints, listener);

        // get the recycler view component
        RecyclerView recyclerList = (RecyclerView) view.findViewById(R.id.list);

        // set the adapter to the list of recharge points
        recyclerList.setAdapter(adapter);
        // Disabling nested scrolling lets the list scroll with its enclosing scroll container
        // rather than on its own.
        recyclerList.setNestedScrollingEnabled(false);

        // reset the initials
        initialsList = null;

        // check if the search filter is empty
        if (searchFilter.equals("")) {
            // fill the list with the recharge points of the first initial
            loadSitpPoints("");
        } else {
            // fill the list with the recharge points matching the search filter
            loadSitpPoints("%"+searchFilter+"%");
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // check if the activity implement the interface to respond the list item click
        if (context instanceof OnSitpPointSelectedListener) {
            // The host activity must implement OnSitpPointSelectedListener. Otherwise attaching
            // throws a RuntimeException.
            listener = (OnSitpPointSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnSitpPuntosRecargaFragmentListaPuntosItemSelectedListener");
        }
    }

    @Override
    public void onCharacterSelected(String character) {
        // a different initial is selected
        searchFilter = "";
        // "*" loads every point in the zone with "%". Any other letter becomes a prefix pattern,
        // e.g. "C" gives "C%". searchFilter is cleared first, so the search card hides.
        if (character.equals("*")) {
            loadSitpPoints("%");
        } else {
            loadSitpPoints(character + "%");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // on the arguments of the intent, get the zone and the search filter
        if (getArguments() != null) {
            getArguments().getInt("column-count");
            // zoneId keeps its default of 1 only when there are no arguments at all. If arguments
            // exist without "id-zona", getInt returns 0.
            zoneId = getArguments().getInt("id-zona");
            searchFilter = getArguments().getString("search-filter");
        }
    }

    /**
     * This interface must be implemented by activities that contain
     * a fragment to allow an interaction in this
     * fragment to be communicated to the activity and potentially other
     * fragments contained in that activity.
     */
    public interface OnSitpPointSelectedListener {
        void onSitpPointSelected(Stop item);
    }
}
