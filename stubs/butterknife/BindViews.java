/* Stand-in for butterknife.BindViews (AAR-only library): marks a list field its _ViewBinding sets.
 * The ids are only documentation and may be left off. */
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface BindViews {
    int[] value() default {};
}
