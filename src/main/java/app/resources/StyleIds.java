/*
 * Declares one public int constant, inlined into callers at compile time.
 */
package app.resources;

public final class StyleIds {
  public static final int style7f100004 = 2131755012;
}
