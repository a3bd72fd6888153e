/*
 * Holds a name, an address and an int order. Each setter stores its argument unchanged and the
 * matching getter returns it, so an unset string is null and order starts at 0.
 */
package tormebex.RutasTransmilenio.model;

public class District {

    private String address;
    private String name;
    /**
     * There is no range check, so negative or repeated values are kept as given.
     */
    private int order;

    public String getName() {
        return name;
    }

    @SuppressWarnings("unused")
    public void setPriority(int priority) {
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return order;
    }

    @SuppressWarnings("unused")
    public void setRank(int rank) {
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    @SuppressWarnings("unused")
    public void setIndex(int index) {
    }

    public void setOrder(int order) {
        this.order = order;
    }

}
