/*
 * Plain holder that ties a route name and direction to a stop code; each field stays null until
 * its setter is called, and the getters return it unchanged.
 */
package tormebex.RutasTransmilenio.model;

public class RouteInfo {

    private String stopCode;
    private String routeName;
    private String direction;

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getStopCode() {
        return stopCode;
    }

    public void setStopCode(String stopCode) {
        this.stopCode = stopCode;
    }
}
