/*
 * Marks a field for ConfigManager.injection. The key is position, else alias, else the field name,
 * and defaultValue is parsed into the field's type when the key is missing.
 */
package git.heyox.core.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 配置文件注入注解，用于字段
 */
@Retention(RetentionPolicy.RUNTIME)//表示运行时
@Target(ElementType.FIELD)//表示字段
public @interface ConfigItem {
    String alias() default "";
    String position() default "";
    String note() default "";
    boolean changeColor() default true;
    String defaultValue() default "";
}
