// Stand-in for a DESFire transport card, which is a device: a Robolectric shadow of IsoDep
// that answers the balance commands from a balance held in memory. Register it with
// @Config(shadows = StandInCard.class) only where a run reads a card.
package tormebex.RutasTransmilenio;

import android.nfc.tech.IsoDep;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

import java.util.Arrays;

@Implements(IsoDep.class)
public class StandInCard extends ShadowIsoDep {

    private static final byte[] OK = {(byte) 0x91, 0x00};
    private static final byte[] APPLICATION_NOT_FOUND = {(byte) 0x91, (byte) 0xA0};

    // null: the card holds no purse application
    private static Integer balance;

    public static void setBalance(Integer cardBalance) {
        balance = cardBalance;
    }

    /**
     * Answers from the static balance, not from a card as IsoDep does; commands under six bytes
     * throw.
     */
    @Implementation
    @Override
    protected byte[] transceive(byte[] apdu) {
        byte[] data = Arrays.copyOfRange(apdu, 5, apdu.length - 1);
        if (balance == null || apdu[0] != (byte) 0x90)
            return APPLICATION_NOT_FOUND;
        if (apdu[1] == CardBalanceFragment.SELECT_APPLICATION && Arrays.equals(data, CardBalanceFragment.APPLICATION_ID))
            return OK;
        if (apdu[1] == CardBalanceFragment.GET_VALUE && Arrays.equals(data, new byte[]{CardBalanceFragment.VALUE_FILE}))
            return new byte[]{(byte) (int) balance, (byte) (balance >> 8), (byte) (balance >> 16), (byte) (balance >> 24), (byte) 0x91, 0x00};
        return APPLICATION_NOT_FOUND;
    }
}
