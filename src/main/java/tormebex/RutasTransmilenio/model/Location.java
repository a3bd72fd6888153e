package tormebex.RutasTransmilenio.model;

public class Location {

    private String code;
    private String name;

    public String getName() {
        return name;
    }

    @SuppressWarnings("unused")
    public void setPriority(int priority) {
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

    @SuppressWarnings("unused")
    public void setDescription(String description) {
    }
}
