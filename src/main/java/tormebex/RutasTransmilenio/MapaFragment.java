/*
 * Shows a system map page from the app's assets in a WebView and turns every link navigation on
 * that page into a station menu dialog. The text after "ID=" in the link URL becomes the station
 * id. The station is read from TransmilenioDatabase to set the dialog title and to hide the
 * feeders button when the station has none. The button chosen is reported to the hosting activity,
 * which must implement OnEstacionSelectedListener. estacionId and dialog are fields shared between
 * shouldOverrideUrlLoading and the three button listeners, so the buttons always act on the most
 * recently opened dialog and station.
 */
package tormebex.RutasTransmilenio;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import tormebex.RutasTransmilenio.database.TransmilenioDatabase;
import tormebex.RutasTransmilenio.model.RouteLine;

public class MapaFragment extends Fragment {
    private MapaFragment.OnEstacionSelectedListener listener;
    private WebView webView;
    private Dialog dialog;
    private int estacionId;
    /**
     * Option 1 is station information for the current estacionId. Dismissal sits inside the
     * listener check, so with no listener attached a tap does nothing.
     */
    private View.OnClickListener infoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onOpcionSeleccionada(1, estacionId);
                dialog.dismiss();
            }
        }
    };
    /**
     * Option 2 is the station's feeders, reported the same way as option 1.
     */
    private View.OnClickListener alimentadoresClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onOpcionSeleccionada(2, estacionId);
                dialog.dismiss();
            }
        }
    };
    /**
     * Cancel closes the dialog without reporting any option to the host.
     */
    private View.OnClickListener cancelarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    };

    public MapaFragment() {
    }

    /**
     * Factory that attaches an empty argument Bundle.
     */
    public static MapaFragment newInstance() {
        MapaFragment fragment = new MapaFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the dialog buttons stop calling into an activity that is gone.
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume so the toolbar title is restored when returning to this screen.
        getActivity().setTitle(getString(R.string.toolbar_transmilenio_mapa));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transmilenio_mapa, container, false);

        webView = (WebView) view.findViewById(R.id.viewMapaSistema);
        //configuración del WebView
        final WebSettings webSettings = webView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        // Zoom support and the built-in zoom controls are both turned on, so the map can be zoomed
        // in place.
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        //configuración del webViewClient
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                //evitar que muestre el mensaje de error al cargar la página
            }

            // Returns true for every URL, so the WebView never leaves the map page and every link
            // is handled as a station link.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                RouteLine estacion;
                Button btnViewBotonInfo;
                Button btnViewBotonAlimentadores;
                Button btnViewBotonCancelar;
                // For a URL ending in "?ID=42", indexOf finds "ID=" and the substring after it is
                // "42", so estacionId becomes 42. Everything after "ID=" must be digits; otherwise
                // parseInt throws NumberFormatException. Without "ID=", indexOf returns -1 and the
                // substring starts at index 2.
                int indiceID = url.indexOf("ID=");
                String strID = url.substring(indiceID + 3, url.length());
                estacionId = Integer.parseInt(strID);
                //antes de cualquier cosa, intentamos encontrar la estación
                TransmilenioDatabase dBase = new TransmilenioDatabase(getActivity());
                // getStation may return null for an unknown id. The dialog still opens, with no
                // title and with every button shown.
                estacion = dBase.getStation(estacionId);

                //abrir el diálogo con las opciones de la estación
                dialog = new Dialog(getActivity(), android.R.style.Theme_Dialog);
                //inflamos el recurso layout
                dialog.setContentView(R.layout.dialog_mapa_menu_estacion);
                //establecemos el título
                if (estacion != null) {
                    dialog.setTitle(estacion.getName());
                }
                // Lets the back key or an outside tap close the dialog without choosing an option.
                dialog.setCancelable(true);

                btnViewBotonInfo = (Button) dialog.findViewById(R.id.btnInformacionEstacion);
                btnViewBotonAlimentadores = (Button) dialog.findViewById(R.id.btnAlimentadoresEstacion);
                btnViewBotonCancelar = (Button) dialog.findViewById(R.id.btnCancelar);
                btnViewBotonInfo.setOnClickListener(infoClickListener);
                btnViewBotonAlimentadores.setOnClickListener(alimentadoresClickListener);
                btnViewBotonCancelar.setOnClickListener(cancelarClickListener);

                // The feeders button is hidden only when the station was found and reports no
                // feeders.
                if (estacion != null) {
                    if (!estacion.hasFeeders()) {
                        btnViewBotonAlimentadores.setVisibility(View.GONE);
                    }
                }

                //mostramos el diálogo
                dialog.show();
                // Tells the WebView the navigation was consumed, so the page stays loaded.
                return true;
            }
        });

        //cargar el mapa del sistema de transmilenio ubicado en assets
        webView.loadUrl("file:///android_asset/mapasistema.html");

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the interface; attaching to any other context throws at
        // once.
        if (context instanceof MapaFragment.OnEstacionSelectedListener) {
            listener = (MapaFragment.OnEstacionSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement onTransmilenioMapaFragmentEstacionSelectedListener");
        }
    }

    /**
     * opcion is 1 for station information and 2 for feeders; estacion is the id parsed from the
     * link.
     */
    public interface OnEstacionSelectedListener {
        void onOpcionSeleccionada(int opcion, int estacion);
    }
}
