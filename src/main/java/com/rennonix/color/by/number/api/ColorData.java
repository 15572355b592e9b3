/*
 * Holds catalog data: level lists per category, titles, new and popular lists, vector level ids,
 * daily entries, per-level lock rules and one event.
 */
package com.rennonix.color.by.number.api;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class ColorData {

    /**
     * No getter reads this field.
     */
    private long time;
    /**
     * Returned by getCategoryLevels; most getters expose their fields under other names, such as
     * names through getTitles and eventLite through getEvent, so look up the field name when
     * changing a key.
     */
    private Map<String, List<String>> all;
    private Map<String, String> names;
    private List<String> new2;
    private List<String> popular2;
    private Set<String> vectors;
    private Map<String, String> daily;
    private Map<String, Locked> locked;
    private Map<String, ExclusiveLocked> exclusiveLocked;
    private Event eventLite;

    public Map<String, List<String>> getCategoryLevels() {
        return all;
    }

    public Map<String, String> getDaily() {
        return daily;
    }

    public Event getEvent() {
        return eventLite;
    }

    public Map<String, ExclusiveLocked> getExclusiveLocks() {
        return exclusiveLocked;
    }

    public Map<String, Locked> getLocks() {
        return locked;
    }

    public Map<String, String> getTitles() {
        return names;
    }

    public List<String> getNewLevels() {
        return new2;
    }

    public List<String> getPopularLevels() {
        return popular2;
    }

    public Set<String> getVectorLevels() {
        return vectors;
    }
}
