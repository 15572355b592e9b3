/*
 * Orders levels by step count ascending and breaks ties by file name.
 */
package com.rennonix.color.by.number.model;

public class SortingLevelWrapper implements Comparable<SortingLevelWrapper> {
	private int steps;
	private Level level;

	public SortingLevelWrapper(int steps, Level level) {
		this.steps = steps;
		this.level = level;
	}

	@Override
	public int compareTo(SortingLevelWrapper another) {
		// E.g. a level with 3 steps sorts before one with 5; two levels with 4 steps fall back to
		// file name order.
		return this.steps == another.steps ? this.level.getFileName().compareTo(another.level.getFileName()) : steps - another.steps;
	}

	public Level getLevel() {
		return level;
	}
}
