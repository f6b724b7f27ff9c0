// Stand-in for Icepick (frankiesardo/icepick), which is not served here: marks a field whose value
// the class's hand-written <Class>$$Icepick helper saves into and restores from the instance state.
package icepick;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface State {
}
