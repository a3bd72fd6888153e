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
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Vector;

import tormebex.RutasTransmilenio.database.TransmilenioDatabase;
import tormebex.RutasTransmilenio.model.Plan;
import tormebex.RutasTransmilenio.model.RouteLine;

/**
 * The fragment to display the information of a station.
 * <p></p>
 * Activities containing this fragment MUST implement the
 * {@link OnRouteSelectedListener} interface.
 */
public class StationInfoFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach. The route adapter gets the value held when
     * onCreateView runs.
     */
    private OnRouteSelectedListener listener;
    // the station id
    private int stationId;
    // the day that the fragment must query
    private int queryDay;
    // the time for the perform the query
    private String queryTime;
    // the reference to the station info object
    RouteLine stationInfo;
    // the routes of the fragment
    private List<Plan> routes;
    // the adapter of routes
    private RouteListAdapter routeAdapter;
    // components
    private ProgressDialog progressDialog;
    private TextView originText, descriptionText, phoneText;
    private TableLayout servicesTable;
    private ImageView
            feederIcon, complementaryIcon, specialIcon, intermunicipalIcon,
            bikeIcon, bathroomIcon, libraryIcon, pauIcon;
    private Button feederButton;

    /**
     * The click listener for the button to show the feeder routes
     */
    private View.OnClickListener feederClickListener = new View.OnClickListener() {
        // The feeder screen gets the station id under "idEstacion", a different key from the
        // "id-estacion" this fragment reads. The cast requires the host to be MainActivity, or it
        // throws ClassCastException.
        @Override
        public void onClick(View view) {
            Bundle arguments = new Bundle();
            arguments.putInt("idEstacion", stationId);
            ((MainActivity) getActivity()).showFragment("fragment_transmilenio_alimentadores_estacion", arguments);
        }
    };

    // handler to update the UI after get data from the database
    Handler updateHandler = new Handler() {

        // Unlike the list fragments, there is no load counter here. loadData runs once per created
        // view and clears routes beforehand, so the results are appended rather than replacing
        // earlier ones.
        @Override
        public void handleMessage(Message message) {

            // the fragment left the screen before the data arrived
            if (!isAdded())
                return;

            // check if there are results and append the new list
            List<Plan> routeList = (List<Plan>) message.obj;
            // A null route list adds nothing. The adapter is still notified and the dialog still
            // dismissed.
            if (routeList != null) {
                for (Plan plan : routeList) {
                    routes.add(plan);
                }
            }

            // check if the station exists
            if (stationInfo != null) {

                // fill the information
                originText.setText(stationInfo.getName());
                // The locality is shown in descriptionText and the address in phoneText.
                descriptionText.setText(stationInfo.getLocality());
                phoneText.setText(stationInfo.getAddress());

                // check if the station has feeder routes and show the icon and the button
                if (stationInfo.hasFeeders()) {
                    // Feeder routes control both the icon and the button that opens the feeder
                    // screen.
                    feederIcon.setVisibility(View.VISIBLE);
                    feederButton.setVisibility(View.VISIBLE);
                } else {
                    feederIcon.setVisibility(View.GONE);
                    feederButton.setVisibility(View.GONE);
                }

                // check if the station has complementary
                if (stationInfo.hasComplementary()) {
                    complementaryIcon.setVisibility(View.VISIBLE);
                } else {
                    complementaryIcon.setVisibility(View.GONE);
                }

                // check if the station has special
                if (stationInfo.hasSpecial()) {
                    specialIcon.setVisibility(View.VISIBLE);
                } else {
                    specialIcon.setVisibility(View.GONE);
                }

                // check if the station has intermunicipal
                if (stationInfo.hasIntermunicipal()) {
                    intermunicipalIcon.setVisibility(View.VISIBLE);
                } else {
                    intermunicipalIcon.setVisibility(View.GONE);
                }

                // check if the station has bikes
                if (stationInfo.hasBikeParking()) {
                    bikeIcon.setVisibility(View.VISIBLE);
                } else {
                    bikeIcon.setVisibility(View.GONE);
                }

                // check if the station has library
                if (stationInfo.hasLibrary()) {
                    libraryIcon.setVisibility(View.VISIBLE);
                } else {
                    libraryIcon.setVisibility(View.GONE);
                }

                // check if the station has bathrooms
                if (stationInfo.hasBathrooms()) {
                    bathroomIcon.setVisibility(View.VISIBLE);
                } else {
                    bathroomIcon.setVisibility(View.GONE);
                }

                // check if the station has PAU
                if (stationInfo.hasPau()) {
                    pauIcon.setVisibility(View.VISIBLE);

                } else {
                    pauIcon.setVisibility(View.GONE);

                }

            }

            // check if must show the services table
            if (feederIcon.getVisibility() == View.VISIBLE ||
                    complementaryIcon.getVisibility() == View.VISIBLE ||
                    specialIcon.getVisibility() == View.VISIBLE ||
                    intermunicipalIcon.getVisibility() == View.VISIBLE ||
                    bikeIcon.getVisibility() == View.VISIBLE ||
                    libraryIcon.getVisibility() == View.VISIBLE ||
                    bathroomIcon.getVisibility() == View.VISIBLE ||
                    pauIcon.getVisibility() == View.VISIBLE
            ) {
                // The table starts hidden from onCreateView and is only ever made visible here,
                // when at least one service icon is visible. If stationInfo is null, each icon
                // keeps its visibility from the layout.
                servicesTable.setVisibility(View.VISIBLE);
            }

            // notify update to the routes adapter
            routeAdapter.notifyDataSetChanged();

            // close de waiting dialog
            progressDialog.dismiss();
        }

    };

    /**
     * Factory method for the fragment
     *
     * @return The station information fragment of Transmilenio.
     */
    public static StationInfoFragment newInstance(int stationId, int queryDay, String queryTime) {
        // The keys must match the ones read in onCreate. queryDay and queryTime are passed
        // unchanged to the route query.
        StationInfoFragment fragment = new StationInfoFragment();

        // put the arguments on the bundle
        Bundle args = new Bundle();
        args.putInt("id-estacion", stationId);
        args.putInt("dia-consulta", queryDay);
        args.putString("hora-consulta", queryTime);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Load the information of the station and the list of routes
     */
    private void loadData() {

        // create an object to access the database
        final TransmilenioDatabase database = new TransmilenioDatabase(getActivity());

        // clear the routes list (adapter)
        routes.clear();

        // show the wait dialog
        progressDialog = ProgressDialog.show(
                getActivity(),
                "",
                getString(R.string.general_loading),
                true);

        // create a thread to load the data from the database
        Thread updateThread = new Thread() {
            // stationInfo is written on this worker thread and read by the handler only after the
            // message is sent. The handler must not run before the message, or it would see an old
            // value.
            @Override
            public void run() {
                // get the information of the station from the the database
                stationInfo = database.getStation(stationId);

                // get the routes of the station from the the database
                List<Plan> routeList = database.getRoutesByStation(stationId, queryDay, queryTime);

                // Send a message to update the UI with the routes
                updateHandler.sendMessage(updateHandler.obtainMessage(0, routeList));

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
        getActivity().setTitle(getString(R.string.toolbar_transmilenio_estacion_informacion));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // get the main view of the fragment
        View view = inflater.inflate(R.layout.fragment_transmilenio_estacion_informacion, container, false);

        // load the components references
        originText = (TextView) view.findViewById(R.id.viewOrigen);
        descriptionText = (TextView) view.findViewById(R.id.viewDescripcion);
        phoneText = (TextView) view.findViewById(R.id.viewTelefono);
        servicesTable = (TableLayout) view.findViewById(R.id.tbl_servicios);
        feederIcon = (ImageView) view.findViewById(R.id.viewAlimentadores);
        complementaryIcon = (ImageView) view.findViewById(R.id.viewComplementarios);
        specialIcon = (ImageView) view.findViewById(R.id.viewEspeciales);
        intermunicipalIcon = (ImageView) view.findViewById(R.id.viewIntermunicipales);
        bikeIcon = (ImageView) view.findViewById(R.id.viewBicicleteros);
        bathroomIcon = (ImageView) view.findViewById(R.id.viewBanos);
        libraryIcon = (ImageView) view.findViewById(R.id.viewBiblioteca);
        pauIcon = (ImageView) view.findViewById(R.id.viewPAU);
        // The services table stays hidden until the handler finds at least one service.
        servicesTable.setVisibility(View.GONE);
        feederButton = (Button) view.findViewById(R.id.btnRutasAlimentadoras);
        feederButton.setOnClickListener(feederClickListener);

        // create a proper vector to avoid to recreate the adapter
        routes = new Vector<Plan>();

        // create a new adapter of route objects
        routeAdapter = new RouteListAdapter(routes, listener);

        // get the recycler view component
        RecyclerView recyclerList = (RecyclerView) view.findViewById(R.id.list);

        // set the adapter to the list of routes
        recyclerList.setAdapter(routeAdapter);
        // Disabling nested scrolling lets the route list scroll with the station details as one
        // page.
        recyclerList.setNestedScrollingEnabled(false);

        // load the station information and its routes from the database
        loadData();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // check if the activity implement the interface to respond the list item click
        if (context instanceof OnRouteSelectedListener) {
            // The host activity must implement OnRouteSelectedListener. Otherwise attaching throws
            // a RuntimeException.
            listener = (OnRouteSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement onTransmilenioMapaFragmentEstacionSelectedListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // on the arguments of the intent, get the queried station to get its info
        if (getArguments() != null) {
            // Keys missing from the arguments give 0 for the ints and null for queryTime. These
            // values go straight to the database query.
            stationId = getArguments().getInt("id-estacion");
            queryDay = getArguments().getInt("dia-consulta");
            queryTime = getArguments().getString("hora-consulta");
        }
    }

    /**
     * This interface must be implemented by activities that contain
     * a StationInfoFragment to allow an interaction in this
     * fragment to be communicated to the activity and potentially other
     * fragments contained in that activity.
     */
    public interface OnRouteSelectedListener {
        void onRouteSelected(Plan plan);
    }

}
