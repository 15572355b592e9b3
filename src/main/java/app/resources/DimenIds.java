/*
 * Declares two public int constants, each inlined into callers at compile time.
 */
package app.resources;

public final class DimenIds {
  public static final int dimen7f0b0002 = 2131427330;

  public static final int dimen7f0b001a = 2131427354;
}
