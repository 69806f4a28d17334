/*
 * Runtime-retained method annotation whose single value names a StoreState.Event, readable through
 * reflection.
 */
package app.store;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 存储绑定注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface StoreBinding {
    StoreState.Event value();
}
