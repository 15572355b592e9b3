package coloring;

/**
 * One way of marking the unpainted areas of the selected colour: a tile drawable (0 for the
 * built-in checkerboard) with its icon for the settings and its pictures for the chooser.
 */
public class HighlightPattern {

    private final int id;
    private final int previewPath;
    private final int iconRes;
    private final int previewResId;
    private final int pattern;

    /**
     * @param previewPath  drawable of the large preview in the chooser
     * @param iconRes      drawable of the icon in the settings
     * @param previewResId drawable of the round thumbnail in the chooser's list
     * @param pattern      drawable tiled over the unpainted areas, 0 for the checkerboard
     */
    public HighlightPattern(int id, int previewPath, int iconRes, int previewResId, int pattern) {
        this.id = id;
        this.previewPath = previewPath;
        this.iconRes = iconRes;
        this.previewResId = previewResId;
        this.pattern = pattern;
    }

    public int getId() {
        return id;
    }

    /**
     * A drawable resource id, loaded through Picasso's load(int).
     */
    public int getPreviewPath() {
        return previewPath;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getPreviewResId() {
        return previewResId;
    }

    public int getPattern() {
        return pattern;
    }
}
