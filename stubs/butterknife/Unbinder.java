/* Stand-in for butterknife.Unbinder (AAR-only library): what ButterKnife.bind returns. unbind() is
 * a default method that does nothing, as many bindings implement Unbinder without declaring it. */
package butterknife;

public interface Unbinder {

    /** Returned for a target that has no binding. */
    Unbinder EMPTY = new Unbinder() {
    };

    default void unbind() {
    }
}
