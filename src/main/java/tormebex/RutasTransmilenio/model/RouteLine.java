package tormebex.RutasTransmilenio.model;

public class RouteLine {

    private int id;
    private LineType type;
    private Location location;
    private String label;
    private String startName;
    private String endName;
    private int stopCount;
    private boolean active = false;
    private boolean express = false;
    private boolean accessible = false;
    private boolean circular = false;
    private boolean weekend = false;
    private boolean holiday = false;
    private boolean night = false;
    private boolean hidden = false;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setType(LineType type) {
        this.type = type;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getLabel() {
        return label;
    }

    public void setStopCount(int stopCount) {
        this.stopCount = stopCount;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public void setHoliday(boolean holiday) {
        this.holiday = holiday;
    }

    public String getStartName() {
        return startName;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public void setNight(boolean night) {
        this.night = night;
    }

    public int getStopCount() {
        return stopCount;
    }

    public void setWeekend(boolean weekend) {
        this.weekend = weekend;
    }

    public LineType getType() {
        return type;
    }

    public void setExpress(boolean express) {
        this.express = express;
    }

    public String getEndName() {
        return endName;
    }

    public void setAccessible(boolean accessible) {
        this.accessible = accessible;
    }

    public Location getLocation() {
        return location;
    }

    public void setCircular(boolean circular) {
        this.circular = circular;
    }

    public boolean isActive() {
        return active;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isHoliday() {
        return holiday;
    }

    public boolean isNight() {
        return night;
    }

    public boolean isWeekend() {
        return weekend;
    }

    public boolean isExpress() {
        return express;
    }

    public boolean isAccessible() {
        return accessible;
    }

    public boolean isCircular() {
        return circular;
    }

    public boolean isHidden() {
        return hidden;
    }

    public enum LineType {ESTACION, PARADERO}
}
