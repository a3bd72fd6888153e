/*
 * Plain holder for a place's name, code and address, set and read only through its accessors; each
 * field stays null until its setter runs.
 */
package tormebex.RutasTransmilenio.model;

public class Place {
    private String name;
    private String code;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
