/*
 * The method runs once the runtime permissions are granted (PermissionsAspect). When they are
 * refused, descriptionId (a string resource, 0 for none) tells why they are needed, and finish
 * closes the screen.
 */
package aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionsAnnotation {

    String[] value();

    int descriptionId() default 0;

    boolean finish() default false;
}
