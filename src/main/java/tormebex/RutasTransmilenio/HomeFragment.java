/*
 * Builds the home screen by inflating fragment_inicio, and on each resume sets the host activity's
 * title to toolbar_inicio. newInstance stores two strings under "param1" and "param2" as
 * arguments, which this class never reads.
 */
package tormebex.RutasTransmilenio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Pantalla de inicio. La tarjeta de consulta de saldo llama a
 * MainActivity.cardConsutaSaldo_Click desde el layout.
 */
public class HomeFragment extends Fragment {

    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on resume rather than on view creation, so it comes back when the user
        // returns here from another screen.
        getActivity().setTitle(getString(R.string.toolbar_inicio));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The third argument is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_inicio, container, false);
    }

    public interface OnEstacionSelectedListener {
        void onOpcionSeleccionada(int opcion, int estacion);
    }
}
