/*
 * Robolectric tests of the NFC balance screen. Before each test, NFC hardware, the NFC system
 * feature and the adapter are all switched on. tapCard builds a tag that lists only the IsoDep
 * technology and wraps it in a tech-discovered intent, which is handed to
 * MainActivity.onNewIntent. StandInCard, registered as a shadow, is given the balance each test
 * then expects to see. The tests check that every tap adds a reading with the serial and balance,
 * that a card answering an error adds nothing and shows the read error, and the messages shown
 * when NFC is off or absent.
 */
package tormebex.RutasTransmilenio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StandInCard.class)
public class CardBalanceTest {

    private MainActivity activity;

    @Before
    public void startWithNfcOn() {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        // Hardware and feature are set before the activity starts, and the adapter is enabled
        // after it, so the balance screen takes its ready-for-a-card branch.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        activity = Screens.start();
        shadowOf(NfcAdapter.getDefaultAdapter(activity)).setEnabled(true);
    }

    private static Intent tapCard(byte[] serial) {
        // One empty extras Bundle is given per technology listed. The serial bytes become the tag
        // id, which the screen shows in hex.
        Tag tag = Tag.createMockTag(serial, new int[]{TagTechnology.ISO_DEP}, new Bundle[]{new Bundle()}, 0L);
        return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
    }

    private int readings() {
        // Counts the entries in the shown list, which are the readings the fragment has kept.
        return ((RecyclerView) activity.findViewById(R.id.list)).getAdapter().getItemCount();
    }

    @Test
    public void eachTapAddsAReadingWithTheSerialAndBalance() {
        StandInCard.setBalance(12300);
        // No drawer entry is opened first, so the intent alone must bring up the balance screen.
        activity.onNewIntent(tapCard(new byte[]{0x04, (byte) 0xA2, 0x1F, 0x3C}));
        Screens.settle();
        assertTrue(Screens.screen(activity) instanceof CardBalanceFragment);
        List<String> shown = Screens.shown(activity);
        assertTrue(shown.toString(), shown.contains("04A21F3C") && shown.contains("12300"));

        // The same card tapped again with a new balance adds a second reading rather than
        // replacing the first.
        StandInCard.setBalance(9800);
        activity.onNewIntent(tapCard(new byte[]{0x04, (byte) 0xA2, 0x1F, 0x3C}));
        Screens.settle();
        assertEquals(2, readings());
        assertTrue(Screens.shown(activity).contains("9800"));
    }

    @Test
    public void aCardAnsweringAnErrorIsNotRead() {
        Screens.openDrawerEntry(activity, "nav_consulta_saldo");
        assertTrue(Screens.shown(activity).contains(activity.getString(R.string.consulta_saldo_acerque_tarjeta)));

        // With a null balance, the assertions expect the read to fail: no reading is added and the
        // read error text is shown.
        StandInCard.setBalance(null);
        activity.onNewIntent(tapCard(new byte[]{0x01, 0x02}));
        Screens.settle();
        assertEquals(0, readings());
        assertTrue(Screens.shown(activity).contains(activity.getString(R.string.consulta_saldo_error_lectura)));
    }

    @Test
    public void saysWhenNfcIsOffOrMissing() {
        shadowOf(NfcAdapter.getDefaultAdapter(activity)).setEnabled(false);
        Screens.openDrawerEntry(activity, "nav_consulta_saldo");
        assertTrue(Screens.shown(activity).contains(activity.getString(R.string.consulta_saldo_nfc_apagado)));

        // The drawer entry is opened again after each change, so the view is rebuilt and
        // onCreateView checks NFC anew.
        ShadowNfcAdapter.setNfcHardwareExists(false);
        Screens.openDrawerEntry(activity, "nav_consulta_saldo");
        assertTrue(Screens.shown(activity).contains(activity.getString(R.string.consulta_saldo_sin_nfc)));
    }
}
