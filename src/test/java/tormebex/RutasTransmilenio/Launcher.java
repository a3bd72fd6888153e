package tormebex.RutasTransmilenio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric and prints what the screen shows:
 * mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false [-Dscreen=nav_transmilenio_rutas]
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String screen = System.getProperty("screen", "");
        if (!screen.isEmpty())
            Screens.openDrawerEntry(activity, screen);
        Screens.settle();

        System.out.println("== " + activity.getTitle());
        for (String text : Screens.texts(activity.findViewById(R.id.main_frame)))
            System.out.println(text);
    }
}
