package events;

/**
 * Asks the current activity to request these permissions.
 */
public class RequestPermissionsEvent {

    private final String[] permissions;

    public RequestPermissionsEvent(String[] permissions) {
        this.permissions = permissions;
    }

    public String[] getPermissions() {
        return permissions;
    }
}
