/*
 * Integer constants holding fixed resource identifiers for lookup.
 */
package res;

/** Resource ids. */
public final class ResourceIds {
public static final int resIdFirst = 2131362163;
public static final int resIdSecond = 2131362514;
public static final int resIdThird = 2131362653;
}
