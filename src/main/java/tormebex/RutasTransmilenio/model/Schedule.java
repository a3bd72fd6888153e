/*
 * Holds a name, an int id and an int point count, each stored by its setter and returned as is;
 * the ints start at 0 and are not range-checked.
 */
package tormebex.RutasTransmilenio.model;

public class Schedule {

    private String name;
    private int id;
    private int pointCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPointCount() {
        return pointCount;
    }

    public void setPointCount(int pointCount) {
        this.pointCount = pointCount;
    }


    public String getName() {
        return name;
    }
}
