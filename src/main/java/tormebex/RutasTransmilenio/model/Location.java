/*
 * Holds a code and a color as plain strings that are stored and read back unchanged; both are null
 * until their setters run.
 */
package tormebex.RutasTransmilenio.model;

public class Location {

    private String color;
    private String code;

    public String getCode() {
        return code;
    }

    @SuppressWarnings("unused")
    public void setPriority(int priority) {
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    @SuppressWarnings("unused")
    public void setDescription(String description) {
    }
}
