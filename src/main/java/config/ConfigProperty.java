package config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks fields as config properties, with an annotation tag
 *
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ConfigProperty {
    
    String name();

    String group();

    /**
     * Sentinel meaning "no default"; loadDefaults and isHiddenDefault skip fields that keep it.
     */
    String defaultValue() default "__DEFAULT__VALUE__";
    int level() default 1;
    boolean hideDefault () default false;

}
