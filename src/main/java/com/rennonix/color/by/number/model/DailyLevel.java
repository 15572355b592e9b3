/*
 * Setter-filled holder that ties a Level to a day number, a flag for whether it is today's entry,
 * and a date string.
 */
package com.rennonix.color.by.number.model;

public class DailyLevel {
    private Level level;
    private boolean today;
    private int day;
    /**
     * Stored as given; nothing here parses it.
     */
    private String date;

    public int getDay() {
        return day;
    }

    public Level getLevel() {
        return level;
    }

    public boolean isToday() {
        return today;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public void setToday(boolean today) {
        this.today = today;
    }
}
