package tormebex.RutasTransmilenio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dalvik.system.CloseGuard;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Drives MainActivity as a user would, for the tests and the launcher. */
final class Screens {

    private Screens() {
    }

    /** Starts MainActivity as Android would, with its first screen loaded. */
    static MainActivity start() {
        // The controller is dropped, so this activity is never stopped or destroyed here.
        return launch().get();
    }

    /** Starts MainActivity as start() does, keeping the controller that can stop it. */
    static ActivityController<MainActivity> launch() {
        // the app leaves its database connections to the garbage collector: keep the logs readable
        CloseGuard.setEnabled(false);
        // setup() creates, starts and resumes the activity; settle() then waits for its first
        // load.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return controller;
    }

    /** Runs these statements on the app's database, as data the sample lacks. */
    static void addToDatabase(MainActivity activity, String... statements) {
        // Writes straight to the app's "rt" file, so call it before opening the screen that reads
        // these rows.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(activity.getDatabasePath("rt").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        for (String statement : statements)
            database.execSQL(statement);
        database.close();
    }

    static Fragment screen(MainActivity activity) {
        // Null when nothing is in main_frame.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    static List<String> shown(MainActivity activity) {
        return texts(activity.findViewById(R.id.main_frame));
    }

    /** The texts of the screen's list, row after row. */
    static List<String> list(MainActivity activity) {
        return texts(activity.findViewById(R.id.list));
    }

    static void tap(MainActivity activity, String text) {
        tap(activity.findViewById(R.id.main_frame), text);
    }

    /** The background colour of a view, such as a day cell of a shifts table. */
    static int background(View view) {
        // Throws ClassCastException unless the background is a plain ColorDrawable.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** Lets the loading threads finish and runs what they posted to the main looper. */
    static void settle() {
        // Waits at most 500 rounds of 10 ms, about 5 s, and then returns without failing.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Done once the latest dialog is not a ProgressDialog or is no longer showing.
            if (!(dialog instanceof ProgressDialog) || !dialog.isShowing())
                break;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Runs what was posted as the dialog closed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a drawer entry by its id name, such as "nav_transmilenio_rutas". */
    static void openDrawerEntry(MainActivity activity, String name) {
        // An unknown name gives id 0, which opens no entry and fails nothing here.
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        navigationView.getMenu().performIdentifierAction(id, 0);
        settle();
    }

    /** Taps the first shown view with this text, or the row or button that holds it. */
    static void tap(View root, String text) {
        press(root, text);
        settle();
    }

    /** Taps as tap() does, but lets nothing that the tap started run yet. */
    static void press(View root, String text) {
        View view = find(root, text);
        if (view == null)
            throw new AssertionError("No view shows \"" + text + "\" in " + texts(root));
        // The text itself is seldom clickable, so climb to the row or button that is.
        while (!view.isClickable())
            view = (View) view.getParent();
        view.performClick();
    }

    static View find(View view, String text) {
        // Hidden or gone views are skipped together with everything they hold.
        if (view.getVisibility() != View.VISIBLE)
            return null;
        // Matches the whole text, case-sensitive; the first match depth-first in child order wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The texts shown under a view, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Empty texts are left out, so blank labels never appear in the lists.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }
}
