/*
 * Keeps a day number plus an opening time and a closing time as "HH:mm" text, and formatTimeRange
 * renders them as a 12-hour range.
 */
package tormebex.RutasTransmilenio.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class Window {

    private int day;
    private String openTime;
    private String closeTime;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    /**
     * Each time is parsed with "HH:mm" and reprinted as "hh:mm a", so "06:00" and "22:30" give
     * "06:00 AM - 10:30 PM". On a parse failure the error is printed, and any time not yet
     * converted is returned raw.
     */
    public String formatTimeRange() {
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        String st = openTime;
        String et = closeTime;

        try {
            st = sdf.format(df.parse(openTime));
            et = sdf.format(df.parse(closeTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return st + " - " + et;

    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    @SuppressWarnings("unused")
    public void setPriority(int priority) {
    }
}
