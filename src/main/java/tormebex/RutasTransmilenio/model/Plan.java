package tormebex.RutasTransmilenio.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Vector;

public class Plan {

    private int fromId;
    private int toId;
    private RouteLine inboundLine;
    private RouteLine outboundLine;
    private String label;
    private int stepCount;
    private Location location;
    private String timeRange;

    public Plan() {
        new Vector<>();
    }

    public RouteLine getInboundLine() {
        return inboundLine;
    }

    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setInboundLine(RouteLine inboundLine) {
        this.inboundLine = inboundLine;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public int getFromId() {
        return fromId;
    }

    public void setToId(int toId) {
        this.toId = toId;
    }

    public void setTimeRange(String timeRange) {
        this.timeRange = timeRange;
    }

    public void setOutboundLine(RouteLine outboundLine) {
        this.outboundLine = outboundLine;
    }

    public int getToId() {
        return toId;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public String getLabel() {
        return label;
    }

    public RouteLine getOutboundLine() {
        return outboundLine;
    }

    public int getStepCount() {
        return stepCount;
    }

    public String formatTimeRange() {
        if (timeRange == null) return null;
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        String st = timeRange.substring(0, 5);
        String et = timeRange.substring(6);
        try {
            st = sdf.format(df.parse(st));
            et = sdf.format(df.parse(et));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return st + " - " + et;

    }

    public Location getLocation() {
        return location;
    }
}
