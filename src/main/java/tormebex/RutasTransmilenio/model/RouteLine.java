/*
 * Holds a numeric id, a LineType, a Location zone, a locality, a name, an address, an int order
 * and eight yes/no flags. Values go in through setters and come out unchanged. The flags start
 * false and are read through hasX() methods rather than getters.
 */
package tormebex.RutasTransmilenio.model;

public class RouteLine {

    private int id;
    /**
     * Null until setType runs; otherwise it is either ESTACION or PARADERO.
     */
    private LineType type;
    /**
     * The setter stores the reference it is given, so later changes to that Location object show
     * through here.
     */
    private Location zone;
    private String locality;
    private String name;
    private String address;
    /**
     * Defaults to 0, with no range or uniqueness check.
     */
    private int order;
    /**
     * The explicit false matches Java's default; each flag changes only through its own setHas
     * method.
     */
    private boolean hasFeeders = false;
    private boolean hasComplementary = false;
    private boolean hasSpecial = false;
    private boolean hasIntermunicipal = false;
    private boolean hasBikeParking = false;
    private boolean hasBathrooms = false;
    private boolean hasLibrary = false;
    private boolean hasPau = false;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setType(LineType type) {
        this.type = type;
    }

    public void setHasFeeders(boolean hasFeeders) {
        this.hasFeeders = hasFeeders;
    }

    public void setZone(Location zone) {
        this.zone = zone;
    }

    public String getLocality() {
        return locality;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHasBathrooms(boolean hasBathrooms) {
        this.hasBathrooms = hasBathrooms;
    }

    public String getName() {
        return name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setHasLibrary(boolean hasLibrary) {
        this.hasLibrary = hasLibrary;
    }

    public int getOrder() {
        return order;
    }

    public void setHasBikeParking(boolean hasBikeParking) {
        this.hasBikeParking = hasBikeParking;
    }

    public LineType getType() {
        return type;
    }

    public void setHasComplementary(boolean hasComplementary) {
        this.hasComplementary = hasComplementary;
    }

    public String getAddress() {
        return address;
    }

    public void setHasSpecial(boolean hasSpecial) {
        this.hasSpecial = hasSpecial;
    }

    public Location getZone() {
        return zone;
    }

    public void setHasIntermunicipal(boolean hasIntermunicipal) {
        this.hasIntermunicipal = hasIntermunicipal;
    }

    /**
     * The flag readers use the has prefix rather than is or get, so code that finds boolean
     * properties by JavaBeans naming will not see them.
     */
    public boolean hasFeeders() {
        return hasFeeders;
    }

    public void setHasPau(boolean hasPau) {
        this.hasPau = hasPau;
    }

    public boolean hasBathrooms() {
        return hasBathrooms;
    }

    public boolean hasLibrary() {
        return hasLibrary;
    }

    public boolean hasBikeParking() {
        return hasBikeParking;
    }

    public boolean hasComplementary() {
        return hasComplementary;
    }

    public boolean hasSpecial() {
        return hasSpecial;
    }

    public boolean hasIntermunicipal() {
        return hasIntermunicipal;
    }

    public boolean hasPau() {
        return hasPau;
    }

    /**
     * ESTACION has ordinal 0 and PARADERO has ordinal 1, which matters wherever a type is stored
     * or compared by ordinal.
     */
    public enum LineType {ESTACION, PARADERO}
}
