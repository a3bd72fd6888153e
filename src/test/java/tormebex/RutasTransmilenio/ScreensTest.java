/*
 * Drives MainActivity through Screens to check the toolbar search, the recharge-point zones, the
 * emergency phones, the news and the credits, each test on a fresh activity. Search is driven by
 * typing into the SearchView and calling its suggestion listener. The other screens are opened
 * from the drawer, and the main looper is settled after each step before any shown text is read.
 */
package tormebex.RutasTransmilenio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Search, recharge points, emergency phones, news and credits, each reached from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private MainActivity activity;

    @Before
    public void start() {
        activity = Screens.start();
    }

    /** Types the text in the toolbar's SearchView and picks one of its suggestions. */
    private void pickSuggestion(String text, int suggestion) {
        // Passing false sets the text without submitting it, which is enough to fill the
        // suggestions.
        activity.searchView.setQuery(text, false);
        AutoCompleteTextView searchText = activity.searchView.findViewById(
                activity.getResources().getIdentifier("search_src_text", "id", activity.getPackageName()));
        // Calls the listener with the suggestion's position, as a tap on that row would, with the
        // parent and view passed as null.
        searchText.getOnItemClickListener().onItemClick(null, null, suggestion, 0);
        Screens.settle();
    }

    @Test
    public void searchOffersEachListAndFiltersTheChosenOne() {
        activity.searchView.setQuery("Calle", false);
        Cursor suggestions = activity.searchView.getSuggestionsAdapter().getCursor();
        // There is one suggestion per list, and column 1 holds the list's type. This order is why
        // position 0 below picks the stations and position 3 the complementarios.
        assertEquals(6, suggestions.getCount());
        StringBuilder types = new StringBuilder();
        for (suggestions.moveToFirst(); !suggestions.isAfterLast(); suggestions.moveToNext())
            types.append(suggestions.getString(1)).append(' ');
        assertEquals("estaciones rutas alimentadores complementarios especiales urbanos ", types.toString());

        pickSuggestion("Calle", 0);
        assertTrue(Screens.screen(activity) instanceof StationsFragment);
        assertTrue(Screens.shown(activity).contains(
                "Se encontró 2 registro(s) para el texto buscado \"Calle\" en la lista de Estaciones."));
        assertTrue(Screens.list(activity).containsAll(Arrays.asList("Calle 100", "Calle 76")));

        // Clearing the filter hides the search card and brings back stations that do not match
        // "Calle".
        Screens.tap(activity, "Borrar filtro");
        assertEquals(View.GONE, activity.findViewById(R.id.viewCardBusqueda).getVisibility());
        assertTrue(Screens.list(activity).contains("Avenida Jiménez"));
    }

    @Test
    public void searchFindsAComplementarioByCode() {
        pickSuggestion("3-6", 3);
        assertTrue(Screens.screen(activity) instanceof ComplementariosFragment);
        assertTrue(Screens.shown(activity).contains(
                "Se encontró 2 registro(s) para el texto buscado \"3-6\" en la lista de Complementarios."));
        // Only rows matching "3-6" are listed, and a text that does not match it is absent.
        assertTrue(Screens.list(activity).contains("Quirigua - Calle 170") && !Screens.list(activity).contains("19-10"));
    }

    @Test
    public void rechargeZonesCountTheirPointsAndListThemByAddressInitial() {
        Screens.openDrawerEntry(activity, "nav_sitp_puntos_recarga");
        // Each zone takes two rows in the list: its name, then its count of points.
        assertEquals(Arrays.asList("Chapinero", "4 puntos de recarga", "Kennedy", "2 puntos de recarga", "Suba", "2 puntos de recarga"), Screens.list(activity));

        Screens.tap(activity, "Chapinero");
        assertTrue(Screens.screen(activity) instanceof SitpPointsFragment);
        // The initials bar holds "*" plus one entry for each first letter of the zone's addresses.
        // The list opens on the first letter, not on "*". Of Chapinero's four points, one address
        // starts with A and three with C.
        assertEquals(Arrays.asList("*", "A", "C"), Screens.texts(activity.findViewById(R.id.lytIniciales)));
        assertEquals(Arrays.asList("Tienda Don José", "Avenida Caracas # 63-15"), Screens.list(activity));
        Screens.tap(activity.findViewById(R.id.lytIniciales), "C");
        // The three C points come in order of address (Calle 57, Calle 60, Carrera 15), not in
        // order of name.
        assertEquals(Arrays.asList("Droguería La 57", "Calle 57 # 9-20", "Cigarrería La 60", "Calle 60 # 13-40",
                "Papelería El Lago", "Carrera 15 # 85-10"), Screens.list(activity));
    }

    @Test
    public void zoneWithoutRechargePointsShowsAnEmptyList() {
        Screens.addToDatabase(activity, "INSERT INTO tbl_sitp_puntos_recarga_zonas VALUES (4, 'Usme')");

        Screens.openDrawerEntry(activity, "nav_sitp_puntos_recarga");
        Screens.tap(activity, "Usme");
        assertTrue(Screens.screen(activity) instanceof SitpPointsFragment);
        // With no addresses, the bar holds only "*", the list is empty, and the loading progress
        // dialog has been closed.
        assertEquals(Arrays.asList("*"), Screens.texts(activity.findViewById(R.id.lytIniciales)));
        assertTrue(Screens.list(activity).isEmpty());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emergencyPhoneDialsItsNumber() {
        Screens.openDrawerEntry(activity, "nav_telefonos_emergencia");
        Screens.tap(activity, "Troncal Calle 80");
        // Robolectric records the started intent instead of opening a dialer. ACTION_DIAL with a
        // tel: URI fills in the number without placing the call.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:3004437980", dial.getDataString());
    }

    @Test
    public void newsShowTitleTextAndDate() {
        Screens.openDrawerEntry(activity, "nav_noticias");
        assertEquals("Noticias", activity.getTitle().toString());
        // Every item from buildNewsList is in the list, and the first item shows its title, text
        // and date as three rows.
        assertEquals(NewsFragment.buildNewsList().size(), ((RecyclerView) activity.findViewById(R.id.list)).getAdapter().getItemCount());
        assertEquals(Arrays.asList("Nueva versión - 9.18", "* Actualizado valor pasajes.\n* Actualizado tiempo transbordo.\n"
                + "* Actualziadas rutas Transmilenio.\n* Actualizado nombre estaciones.", "01/03/2020"), Screens.list(activity).subList(0, 3));
    }

    @Test
    public void creditsShowTheVersionAndTheLinks() {
        Screens.openDrawerEntry(activity, "nav_credits");
        // The credits screen shows exactly these texts in this order, including the contact
        // address from AppConstants.
        assertEquals(Arrays.asList("Créditos", "Rutas Transmilenio 9.18", AppConstants.contactEmail, "Sitio web de la aplicación",
                "Sitio web del desarrollador", "Más aplicaciones", "Perfil de Twitter", "Página de Facebook", "Canal de YouTube"),
                Screens.shown(activity));
    }
}
