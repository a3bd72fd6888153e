/*
 * Opens the stations list from the drawer before each test, then walks from it to a station, its
 * routes and its feeder routes, checking what each screen shows. The letter bar above the list
 * filters stations by initial, and "*" shows all seven. A station under another letter is reached
 * only after tapping its letter.
 */
package tormebex.RutasTransmilenio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StationsTest {

    private MainActivity activity;

    @Before
    public void openStations() {
        activity = Screens.start();
        Screens.openDrawerEntry(activity, "nav_transmilenio_estaciones");
    }

    @Test
    public void letterFilterOpensOnTheFirstInitialAndListsByInitial() {
        // The list starts on A, so Avenida Jiménez shows and Calle 76 does not.
        assertEquals(Arrays.asList("*", "A", "C", "M", "P"), Screens.texts(activity.findViewById(R.id.lytIniciales)));
        assertTrue(Screens.list(activity).contains("Avenida Jiménez"));
        assertFalse(Screens.list(activity).contains("Calle 76"));

        Screens.tap(activity.findViewById(R.id.lytIniciales), "C");
        // C holds two stations, and "*" below brings back all seven.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.list)).getAdapter().getItemCount());
        assertTrue(Screens.list(activity).containsAll(Arrays.asList("Calle 100", "Calle 76")));
        assertFalse(Screens.list(activity).contains("Avenida Jiménez"));

        Screens.tap(activity.findViewById(R.id.lytIniciales), "*");
        assertEquals(7, ((RecyclerView) activity.findViewById(R.id.list)).getAdapter().getItemCount());
    }

    @Test
    public void stationShowsItsServicesAndRoutesAndOpensARoute() {
        Screens.tap(activity, "Avenida Jiménez");
        assertTrue(Screens.screen(activity) instanceof StationInfoFragment);
        List<String> shown = Screens.shown(activity);
        // The shown texts are the assertion's message, so a failure prints everything on the
        // screen.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Avenida Jiménez", "Santa Fe",
                "Avenida Caracas con Avenida Jiménez", "B74", "D20", "A52", "Operando: 12:00 AM - 11:59 PM")));

        // This station's services turn on the table and three of its rows. The other service rows
        // and the feeder button stay gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tbl_servicios).getVisibility());
        for (int id : new int[]{R.id.viewComplementarios, R.id.viewEspeciales, R.id.viewBanos})
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        for (int id : new int[]{R.id.viewAlimentadores, R.id.viewIntermunicipales, R.id.viewBicicleteros, R.id.viewBiblioteca, R.id.viewPAU, R.id.btnRutasAlimentadoras})
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());

        // each route's circle takes its own zone's colour
        RecyclerView routes = activity.findViewById(R.id.list);
        // Rows 0 and 2 belong to different zones, so their circles take different colours.
        assertEquals(Color.parseColor("#0061A8"), circleColor(routes.getChildAt(0)));
        assertEquals(Color.parseColor("#7CB342"), circleColor(routes.getChildAt(2)));

        Screens.tap(activity, "B74");
        assertTrue(Screens.screen(activity) instanceof RutaInformacionFragment);
    }

    /**
     * The circle's background is a GradientDrawable, whose colour state list gives the colour
     * through its default.
     */
    static int circleColor(View row) {
        return ((GradientDrawable) row.findViewById(R.id.viewCircle).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void stationWithoutServicesHidesTheTable() {
        // Calle 100 is under C, so its letter must be tapped before the station shows.
        Screens.tap(activity.findViewById(R.id.lytIniciales), "C");
        Screens.tap(activity, "Calle 100");
        // A station with no services hides the whole table.
        assertEquals(View.GONE, activity.findViewById(R.id.tbl_servicios).getVisibility());
    }

    @Test
    public void feedersButtonListsTheStationFeeders() {
        Screens.tap(activity.findViewById(R.id.lytIniciales), "P");
        Screens.tap(activity, "Portal Norte");
        Screens.tap(activity, "Rutas alimentadoras");
        assertTrue(Screens.screen(activity) instanceof AlimentadoresEstacionFragment);
        List<String> shown = Screens.shown(activity);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Portal Norte", "2-1", "San Antonio", "2-2", "Verbenal", "Estación: Portal Norte")));

        Screens.tap(activity, "Verbenal");
        assertTrue(Screens.screen(activity) instanceof AlimentadorInformacionFragment);
        assertTrue(Screens.shown(activity).contains("2-2 Verbenal"));

        // back on the station's feeders, a route still opens
        activity.onBackPressed();
        // Going back starts a fragment change that runs only once the main looper is settled, so
        // the tap must wait for it.
        Screens.settle();
        Screens.tap(activity, "San Antonio");
        assertTrue(Screens.shown(activity).contains("2-1 San Antonio"));
    }
}
