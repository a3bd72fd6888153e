/*
 * Keeps a day number plus a start time and an end time as "HH:mm" text, and formatTimeRange
 * renders the two times as a 12-hour range.
 */
package tormebex.RutasTransmilenio.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class Headway {

    private String startTime;
    private String endTime;
    private int day;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Each time is parsed with "HH:mm" and reprinted as "hh:mm a", so "06:00" and "22:30" give
     * "06:00 AM - 10:30 PM". On a parse failure the error is printed, and any time not yet
     * converted is returned raw.
     */
    public String formatTimeRange() {
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        String st = startTime;
        String et = endTime;

        try {
            st = sdf.format(df.parse(startTime));
            et = sdf.format(df.parse(endTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return st + " - " + et;

    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @SuppressWarnings("unused")
    public void setPriority(int priority) {
    }
}
