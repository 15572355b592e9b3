package events;

/**
 * A hint picked a colour (ARGB).
 */
public class ColorHintEvent {

    private final int color;

    public ColorHintEvent(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
