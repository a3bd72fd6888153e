/*
 * Holds the app's shared link strings (websites, store page, contact email and social profiles) as
 * static fields, plus a helper that loads the bundled Roboto regular font.
 */
package tormebex.RutasTransmilenio;

import android.content.Context;
import android.graphics.Typeface;

public class AppConstants {

    //ENLACES
    public static String adUnitId = "YOUR_AD_UNIT_ID";
    /**
     * These fields are static but not final, so any class can reassign them at runtime.
     */
    public static String websiteApp = "http://www.bus-routes.example";
    public static String websiteDeveloper = "http://www.developer-site.example";
    public static String moreAppsUrl = "https://play.google.com/store/apps/dev?id=0000000000000000000";
    public static String contactEmail = "contact@developer-site.example";
    public static String twitterUrl = "https://www.twitter.com/example_dev";
    public static String facebookUrl = "https://www.facebook.com/ExampleDev";
    public static String youtubeUrl = "http://www.youtube.com/c/ExampleDev";

    /**
     * Nothing is cached, so each call builds a new Typeface from the asset path.
     */
    public static Typeface loadRobotoTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
    }
}
