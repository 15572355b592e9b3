/* Stand-in for q1.a_2, the code's renamed WorkManager ConstraintListener (androidx.work, AAR-only),
 * kept under the name the code uses: a = onConstraintChanged. */
package q1;

public interface a_2<T> {
    void a(T newValue);
}
