/*
 * An immutable event that carries a downloaded line-art file and the name of the level it belongs
 * to.
 */
package events;

import java.io.File;

/**
 * A level's line-art file is downloaded.
 */
public class BwDownloadedEvent {

    private final File file;
    private final String levelName;

    public BwDownloadedEvent(File file, String levelName) {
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
