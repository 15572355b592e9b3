/*
 * Immutable pair of a downloaded texture file and its level's name. The constructor sets both
 * once, and the getters return them unchanged.
 */
package events;

import java.io.File;

/**
 * A level's texture file is downloaded.
 */
public class TextureDownloadedEvent {

    private final File file;
    private final String levelName;

    public TextureDownloadedEvent(File file, String levelName) {
        this.file = file;
        this.levelName = levelName;
    }

    public File getFile() {
        return file;
    }

    public String getLevelName() {
        return levelName;
    }
}
