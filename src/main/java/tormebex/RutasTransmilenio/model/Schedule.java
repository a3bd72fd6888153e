package tormebex.RutasTransmilenio.model;

public class Schedule {

    private String label;
    private int startHour;
    private int endHour;

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }


    public String getLabel() {
        return label;
    }
}
