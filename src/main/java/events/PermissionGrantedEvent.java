package events;

/**
 * A requested permission was granted.
 */
public class PermissionGrantedEvent {
}
