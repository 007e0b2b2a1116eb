// Stand-in for butterknife.InjectView (ButterKnife 6.x), read by the $$ViewInjector classes.
package butterknife;

import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import static java.lang.annotation.ElementType.FIELD;
import static java.lang.annotation.RetentionPolicy.CLASS;

/** Marks a field to be set to the view with the given id by ButterKnife.inject(..). */
@Retention(CLASS)
@Target(FIELD)
public @interface InjectView {
    int value();
}
