package events;

/**
 * All areas of a colour (ARGB) are painted.
 */
public class ColorCompletedEvent {

    private final int color;

    public ColorCompletedEvent(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
