/*
 * Holds three free-form strings, filter, type and description, each set and returned unchanged.
 * Here type is plain text, unlike the LineType enum on RouteLine.
 */
package tormebex.RutasTransmilenio.model;

public class Trip {

    private String filter;
    private String type;
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
