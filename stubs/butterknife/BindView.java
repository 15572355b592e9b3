/* Stand-in for butterknife.BindView (AAR-only library): marks a field its _ViewBinding sets. The
 * bindings are written out, so the id is only documentation and may be left off. */
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface BindView {
    int value() default -1;
}
