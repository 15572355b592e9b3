/* Stand-in for butterknife.OnClick (AAR-only library): marks a method its _ViewBinding calls on a
 * click. The ids are only documentation and may be left off. */
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface OnClick {
    int[] value() default {-1};
}
