package tormebex.RutasTransmilenio.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Journey {

    private int routeId;
    private int frequency;
    private int capacity;
    private String startTime;
    private String endTime;
    private String dateRange;
    private RouteLine mode;

    public String getStartTime() {
        return startTime;
    }

    public void setRouteId(int routeId) {
        this.routeId = routeId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setMode(RouteLine mode) {
        this.mode = mode;
    }

    public RouteLine getMode() {
        return mode;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getRouteId() {
        return routeId;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void setDateRange(String dateRange) {
        this.dateRange = dateRange;
    }

    public int getFrequency() {
        return frequency;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getCapacity() {
        return capacity;
    }

    public String getDateRange() {
        return dateRange;
    }

    public String formatTimeRange() {
        SimpleDateFormat dtf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat stf = new SimpleDateFormat("hh:mm aa");
        String[] times = getDateRange().split("#");
        Date st = null;
        Date at = null;

        try {
            st = dtf.parse(times[0]);
            at = dtf.parse(times[1]);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return stf.format(st) + " - " + stf.format(at);

    }
}
