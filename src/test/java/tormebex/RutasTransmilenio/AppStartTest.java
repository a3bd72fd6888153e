/*
 * Robolectric tests of the app's first screens. On start, the app shows the home screen, its
 * database file exists, the ad view is hidden and the drawer lists exactly its thirteen sections.
 * The floating button brings the home screen back, and a home entry opens the card balance screen
 * with its title. Recreating the activity, as a screen rotation does, keeps the shown screen and
 * its station without adding back stack entries. Screens starts the activity, drives it and reads
 * what it shows.
 */
package tormebex.RutasTransmilenio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.View;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import tormebex.RutasTransmilenio.database.TransmilenioDatabase;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsOnHomeWithEverySectionInTheDrawerAndNoAd() {
        MainActivity activity = Screens.start();

        assertTrue(Screens.screen(activity) instanceof HomeFragment);
        assertEquals("Inicio", activity.getTitle().toString());
        assertTrue(activity.getDatabasePath(TransmilenioDatabase.databaseName).exists());
        assertEquals(View.GONE, activity.findViewById(R.id.adMob).getVisibility());

        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        int[] sections = {R.id.nav_inicio, R.id.nav_transmilenio_estaciones, R.id.nav_transmilenio_mapa,
                R.id.nav_transmilenio_rutas, R.id.nav_transmilenio_alimentadores, R.id.nav_transmilenio_complementarios,
                R.id.nav_transmilenio_especiales, R.id.nav_sitp_rutas, R.id.nav_sitp_puntos_recarga,
                R.id.nav_consulta_saldo, R.id.nav_telefonos_emergencia, R.id.nav_noticias, R.id.nav_credits};
        // The menu size equals the array length, and each id is found and visible, so the drawer
        // holds these sections and no others.
        assertEquals(sections.length, menu.size());
        for (int section : sections)
            assertTrue(menu.findItem(section).isVisible());
    }

    @Test
    public void fabBringsHomeBackAndTheCardOpensTheBalance() {
        MainActivity activity = Screens.start();
        Screens.openDrawerEntry(activity, "nav_transmilenio_rutas");
        assertTrue(Screens.screen(activity) instanceof RutasListFragment);

        // The button is pressed from a list screen, so arriving back at HomeFragment is a real
        // change of screen.
        activity.findViewById(R.id.fab).performClick();
        Screens.settle();
        assertTrue(Screens.screen(activity) instanceof HomeFragment);

        Screens.tap(activity, "Consulta de saldo de la tarjeta");
        assertTrue(Screens.screen(activity) instanceof CardBalanceFragment);
        assertEquals("Consulta de saldo", activity.getTitle().toString());
    }

    @Test
    public void turningTheScreenKeepsTheShownScreenOnce() {
        ActivityController<MainActivity> controller = Screens.launch();
        Screens.openDrawerEntry(controller.get(), "nav_transmilenio_estaciones");
        Screens.tap(controller.get(), "Avenida Jiménez");
        // Back stack depth before recreation. It must be the same afterwards, so restoring state
        // must not push the shown screen a second time.
        int screens = controller.get().getSupportFragmentManager().getBackStackEntryCount();

        MainActivity activity = controller.recreate().get();
        Screens.settle();
        assertTrue(Screens.screen(activity) instanceof StationInfoFragment);
        // The station's full name must still show, which proves the restored screen kept the
        // station it was opened for.
        assertTrue(Screens.shown(activity).contains("Avenida Caracas con Avenida Jiménez"));
        assertEquals(screens, activity.getSupportFragmentManager().getBackStackEntryCount());
    }
}
