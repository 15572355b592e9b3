/*
 * Groups two or four levels as the quadrants of one puzzle; the two-level constructor leaves both
 * bottom quadrants null.
 */
package com.rennonix.color.by.number.model;

public class JigsawLevel {
	private final Level topLeftLevel;
	private final Level topRightLevel;
	private final Level bottomLeftLevel;
	private final Level bottomRightLevel;

	/**
	 * Used for two-piece puzzles; getBottomLeftLevel and getBottomRightLevel then return null.
	 */
	public JigsawLevel(Level topLeftLevel, Level topRightLevel) {
		this.topLeftLevel = topLeftLevel;
		this.topRightLevel = topRightLevel;
		this.bottomLeftLevel = null;
		this.bottomRightLevel = null;
	}

	public JigsawLevel(Level topLeftLevel, Level topRightLevel, Level bottomLeftLevel, Level bottomRightLevel) {
		this.topLeftLevel = topLeftLevel;
		this.topRightLevel = topRightLevel;
		this.bottomLeftLevel = bottomLeftLevel;
		this.bottomRightLevel = bottomRightLevel;
	}

	/**
	 * Matches by file name, the same key Level.equals uses. The top pieces are dereferenced
	 * without a check, so both must be non-null. Null bottom pieces are skipped, so two-piece
	 * puzzles work.
	 */
	public boolean containsLevel(Level level) {
		return this.topLeftLevel.getFileName().equals(level.getFileName()) || this.topRightLevel.getFileName().equals(level.getFileName())
				|| (bottomLeftLevel != null && bottomLeftLevel.getFileName().equals(level.getFileName()))
				|| (bottomRightLevel != null && bottomRightLevel.getFileName().equals(level.getFileName()));
	}

	public Level getBottomLeftLevel() {
		return bottomLeftLevel;
	}

	public Level getBottomRightLevel() {
		return bottomRightLevel;
	}

	public Level getTopLeftLevel() {
		return topLeftLevel;
	}

	public Level getTopRightLevel() {
		return topRightLevel;
	}
}
