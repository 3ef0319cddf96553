package app.location;

/**
 * Result of one route plan: length in metres, time in seconds, toll, and the route strategy label;
 * tag names the request it answers, levelId the car level it was planned for.
 */
public class LocationEvent {
    public float distance;
    public long duration;
    public int tollCost;
    public String label;
    public String address;
    public String tag;
    public String levelId;

    @Override
    public String toString() {
        return "LocationEvent{distance=" + distance + ", duration=" + duration + ", tollCost=" + tollCost
                + ", label=" + label + ", address=" + address + ", tag=" + tag + ", levelId=" + levelId + "}";
    }
}
