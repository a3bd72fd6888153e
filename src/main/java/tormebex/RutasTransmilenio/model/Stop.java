/*
 * Holds a name and an address as plain strings, each stored by its setter and returned unchanged,
 * and null until set.
 */
package tormebex.RutasTransmilenio.model;

public class Stop {

    private String address;
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @SuppressWarnings("unused")
    public void setLevel(int level) {
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

}
