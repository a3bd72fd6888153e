/*
 * Reads a contactless card's balance over NFC and keeps every reading in a list shown on screen. A
 * tag arrives in one of two ways: in the intent given to newInstance, which onCreateView handles
 * once, or through a direct call to onNewIntent. onNewIntent stamps the reading with the current
 * time and with the tag id in hex. It then uses command to select the application and read the
 * value file, adds the reading to the list and refreshes the adapter. The message view says
 * whether NFC is missing, off or ready, or whether the last read failed. The host activity must
 * implement OnCardSelectedListener, which is handed to the adapter.
 */
package tormebex.RutasTransmilenio;

import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import tormebex.RutasTransmilenio.model.Station;

/**
 * Consulta de saldo de la tarjeta por NFC. Cada lectura queda en la lista con su
 * fecha, el serial de la tarjeta y el saldo.
 */
public class CardBalanceFragment extends Fragment {

    // Aplicacion DESFire del monedero y archivo de valor con el saldo
    static final byte[] APPLICATION_ID = {0x01, 0x00, 0x00};
    static final byte VALUE_FILE = 0x01;
    // Comandos nativos DESFire, cada uno envuelto en una APDU ISO 7816-4
    static final byte SELECT_APPLICATION = 0x5A;
    static final byte GET_VALUE = 0x6C;

    private OnCardSelectedListener listener;
    /**
     * Kept on the fragment rather than on the view, so the readings survive when the view is
     * rebuilt, and each new adapter is given this same list. Tapping the same card twice adds two
     * entries.
     */
    private final List<Station> readings = new Vector<>();
    private CardAdapter adapter;
    private TextView messageText;

    /**
     * Sets an empty arguments Bundle so that the other factory and onCreateView can call
     * getArguments without checking for null.
     */
    public static CardBalanceFragment newInstance() {
        CardBalanceFragment fragment = new CardBalanceFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public static CardBalanceFragment newInstance(Intent intent) {
        CardBalanceFragment fragment = newInstance();
        fragment.getArguments().putParcelable("intent", intent);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getString(R.string.toolbar_consulta_saldo));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_consulta_saldo, container, false);

        messageText = view.findViewById(R.id.viewMensaje);
        // onAttach runs before onCreateView, so listener already holds the host when the adapter
        // is built.
        adapter = new CardAdapter(readings, listener);
        RecyclerView listView = view.findViewById(R.id.list);
        listView.setAdapter(adapter);

        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(getActivity());
        if (nfcAdapter == null)
            messageText.setText(R.string.consulta_saldo_sin_nfc);
        else if (!nfcAdapter.isEnabled())
            messageText.setText(R.string.consulta_saldo_nfc_apagado);
        else
            messageText.setText(R.string.consulta_saldo_acerque_tarjeta);

        // The intent is removed before it is handled, so a later rebuild of the view, for example
        // on coming back to this screen, does not read the same tag again.
        Intent intent = getArguments().getParcelable("intent");
        if (intent != null) {
            getArguments().remove("intent");
            onNewIntent(intent);
        }

        return view;
    }

    /**
     * Lee la tarjeta de un intent de NFC y agrega la lectura a la lista
     */
    public void onNewIntent(Intent intent) {
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag == null)
            return;

        Station reading = new Station();
        reading.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Calendar.getInstance().getTime()));
        // The tag id bytes 04 A2 1F 3C become the serial "04A21F3C".
        reading.setSerial(toHex(tag.getId()));

        // IsoDep.get gives null for a tag without that technology. Throwing an IOException sends
        // that case down the same path as a failed command: the error message shows and the list
        // is unchanged.
        IsoDep isoDep = IsoDep.get(tag);
        try {
            if (isoDep == null)
                throw new IOException("La tarjeta no es IsoDep");
            isoDep.connect();
            // The finally block closes the connection even when a command throws.
            try {
                // The application must be selected before GET_VALUE, because the value file is
                // read from the selected application.
                command(isoDep, SELECT_APPLICATION, APPLICATION_ID);
                byte[] value = command(isoDep, GET_VALUE, new byte[]{VALUE_FILE});
                // The first four data bytes form a little-endian 32-bit int. For example, 0C 30 00
                // 00 gives 0x300C, which is 12300.
                reading.setBalance((value[0] & 0xFF) | (value[1] & 0xFF) << 8 | (value[2] & 0xFF) << 16 | (value[3] & 0xFF) << 24);
            } finally {
                isoDep.close();
            }
        } catch (IOException e) {
            messageText.setText(R.string.consulta_saldo_error_lectura);
            return;
        }

        // Reached only after a successful read. The prompt replaces any earlier error message.
        readings.add(reading);
        adapter.notifyDataSetChanged();
        messageText.setText(R.string.consulta_saldo_acerque_tarjeta);
    }

    /**
     * Envia un comando nativo DESFire envuelto en una APDU (CLA 0x90) y devuelve
     * los datos de la respuesta si el estado es 91 00.
     */
    private static byte[] command(IsoDep isoDep, byte instruction, byte[] data) throws IOException {
        // The layout is CLA 0x90, INS, P1 and P2 left at 0, Lc equal to the data length, the data,
        // and a final Le byte left at 0. That makes five header bytes plus one trailing byte. For
        // example, GET_VALUE for file 0x01 gives 90 6C 00 00 01 01 00.
        byte[] apdu = new byte[data.length + 6];
        apdu[0] = (byte) 0x90;
        apdu[1] = instruction;
        apdu[4] = (byte) data.length;
        System.arraycopy(data, 0, apdu, 5, data.length);

        byte[] response = isoDep.transceive(apdu);
        int length = response.length;
        // The last two bytes are the status. A response shorter than two bytes has no status and
        // is rejected.
        if (length < 2 || response[length - 2] != (byte) 0x91 || response[length - 1] != 0x00)
            throw new IOException("Estado de la tarjeta no valido");
        // Drops the two status bytes and returns only the data.
        return Arrays.copyOf(response, length - 2);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes)
            hex.append(String.format("%02X", b));
        return hex.toString();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time, so a host that lacks the interface is caught at once rather than
        // on the first tap.
        if (context instanceof OnCardSelectedListener) {
            listener = (OnCardSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnCardSelectedListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the detached activity.
        listener = null;
    }

    public interface OnCardSelectedListener {
        void onCardSelected(Station card);
    }
}
