/*
 * Shows SITP urban routes in a list, filtered by initial letter or by search text. onCreateView
 * builds the list and calls searchRoutes, which queries TransmilenioDatabase on a background
 * thread and posts the result to searchHandler. The handler copies the result into the same routes
 * list the adapter reads, refreshes the list and the search-result card, and closes the loading
 * dialog. A counter tags each search so that only the newest result is shown. The host activity
 * must implement OnRouteSelectedListener, and row taps reach it through the adapter.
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
import tormebex.RutasTransmilenio.model.Timetable;

/**
 * Activities containing this fragment MUST implement the {@link OnRouteSelectedListener}
 * interface.
 */
public class SitpUrbanosFragment extends Fragment implements Iniciales.OnLetraSeleccionadaListener {

    /**
     * Host activity, set in onAttach and cleared in onDetach. It is handed to the adapter in
     * onCreateView.
     */
    private OnRouteSelectedListener listener;

    /**
     * Day and date passed to the database query. onCreate replaces them with the arguments.
     * queryDate stays null until an argument or the first search sets it.
     */
    private int dayOfQuery=1;
    private String queryDate;
    /**
     * Free-text search. When it is non-empty it is wrapped as %text% for the query and reported in
     * the search card.
     */
    private String searchFilter="";
    private List<Timetable> routes;
    private AlimentadorAdapter adapter;
    private ProgressDialog progressDialog;
    /**
     * Raised by one for each search. It holds the number of the latest search, which the handler
     * compares with msg.what.
     */
    private int searches;
    CardView searchCard;
    /**
     * Initials loaded from the database. onCreateView resets them to null so the first search
     * after it reloads them.
     */
    List<String> characters;
    Iniciales lettersList;
    TextView searchResultText;
    Button clearFilterButton;

    public SitpUrbanosFragment() {
    }

    /**
     * Packs the values under the same keys that onCreate reads back.
     */
    @SuppressWarnings("unused")
    public static SitpUrbanosFragment newInstance(int columnCount, int diaSemana, String fechaConsulta, String filtroBusqueda) {
        SitpUrbanosFragment fragment = new SitpUrbanosFragment();
        Bundle args = new Bundle();
        args.putInt("column-count", columnCount);
        args.putString("fecha-consulta",fechaConsulta);
        args.putInt("dia-consulta",diaSemana);
        args.putString("search-filter",filtroBusqueda);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs a route query off the main thread. filtroBusqueda is a pattern such as "B%" or
     * "%text%", built by the callers. An empty pattern means the default initial. Any open
     * progress dialog is dismissed before a new one is shown, so overlapping searches leave a
     * single dialog.
     */
    private void searchRoutes(final String filtroBusqueda) {
        final TransmilenioDatabase transdb = new TransmilenioDatabase(getActivity());
        // Taken before the thread starts. For example, if two searches start, the first is tagged
        // 1 and the second 2, and the handler drops result 1 because searches is then 2.
        final int search = ++searches;

        if(progressDialog!=null){
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.general_loading), true);

        Thread t = new Thread() {
            @Override
            public void run() {
                Calendar c = Calendar.getInstance();
                // The current time in this format becomes the query date, but only when none was
                // passed in.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                if (queryDate == null)
                    queryDate = dateFormat.format(c.getTime());

                String busquedaSitp = filtroBusqueda;

                // The first search after the view is created loads the initials and hands them to
                // the letter bar.
                if (characters == null) {
                    characters = transdb.getSitpInitials();
                    lettersList.setCharactersList(characters);
                }

                // With no filter, the default is the second initial (index 1). For example, a list
                // whose second entry is "B" gives "B%". With fewer than two initials the filter
                // stays empty.
                if (filtroBusqueda.equals("") && characters.size() >= 2) {
                    busquedaSitp = characters.get(1) + "%";
                }

                List<Timetable> loteRutas = transdb.getSitpRoutesOperating(dayOfQuery, queryDate, busquedaSitp);

                // The search number travels as msg.what and the result list as msg.obj.
                Message msg = searchHandler.obtainMessage(search, loteRutas);
                searchHandler.sendMessage(msg);
                Thread.yield();

            }
        };
        t.start();
    }

    /**
     * The no-argument Handler uses the Looper of the thread that creates the fragment, so results
     * are handled on that thread.
     */
    Handler searchHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // only the last search, while the fragment is on screen
            if (!isAdded() || msg.what != searches)
                return;
            // Refills the same list object the adapter holds instead of replacing it, so the
            // adapter sees the new rows.
            routes.clear();
            List<Timetable> loteRutas = (List<Timetable>) msg.obj;
            if (loteRutas != null) {
                for (Timetable item : loteRutas) {
                    routes.add(item);
                }
            }

            adapter.notifyDataSetChanged();

            // The card appears only for a free-text search and shows the match count. For example,
            // 3 matches for "calle" give "Se encontró 3 registro(s)...".
            if( searchFilter.equals("")){
                searchCard.setVisibility(View.GONE);
            }
            else{
                searchCard.setVisibility(View.VISIBLE);
                searchResultText.setText("Se encontró " + routes.size() + " registro(s) para el texto buscado \"" + searchFilter +
                        "\" en la lista de Urbanos.");
            }

            // Closes the dialog opened by the newest search.
            progressDialog.dismiss();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at once when the host activity does not implement the listener.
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
        // The title is set on every resume, so it is restored when the user returns to this
        // screen.
        getActivity().setTitle(getString(R.string.toolbar_sitp_urbanos));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sitp_urbanos, container, false);

        // Registers this fragment to receive letter taps through onCharacterSelected.
        lettersList = view.findViewById(R.id.lytIniciales);
        lettersList.setListType(Iniciales.ListType.LETTERS);
        lettersList.setOnLetraSeleccionadaListener(this);

        searchCard = view.findViewById(R.id.viewCardBusqueda);
        searchResultText = view.findViewById(R.id.viewResultadoBusqueda);
        clearFilterButton = view.findViewById(R.id.btnBorrarFiltro);
        clearFilterButton.setOnClickListener(clearFilterClickListener);

        // Set the adapter
        routes = new Vector();

        // The adapter keeps this list by reference, and searchHandler refills it.
        adapter = new AlimentadorAdapter(routes, listener);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

        // Makes the next search reload the initials for the newly inflated letter bar.
        characters = null;

        // A filter from the arguments is wrapped in % on both sides, so "calle" becomes "%calle%".
        if(searchFilter.equals("")){
            searchRoutes("");
        }
        else
        {
            searchRoutes("%"+searchFilter+"%");
        }

        return view;
    }

    /**
     * Clearing the filter falls back to the default initial search, whose result then hides the
     * search card.
     */
    private View.OnClickListener clearFilterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            searchFilter = "";
            searchRoutes(searchFilter);
        }
    };

    /**
     * A letter tap drops any free-text filter. "*" searches with "%" alone, and any other letter
     * searches with letter + "%", so "B" gives "B%".
     */
    @Override
    public void onCharacterSelected(String letter) {
        searchFilter = "";
        if(letter.equals("*")){
            searchRoutes("%");
        }
        else {
            searchRoutes(letter + "%");
        }
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments from newInstance replace the defaults. Without arguments, dayOfQuery stays 1
        // and searchFilter stays empty.
        if (getArguments() != null) {
            getArguments().getInt("column-count");
            queryDate = getArguments().getString("fecha-consulta");
            dayOfQuery = getArguments().getInt("dia-consulta");
            searchFilter = getArguments().getString("search-filter");
        }
    }



    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnRouteSelectedListener {
        /**
         * Receives the Timetable of the tapped row.
         */
        void onRouteSelected(Timetable item);
    }
}
