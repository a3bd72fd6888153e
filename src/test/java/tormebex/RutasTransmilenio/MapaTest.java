/*
 * Robolectric tests of the system map. The map is a WebView loaded from the mapasistema.html
 * asset, and following one of its station links opens a dialog for that station. tapStation hands
 * such a link straight to the WebView's client. The tests check the dialog title, that its buttons
 * open the station's information or feeders screen, that the feeders button is hidden for a
 * station without feeders, and that an id missing from the database still opens an information
 * screen.
 */
package tormebex.RutasTransmilenio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MapaTest {

    private MainActivity activity;
    private WebView map;

    @Before
    public void openMap() {
        activity = Screens.start();
        Screens.openDrawerEntry(activity, "nav_transmilenio_mapa");
        map = activity.findViewById(R.id.viewMapaSistema);
    }

    private Dialog tapStation(int id) {
        // Calls the client the way the page would when a link is followed, with the station id as
        // the ID parameter. The dialog this opens is then read back as the latest one.
        shadowOf(map).getWebViewClient().shouldOverrideUrlLoading(map, "file:///android_asset/estacion?ID=" + id);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void stationDialogOpensItsInformationAndFeeders() throws Exception {
        assertEquals("file:///android_asset/mapasistema.html", shadowOf(map).getLastLoadedUrl());
        String page = new java.util.Scanner(activity.getAssets().open("mapasistema.html"), "UTF-8").useDelimiter("\\A").next();
        // Checks that the asset carries station links of this form, so the direct calls above
        // match what a tap on the page sends.
        assertTrue(page.contains("ID=1\"") && page.contains("ID=7\""));

        Dialog dialog = tapStation(1);
        assertEquals("Portal Norte", shadowOf(dialog).getTitle().toString());
        dialog.findViewById(R.id.btnInformacionEstacion).performClick();
        Screens.settle();
        assertTrue(Screens.screen(activity) instanceof StationInfoFragment);
        assertTrue(Screens.shown(activity).contains("Portal Norte"));

        // The map is opened again and looked up anew, because going to the information screen
        // replaced the earlier map view.
        Screens.openDrawerEntry(activity, "nav_transmilenio_mapa");
        map = activity.findViewById(R.id.viewMapaSistema);
        tapStation(1).findViewById(R.id.btnAlimentadoresEstacion).performClick();
        Screens.settle();
        assertTrue(Screens.screen(activity) instanceof AlimentadoresEstacionFragment);
        assertTrue(Screens.shown(activity).contains("San Antonio"));
    }

    @Test
    public void stationWithoutFeedersHidesTheFeedersButton() {
        Dialog dialog = tapStation(2);
        assertEquals("Calle 100", shadowOf(dialog).getTitle().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.btnAlimentadoresEstacion).getVisibility());
        dialog.findViewById(R.id.btnCancelar).performClick();
        // Cancel closes the dialog.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void stationMissingFromTheDatabaseOpensItsEmptyInformation() {
        tapStation(99).findViewById(R.id.btnInformacionEstacion).performClick();
        Screens.settle();
        assertTrue(Screens.screen(activity) instanceof StationInfoFragment);
        // Opening the information screen also closes the dialog, even for a station with no
        // database row.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }
}
