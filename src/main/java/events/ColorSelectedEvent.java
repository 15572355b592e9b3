package events;

/**
 * An area of a colour (ARGB) was painted.
 */
public class ColorSelectedEvent {

    private final int color;

    public ColorSelectedEvent(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
