package coloring;

/**
 * One colour of the palette: its ARGB value, the number shown on its areas and swatch, and
 * whether all its areas are painted.
 */
public class ColorCount {

    private final int color;
    private int number;
    private boolean done;

    public ColorCount(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    /**
     * The number of this colour, from 1 in palette order.
     */
    public int getCount() {
        return number;
    }

    public void setIndex(int number) {
        this.number = number;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }
}
