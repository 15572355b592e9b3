/*
 * Mutable x, y pixel coordinate of one stored tap; the setters let ColoringProcessView halve it in
 * place when halfSize is on.
 */
package com.rennonix.color.by.number.model;

public class Step
{
	public Step() {
	}

	public Step(int x, int y) {
		this.x = x;
		this.y = y;
	}

	private int x;
	private int y;

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	@Override
	public String toString() {
		return "Step{" +
				"x=" + x +
				", y=" + y +
				'}';
	}
}
