package events;

/**
 * A level file failed to download.
 */
public class DownloadErrorEvent {
}
