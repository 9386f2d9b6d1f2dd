package config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Defines the version of the config file by an annotation attribute
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ConfigVersion {
    int version() default 1;
}
