/*
 * Shows a RecyclerView of emergency phone numbers, each held in a Place whose code is the label,
 * name an optional description and address the number. The host Context must implement
 * OnEmergencyPhoneSelectedListener, which is checked in onAttach. That listener is passed to the
 * EmergencyPhoneAdapter built in onCreateView, so attaching must happen before the view is
 * created, as the fragment lifecycle ensures. onCreateView rebuilds the fixed list in code each
 * time the view is created, and onResume sets the activity title.
 */
package tormebex.RutasTransmilenio;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Vector;

import tormebex.RutasTransmilenio.model.Place;

/**
 * Activities that contain this fragment must implement the
 * {@link TelefonosEmergenciaFragment.OnEmergencyPhoneSelectedListener} interface
 * to handle interaction events.
 * Use the {@link TelefonosEmergenciaFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TelefonosEmergenciaFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach. The adapter keeps the value this field had when the
     * view was built.
     */
    private OnEmergencyPhoneSelectedListener listener;

    /**
     * Rebuilt on each onCreateView, so entries never pile up when the view is created again.
     */
    private List<Place> phones;
    private EmergencyPhoneAdapter adapter;



    public TelefonosEmergenciaFragment() {
        // Required empty public constructor
    }


    /**
     * Puts both strings into the arguments Bundle under the keys param1 and param2; arguments set
     * this way are kept when the framework re-creates the fragment.
     */
    public static TelefonosEmergenciaFragment newInstance(String param1, String param2) {
        TelefonosEmergenciaFragment fragment = new TelefonosEmergenciaFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the host so the fragment does not keep it after detaching.
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment comes back to the foreground, so the title is set again
        // after another screen has changed it.
        getActivity().setTitle(getString(R.string.toolbar_telefonos_emergencia));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_telefonos_emergencia, container, false);

        // Set the adapter
        phones = new Vector();

        // The adapter holds this same list object, so the entries added below are the ones it
        // displays.
        adapter = new EmergencyPhoneAdapter(phones, listener);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setAdapter(adapter);
        // With nested scrolling off, the list does not pass nested scroll events to a scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);

        // add information
        Place phone = new Place();
        // Entries are added after setAdapter but before the view is returned, so the first layout
        // pass already counts all of them without any notify call. An empty name here hides the
        // description line in the row.
        phone.setCode("Troncal Norte");
        phone.setName("");
        phone.setAddress("3004437096");
        phones.add(phone);

        phone = new Place();
        phone.setCode("Troncal Centro");
        phone.setName("");
        phone.setAddress("3004437821");
        phones.add(phone);

        phone = new Place();
        phone.setCode("Troncal Sur");
        phone.setName("");
        phone.setAddress("3004437837");
        phones.add(phone);

        phone = new Place();
        phone.setCode("Troncal Americas");
        phone.setName("");
        phone.setAddress("3004437839");
        phones.add(phone);

        phone = new Place();
        phone.setCode("Troncal NQS");
        phone.setName("");
        phone.setAddress("3004437907");
        phones.add(phone);

        phone = new Place();
        phone.setCode("Troncal Calle 80");
        phone.setName("");
        phone.setAddress("3004437980");
        phones.add(phone);

        phone = new Place();
        phone.setCode("Troncal Suba");
        phone.setName("");
        phone.setAddress("3004438013");
        phones.add(phone);

        phone = new Place();
        phone.setCode("Troncal Carrera 10");
        phone.setName("");
        phone.setAddress("3004438044");
        phones.add(phone);

        phone = new Place();
        phone.setCode("Troncal Calle 26");
        phone.setName("");
        phone.setAddress("3004438161");
        phones.add(phone);

        // From here on, each entry has a name, which the adapter shows as a description line under
        // the label.
        phone = new Place();
        phone.setCode("Portal 80");
        phone.setName("Cuadrante 9");
        phone.setAddress("3002020459");
        phones.add(phone);

        phone = new Place();
        phone.setCode("Portal Americas");
        phone.setName("Cuadrante 92");
        phone.setAddress("3008003405");
        phones.add(phone);

        phone = new Place();
        phone.setCode("Portal Sur");
        phone.setName("Cuadrante 46");
        phone.setAddress("3002015477");
        phones.add(phone);

        phone = new Place();
        phone.setCode("Portal Usme");
        phone.setName("Cuadrante 17");
        phone.setAddress("3017535284");
        phones.add(phone);

        phone = new Place();
        phone.setCode("Portal Tunal");
        phone.setName("Cuadrante 10");
        phone.setAddress("3002002262");
        phones.add(phone);

        phone = new Place();
        phone.setCode("Portal Norte");
        phone.setName("Cuadrante 33");
        phone.setAddress("3008053048");
        phones.add(phone);

        phone = new Place();
        phone.setCode("Portal Suba");
        phone.setName("Cuadrante 9");
        phone.setAddress("3002027382");
        phones.add(phone);

        // The last two entries use short numbers and have no description line.
        phone = new Place();
        phone.setCode("Linea de emergencias");
        phone.setName("");
        phone.setAddress("123");
        phones.add(phone);

        phone = new Place();
        phone.setCode("Sistema Masivo de Transporte");
        phone.setName("");
        phone.setAddress("195");
        phones.add(phone);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws a RuntimeException as soon as the host does not implement the listener, so the
        // fragment is never attached without one.
        if (context instanceof TelefonosEmergenciaFragment.OnEmergencyPhoneSelectedListener) {
            listener = (TelefonosEmergenciaFragment.OnEmergencyPhoneSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    /**
     * Called when a row is tapped, with the Place bound to that row.
     */
    public interface OnEmergencyPhoneSelectedListener {
        void onPhoneSelected(Place item);
    }
}
