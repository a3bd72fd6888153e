/*
 * Shows a fixed list of release notes, written into the code, in a RecyclerView. Each time the
 * view is created, buildNewsList makes a fresh Vector of RouteInfo entries. That Vector is stored
 * in the static newsList and handed to a NewsAdapter together with the host activity's selection
 * listener. The host activity must implement OnNewsSelectedListener: onAttach captures it and
 * onDetach clears it. onResume sets the activity title to the news tab's string.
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

import tormebex.RutasTransmilenio.model.RouteInfo;

/**
 * Genera el contenido que se enseña en la pestaña de noticias
 */
public class NewsFragment extends Fragment {

    /**
     * Static, so every instance shares it. It holds the list built by the latest onCreateView and
     * stays null until a view has been created.
     */
    public static List<RouteInfo> newsList;

    private NewsAdapter adapter;
    /**
     * Set in onAttach and cleared in onDetach; onCreateView passes its current value to the
     * adapter.
     */
    private OnNewsSelectedListener listener;

    /**
     * Builds the notes in a fixed sequence; because a Vector keeps insertion order, the first
     * entry added ends up at index 0. Each RouteInfo is used as a plain holder: setStopCode
     * receives the heading, setRouteName the body and setDirection the date text. A new Vector is
     * returned on every call, so two callers never share entries.
     */
    public static Vector<RouteInfo> buildNewsList() {
        Vector<RouteInfo> list = new Vector<RouteInfo>();

        // Construir la noticia
        RouteInfo entry = new RouteInfo();
        entry.setStopCode("Nueva versión - 9.18");
        // The bullets are joined with \n inside one string, so the line breaks come from the text
        // itself rather than from separate entries.
        entry.setRouteName("* Actualizado valor pasajes.\n* Actualizado tiempo transbordo.\n* Actualziadas rutas Transmilenio.\n* Actualizado nombre estaciones.");
        // The date is stored as ready-made text and is never parsed here.
        entry.setDirection("01/03/2020");
        list.add(entry);

        // Construir la noticia
        entry = new RouteInfo();
        entry.setStopCode("Nueva versión - 9.17.3");
        entry.setRouteName("* Actualizados festivos del 2020.");
        entry.setDirection("30/12/2019");
        list.add(entry);

        // Construir la noticia
        entry = new RouteInfo();
        entry.setStopCode("Nueva versión - 9.17");
        entry.setRouteName("* Actualizadas tarifas que aplican desde el 2 de Febrero\n* Actualizados festivos del 2019.");
        entry.setDirection("01/02/2019");
        list.add(entry);

        // Construir la noticia
        entry = new RouteInfo();
        entry.setStopCode("Nueva versión - 9.16");
        entry.setRouteName("* Renombradas rutas B73 H74 H61, J72, C61, D70, G46, G98 y K98\n* Rutas B90, G90, B92 H92,  B93, H93, B94, D94, C91, F91, C96, G96, D95, J95, M99, F99, L97 y K97 ya no operan los domingos ni festivos\n* Rutas  B10, D10, B12, G12, B14, F14, C15, H15, C19, F19, K10, L10, B75 y H75 operan ahora domingos y festivos.");
        entry.setDirection("03/03/2018");
        list.add(entry);

        // Construir la noticia
        entry = new RouteInfo();
        entry.setStopCode("Nueva versión - 9.15");
        // Long bodies are built by joining literals with +; the trailing \n leaves a final line
        // break in the stored text.
        entry.setRouteName("* Actualizadas paradas rutas B10, D10 y 6. Cambios inician desde el 24 de Febrero del 2018.\n" +
                "Rutas B10 y D10 ya no paran en Mazuren\n" +
                "Ruta 6 ahora para en estacion Universidades.\n");
        entry.setDirection("23/02/2018");
        list.add(entry);

        // Construir la noticia
        entry = new RouteInfo();
        entry.setStopCode("Nueva versión - 9.14");
        entry.setRouteName("* Actualizada informacion de tarifas que inician desde el 2 de Febrero del 2018.\n");
        entry.setDirection("02/02/2018");
        list.add(entry);

        // Construir la noticia
        entry = new RouteInfo();
        entry.setStopCode("Nueva versión - 9.13");
        entry.setRouteName("* Agregados festivos del 2018.\n");
        entry.setDirection("30/12/2017");
        list.add(entry);

        // Construir la noticia
        entry = new RouteInfo();
        entry.setStopCode("Nueva versión - 9.12");
        entry.setRouteName("* Actualizadas 7 rutas por cambios en el sistema.\n" +
                "* D50, F62 y H51 ya no paran en Calle 63 y Marly.\n" +
                "* C29 y F29 ya no paran en Marly.\n" +
                "* B27 y H27 ya no paran en Flores y Calle 63.\n");
        entry.setDirection("18/12/2017");
        list.add(entry);

        // Construir la noticia
        entry = new RouteInfo();
        entry.setStopCode("Nueva versión - 9.11");
        entry.setRouteName("* Actualizadas 10 rutas por cambios en el sistema.\n" +
                "* D22 y G22 ya no paran en Av. 68 y Av. El Dorado.\n" +
                "* E32 y F32 ya no paran en U. Nacional.\n" +
                "* B11 y G11 ya no paran en CAD y U. Nacional.\n" +
                "* A52, G52, B16 y K16 ya no paran en NQS - Cale 75.\n");
        entry.setDirection("03/11/2017");
        list.add(entry);

        // Construir la noticia
        entry = new RouteInfo();
        entry.setStopCode("Nueva versión - 9.10");
        entry.setRouteName("* Agregada parada estacion Suba Calle 95 en rutas C19 y F19.\n" +
                "* Modificado horario ruta K54.\n");
        entry.setDirection("15/08/2017");
        list.add(entry);

        // Construir la noticia
        entry = new RouteInfo();
        entry.setStopCode("Nueva versión - 9.9");
        entry.setRouteName("* Agregada parada estacion Rionegro en rutas C15 y H15.\n" +
                "* Modificado horario ruta H17.\n");
        entry.setDirection("27/06/2017");
        list.add(entry);

        // Construir la noticia
        entry = new RouteInfo();
        entry.setStopCode("Nueva versión - 9.8");
        entry.setRouteName("* Eliminadas todas rutas facil(B1, F1, D3, H3, C4, H4, B5, G5, K6 y J6)\n" +
                "* Agregadas rutas 1, 2, 3, 4, 5, 6, 7 y 8 que reemplazan las ruta facil\n");
        entry.setDirection("17/06/2017");
        list.add(entry);

        // Entries from here on follow the same pattern without the heading comment. A new
        // RouteInfo must be created before calling its setters, otherwise the entry already added
        // to the list would be overwritten.
        entry = new RouteInfo();
        entry.setStopCode("Nueva versión - 9.7.9");
        entry.setRouteName("* Actualizadas paradas/horarios para rutas M47, G47, C15, H15, D21, H21, B93, H93, F99, B18, L18, B14 y F14.\n");
        entry.setDirection("12/05/2017");
        list.add(entry);

        entry = new RouteInfo();
        entry.setStopCode("Nueva versión - 9.7.6");
        entry.setRouteName("* Actualizados festivos para 2017.\n" +
                "* Actualizados recorridos varias rutas\n");
        entry.setDirection("26/12/2016");
        list.add(entry);

        entry = new RouteInfo();
        entry.setStopCode("Nueva versión - 9.7.5");
        entry.setRouteName("* Actualizados horarios F28, H20 y D20.\n" +
                "* Actualizadas paradas H61, B72, K16, B16 y H73.\n" +
                "* Eliminadas rutas B54, G61 y H60.\n");
        entry.setDirection("13/11/2016");
        list.add(entry);

        entry = new RouteInfo();
        entry.setStopCode("Nueva versión - 9.7.4");
        entry.setRouteName("* Ajuste horarios D22 y G22.\n" +
                "* Nuevas paradas K10, L10, D21, H21 y H51.\n" +
                "* Eliminados D60 y H50.\n" +
                "* Nuevo Complementario 19-10.\n" +
                "* Actualizadas paras urbanos 330, 674, 652 y 539\n");
        entry.setDirection("12/09/2016");
        list.add(entry);

        entry = new RouteInfo();
        entry.setStopCode("Nueva versión - 9.7.3");
        entry.setRouteName("* Agregada rutas M86 y K86.\n" +
                "* Agregada opción que muestra para cuanto alcanza el saldo de la tarjeta detectada.\n" +
                "* Actualizado tiempo de transbordo a 75 minutos.\n");
        entry.setDirection("20/07/2016");
        list.add(entry);

        // Construir la noticia
        entry = new RouteInfo();
        entry.setStopCode("Nueva versión - 9.7.2");
        entry.setRouteName("* Agregada opción de ver los alimentadores de la estación.\n" +
                "* Corregidos algunos errores.\n");
        entry.setDirection("11/07/2016");
        list.add(entry);

        entry = new RouteInfo();
        entry.setStopCode("Nueva versión - 9.7");
        entry.setRouteName("* Actualizados horarios rutas C17, H17, D22, G22, C30, G30, D26, E26, C71 y G71.\n" +
                "* Renombrada ruta A70 a A74.\n" +
                "* Eliminadas rutas F61, B61, C31 y G31.\n" +
                "* Actualizadas paradas rutas F62, B13, H13, C30 y G30\n" +
                "* Rutas D81 y M81 fueron divididas en 2 nuevas rutas  ahora quedan como D81, H81, M83 y H83\n" +
                "* Puntos de recarga ordenados por dirección e incluido filtro por iniciales");
        entry.setDirection("26/06/2016");
        list.add(entry);

        // Construir la noticia
        entry = new RouteInfo();
        entry.setStopCode("Nueva versión - 9.6");
        entry.setRouteName("* Agregadas todas las 244 rutas del SITP.\n" +
                "* Agregados mas de 4400 puntos de recarga.\n" +
                "* Agregada opción de ver puntos de recarga y de abrir opciones NFC en pantalla de consulta de saldo.");
        entry.setDirection("17/06/2016");
        list.add(entry);

        return list;
    }

    /**
     * Android recreates fragments through this no-argument constructor, so any arguments must
     * travel in the Bundle set by newInstance rather than as constructor parameters.
     */
    public NewsFragment() {
        // Required empty public constructor
    }

    /**
     * Attaches an empty Bundle, so getArguments is non-null but holds no keys.
     */
    public static NewsFragment newInstance() {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to an activity it has left.
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getActivity is non-null while the fragment is resumed, so the title is reset here each
        // time the tab comes back into view.
        getActivity().setTitle(getString(R.string.toolbar_noticias));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager itself adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_noticias, container, false);

        // Construir la lista de noticias
        newsList = buildNewsList();

        // Establecer el adapter en la lista
        adapter = new NewsAdapter(newsList, listener);

        RecyclerView listView = view.findViewById(R.id.list);

        listView.setAdapter(adapter);
        // Turning off nested scrolling stops the list from passing its scroll gestures on to a
        // scrolling parent.
        listView.setNestedScrollingEnabled(false);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws a RuntimeException when the host does not implement the interface, so the
        // fragment can only live in an activity that handles news selection.
        if (context instanceof OnNewsSelectedListener) {
            listener = (OnNewsSelectedListener) context;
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
     * Interfaz para la interaccion con el fragmento.
     */
    public interface OnNewsSelectedListener {
        /**
         * Receives a RouteInfo built by buildNewsList, which holds heading, body and date text.
         */
        void onNewsSelected(RouteInfo news);
    }
}
