/*
 * Kept at runtime because TaskManager and SquirePlugin read it by reflection; a task class without
 * it makes both fail when they look it up.
 */
package gg.normetro.client.plugins.fw;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes a task: its name, its place in the order (highest priority first), whether a run that acts
 * ends the tick, and whether the task is registered on the event bus.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TaskDesc {
    String name();

    int priority() default 0;

    boolean blocking() default false;

    boolean register() default false;
}
