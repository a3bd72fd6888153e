/*
 * Robolectric tests that walk each route list to its information screen against the app's
 * database. They check the row texts, stop order, shift days and operation hours, and some tests
 * first insert extra rows. shifts reads the shifts table into plain strings. operation swaps in an
 * information fragment built with a fixed time and reads back its hours. The last test starts a
 * fresh activity for each list, opens an information screen and destroys the activity while that
 * screen's loading dialog is still up.
 */
package tormebex.RutasTransmilenio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** The route lists and their information screens: troncales, alimentadores, complementarios, especiales and SITP urbanos. */
@RunWith(RobolectricTestRunner.class)
public class RoutesTest {

    /**
     * Colour of a day cell on a day the shift does not run; days it does run are black.
     */
    private static final int GREY = Color.parseColor("#CCCCCC");
    /**
     * Day cells in order, Monday to Sunday and then holiday. Their positions 1 to 8 are the digits
     * that shifts writes.
     */
    private static final int[] DAYS = {R.id.viewDiaLunes, R.id.viewDiaMartes, R.id.viewDiaMiercoles, R.id.viewDiaJueves,
            R.id.viewDiaViernes, R.id.viewDiaSabado, R.id.viewDiaDomingo, R.id.viewDiaFestivo};

    private MainActivity activity;

    @Before
    public void start() {
        activity = Screens.start();
    }

    /** The shifts table as "time: days marked", days 1-8 from Monday to holiday. */
    private List<String> shifts() {
        TableLayout table = activity.findViewById(R.id.viewTurnos);
        String[] rows = new String[table.getChildCount()];
        for (int i = 0; i < rows.length; i++) {
            TableRow row = (TableRow) table.getChildAt(i);
            StringBuilder days = new StringBuilder();
            // A black cell adds its position, and any other colour must be the grey, so a cell in
            // neither colour fails the test. For example, a row running Monday to Friday reads
            // "05:00 AM - 10:00 PM: 12345".
            for (int day = 0; day < DAYS.length; day++)
                if (Screens.background(row.findViewById(DAYS[day])) == Color.BLACK)
                    days.append(day + 1);
                else
                    assertEquals(GREY, Screens.background(row.findViewById(DAYS[day])));
            // The first text in the row's hour cell.
            rows[i] = Screens.texts(row.findViewById(R.id.viewHora)).get(0) + ": " + days;
        }
        return Arrays.asList(rows);
    }

    @Test
    public void troncalListShowsEachRouteAndOpensItsStopsAndShifts() {
        Screens.openDrawerEntry(activity, "nav_transmilenio_rutas");
        // The tap is limited to the initials bar, so it hits the "B" button and not other text
        // containing B.
        Screens.tap(activity.findViewById(R.id.lytIniciales), "B");
        RecyclerView routes = activity.findViewById(R.id.list);
        assertEquals(Color.parseColor("#7CB342"), StationsTest.circleColor(routes.getChildAt(0)));
        assertEquals(Arrays.asList("B74", "Origen: Portal Norte", "Destino: Avenida Jiménez", "Operando: 12:00 AM - 11:59 PM", "5 paradas"),
                Screens.texts(routes.getChildAt(0)));

        Screens.tap(routes.getChildAt(1), "B74");
        assertTrue(Screens.screen(activity) instanceof RutaInformacionFragment);
        // Weekdays are on one row, and Saturday, Sunday and holiday (6, 7, 8) on the other.
        assertEquals(Arrays.asList("05:00 AM - 10:00 PM: 12345", "06:00 AM - 09:00 PM: 678"), shifts());
        List<String> stops = Screens.list(activity);
        // Only the relative order of these four stops is checked, not the whole list.
        assertTrue(stops.toString(), stops.indexOf("Avenida Jiménez") < stops.indexOf("Calle 76")
                && stops.indexOf("Calle 76") < stops.indexOf("Calle 170 - Carrera 9")
                && stops.indexOf("Calle 170 - Carrera 9") < stops.indexOf("Portal Norte"));

        // A stop that is a plain bus stop gives a message instead of opening a screen.
        Screens.tap(activity, "Calle 170 - Carrera 9");
        assertTrue(Screens.texts(activity.findViewById(R.id.coordinator_layout))
                .contains("La parada seleccionada es un paradero y aun no hay informacion disponible."));
        // A stop that is a station opens that station's information.
        Screens.tap(activity, "Calle 76");
        assertTrue(Screens.screen(activity) instanceof StationInfoFragment);
        assertTrue(Screens.shown(activity).contains("Avenida Caracas con Calle 76"));
    }

    @Test
    public void troncalStopsIncludeBusStopsThatAreNotStations() {
        // Adds a bus stop and appends it to route 1's stops at order 6, so the last four texts of
        // the stop list must describe it as a "Paradero".
        Screens.addToDatabase(activity, "INSERT INTO tbl_paraderos VALUES (8, 'Toberín', 'Carrera 7 # 166-10')",
                "INSERT INTO tbl_transmilenio_rutas_paradas (id_ruta, id_trayecto, orden_parada, tipo_parada, id_estacion) VALUES (1, 2, 6, 2, 8)");

        Screens.openDrawerEntry(activity, "nav_transmilenio_rutas");
        Screens.tap(activity.findViewById(R.id.lytIniciales), "B");
        Screens.tap(((RecyclerView) activity.findViewById(R.id.list)).getChildAt(1), "B74");
        List<String> stops = Screens.list(activity);
        assertEquals(Arrays.asList("6", "Toberín", "Carrera 7 # 166-10", "Paradero"), stops.subList(stops.size() - 4, stops.size()));
    }

    @Test
    public void feederSearchOpensOnTheFirstInitialAndShowsStopsAndShifts() {
        Screens.openDrawerEntry(activity, "nav_transmilenio_alimentadores");
        // The initials bar starts with "*", but the list opens on "1", the first real initial,
        // rather than on all routes.
        assertEquals(Arrays.asList("*", "1", "2", "8"), Screens.texts(activity.findViewById(R.id.lytIniciales)));
        assertEquals(Arrays.asList("1-4", "Villas de Granada", "12:00 AM - 11:59 PM", "Estación: Portal 80", "2 paradas"),
                Screens.texts(((RecyclerView) activity.findViewById(R.id.list)).getChildAt(0)));

        Screens.tap(activity, "Villas de Granada");
        assertTrue(Screens.screen(activity) instanceof AlimentadorInformacionFragment);
        assertTrue(Screens.shown(activity).containsAll(Arrays.asList("1-4 Villas de Granada", "Portal 80", "12:00 AM - 11:59 PM")));
        assertEquals(Arrays.asList("1", "Portal 80", "Avenida Calle 80 con Carrera 100", "2", "Quirigua", "Calle 90 # 94-15"), Screens.list(activity));
        // "12345678" means one shift running on every day, holidays included.
        assertEquals(Arrays.asList("12:00 AM - 11:59 PM: 12345678"), shifts());
    }

    @Test
    public void complementariosListByInitialAndOpenTheirInformation() {
        Screens.openDrawerEntry(activity, "nav_transmilenio_complementarios");
        assertEquals("Complementarios", activity.getTitle().toString());
        assertEquals(Arrays.asList("*", "1", "3"), Screens.texts(activity.findViewById(R.id.lytIniciales)));
        // The list opens on initial "1": 19-10 is listed and 3-6 is not, because
        // ComplementariosFragment turns an empty search into the first initial.
        assertTrue(Screens.list(activity).contains("19-10") && !Screens.list(activity).contains("3-6"));

        // 3-6's hours depend on the clock, so only the texts that do not depend on it are checked.
        Screens.tap(activity.findViewById(R.id.lytIniciales), "3");
        // its hours or "Fuera de servicio", as the clock says
        assertTrue(Screens.texts(((RecyclerView) activity.findViewById(R.id.list)).getChildAt(0))
                .containsAll(Arrays.asList("3-6", "Quirigua - Calle 170", "2 paradas")));

        // Goes back to initial "1" so that 19-10 is on the list to tap.
        Screens.tap(activity.findViewById(R.id.lytIniciales), "1");
        Screens.tap(activity, "19-10");
        assertTrue(Screens.screen(activity) instanceof ComplementarioInformacionFragment);
        assertTrue(Screens.shown(activity).containsAll(Arrays.asList("19-10 Germania - Las Aguas", "12:00 AM - 11:59 PM")));
        assertEquals(Arrays.asList("1", "Germania", "Calle 20 # 1-30", "2", "Las Aguas", "Carrera 3 # 18-45"), Screens.list(activity));
        // Two shifts: one every day, and a morning one Monday to Friday.
        assertEquals(Arrays.asList("12:00 AM - 11:59 PM: 12345678", "05:00 AM - 08:00 AM: 12345"), shifts());
    }

    @Test
    public void specialRouteShowsItsStopsInOrderAndItsShiftDays() {
        Screens.openDrawerEntry(activity, "nav_transmilenio_especiales");
        Screens.tap(activity, "Lucero Alto");
        assertTrue(Screens.screen(activity) instanceof SpecialInfoFragment);
        assertTrue(Screens.shown(activity).containsAll(Arrays.asList("10-1 Lucero Alto", "12:00 AM - 11:59 PM")));
        assertEquals(Arrays.asList("1", "Lucero Alto", "Carrera 17 # 66-10 Sur", "2", "Usme Centro", "Carrera 14 # 137-20 Sur",
                "3", "Las Aguas", "Carrera 3 # 18-45"), Screens.list(activity));
        // "135" means Monday, Wednesday and Friday only.
        assertEquals(Arrays.asList("12:00 AM - 11:59 PM: 12345678", "05:00 AM - 08:00 AM: 135"), shifts());
    }

    @Test
    public void sitpUrbanosListOpensShiftsAndStops() {
        Screens.openDrawerEntry(activity, "nav_sitp_rutas");
        assertEquals(Arrays.asList("C17", "Origen: Usaquén", "Destino: Centro Internacional", "12:00 AM - 11:59 PM", "3 paradas"),
                Screens.texts(((RecyclerView) activity.findViewById(R.id.list)).getChildAt(0)));

        Screens.tap(activity.findViewById(R.id.lytIniciales), "T");
        View row = ((RecyclerView) activity.findViewById(R.id.list)).getChildAt(0);
        // A route out of service hides its destination and shows "Fuera de servicio" in its row.
        assertEquals(View.GONE, row.findViewById(R.id.viewDestino).getVisibility());
        assertTrue(Screens.texts(row).contains("Fuera de servicio"));

        Screens.tap(activity.findViewById(R.id.lytIniciales), "C");
        Screens.tap(activity, "Origen: Usaquén");
        assertTrue(Screens.screen(activity) instanceof TurnosRutaFragment);
        assertTrue(Screens.shown(activity).contains("12:00 AM - 11:59 PM"));
        assertEquals(Arrays.asList("12:00 AM - 11:59 PM: 12345678"), shifts());
        assertEquals(Arrays.asList("1", "Calle 127", "Carrera 7 # 127-10", "2", "Calle 72", "Carrera 7 # 72-05",
                "3", "Centro Internacional", "Carrera 7 # 32-16"), Screens.list(activity));
        // Stops of other routes must not appear in this route's list.
        assertFalse(Screens.list(activity).contains("Bosa La Libertad"));
    }

    @Test
    public void feederStopsStillAnswerAfterComingBackToTheScreen() {
        Screens.openDrawerEntry(activity, "nav_transmilenio_alimentadores");
        Screens.tap(activity, "Villas de Granada");
        // Leaves the stops screen and returns with the back key, so the screen's view is rebuilt.
        Screens.openDrawerEntry(activity, "nav_credits");
        activity.onBackPressed();
        Screens.settle();

        // The rebuilt stop list must still respond to taps.
        Screens.tap(activity, "Quirigua");
        assertTrue(Screens.texts(activity.findViewById(R.id.coordinator_layout))
                .contains("La parada seleccionada es un paradero y aun no hay informacion disponible."));

        // and the feeders list, back again, still opens its routes
        activity.onBackPressed();
        Screens.settle();
        Screens.tap(activity, "Villas de Granada");
        assertTrue(Screens.screen(activity) instanceof AlimentadorInformacionFragment);
    }

    /** Each information screen queries the day and time it was opened with, not the clock's. */
    @Test
    public void routeInformationTakesTheTimeItIsGiven() {
        // Each pair builds the same route twice, at 03:00 and at 12:00 on one day. The early one
        // must read "Fuera de servicio" and the later one that route's hours.
        Fragment[][] screens = {
                {RutaInformacionFragment.newInstance(1, 2, 1, "2026-01-05 03:00"), RutaInformacionFragment.newInstance(1, 2, 1, "2026-01-05 12:00")},
                {ComplementarioInformacionFragment.newInstance(2, 1, 1, "2026-01-05 03:00"), ComplementarioInformacionFragment.newInstance(2, 1, 1, "2026-01-05 12:00")}};
        String[] hours = {"05:00 AM - 10:00 PM", "05:30 AM - 08:30 PM"};
        for (int i = 0; i < screens.length; i++) {
            assertEquals("Fuera de servicio", operation(screens[i][0]));
            assertEquals(hours[i], operation(screens[i][1]));
        }
    }

    /** Shows the screen in place of the current one and reads its operation hours. */
    private String operation(Fragment screen) {
        // The fragment replaces the main frame directly, without going through a list, so it keeps
        // the time it was built with.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, screen).commit();
        Screens.settle();
        return ((TextView) activity.findViewById(R.id.viewOperacion)).getText().toString();
    }

    /** Leaving the app while an information screen loads neither crashes nor leaves its dialog up. */
    @Test
    public void informationScreensLeftWhileLoadingCloseTheirDialog() {
        String[][] screens = {{"nav_transmilenio_rutas", "A52"}, {"nav_transmilenio_alimentadores", "Villas de Granada"},
                {"nav_transmilenio_complementarios", "19-10"}, {"nav_transmilenio_especiales", "Lucero Alto"},
                {"nav_sitp_rutas", "Origen: Usaquén"}};
        for (String[] screen : screens) {
            // A fresh activity for each list, so the dialogs and screens of one round do not carry
            // into the next.
            ActivityController<MainActivity> controller = Screens.launch();
            Screens.openDrawerEntry(controller.get(), screen[0]);
            Screens.press(controller.get().findViewById(R.id.list), screen[1]);
            // Runs the pending transaction so the information screen is created and its loading
            // dialog is showing before the activity goes away.
            controller.get().getSupportFragmentManager().executePendingTransactions();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());

            // Takes the activity through pause, stop and destroy while the screen is still
            // loading. After settling, the latest dialog must be closed.
            controller.pause().stop().destroy();
            Screens.settle();
            assertFalse(screen[1], ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
