/*
 * Keeps two process-wide lists of pending names and ids that callers read and change directly
 * through the getters.
 */
package app.media;

import java.util.ArrayList;
import java.util.List;

public class PendingStrings {

    private static List<String> pendingNames = new ArrayList<>();
    private static List<String> pendingIds = new ArrayList<>();

    public static List<String> getPendingNames() {
        return pendingNames;
    }

    public static List<String> getPendingIds() {
        return pendingIds;
    }

    public static void removePending(List<String> updatedIds, List<String> updatedNames) {

        // removeAll drops every occurrence of each given value.
        pendingIds.removeAll(updatedIds);
        pendingNames.removeAll(updatedNames);
    }
}
