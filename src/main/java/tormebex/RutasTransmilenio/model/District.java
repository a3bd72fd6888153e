package tormebex.RutasTransmilenio.model;

public class District {

    private String code;
    private String name;
    private int capacity;

    public String getName() {
        return name;
    }

    @SuppressWarnings("unused")
    public void setPriority(int priority) {
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCapacity() {
        return capacity;
    }

    @SuppressWarnings("unused")
    public void setRank(int rank) {
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    @SuppressWarnings("unused")
    public void setIndex(int index) {
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

}
