package tormebex.RutasTransmilenio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric and prints what the screen shows:
 * mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false [-Dscreen=nav_transmilenio_rutas]
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        MainActivity activity = Screens.start();
        // Without -Dscreen the app stays on the home screen.
        String screen = System.getProperty("screen", "");
        if (!screen.isEmpty())
            Screens.openDrawerEntry(activity, screen);

        System.out.println("== " + activity.getTitle());
        for (String text : Screens.shown(activity))
            System.out.println(text);
    }
}
