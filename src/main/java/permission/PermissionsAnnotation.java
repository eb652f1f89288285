package permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Runtime permissions a method needs (asked for by the foundation part's aspect, when woven). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionsAnnotation {
    String[] value();

    int descriptionId() default 0;

    boolean finish() default false;
}
