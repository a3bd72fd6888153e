package tormebex.RutasTransmilenio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Filtro por iniciales de las listas: un boton por caracter, con "*" (todos) primero.
 */
public class Iniciales extends LinearLayout {

    public enum ListType {LETTERS}

    private ListType listType = ListType.LETTERS;
    private OnLetraSeleccionadaListener listener;

    public Iniciales(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListType(ListType listType) {
        this.listType = listType;
    }

    public void setOnLetraSeleccionadaListener(OnLetraSeleccionadaListener listener) {
        this.listener = listener;
    }

    /**
     * Pone "*" al inicio de la lista dada y muestra un boton por caracter.
     * Se llama desde los hilos de carga, por eso los botones se crean en el hilo principal.
     *
     * @param characters iniciales leidas de la base de datos
     */
    public void setCharactersList(final List<String> characters) {
        characters.add(0, "*");

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                for (final String character : characters) {
                    Button button = new Button(getContext());
                    button.setText(character);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null)
                                listener.onCharacterSelected(character);
                        }
                    });
                    addView(button);
                }
            }
        });
    }

    public interface OnLetraSeleccionadaListener {
        void onCharacterSelected(String character);
    }
}
