/*
 * Field annotation read by ConfigManager.quickyInjection, which uses position as a path from the
 * file's root. Unlike ConfigItem, position is required and has no alias fallback.
 */
package git.heyox.core.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)//表示运行时
@Target(ElementType.FIELD)//表示字段
public @interface QConfigItem {
    String position();
    String note() default "";
    boolean changeColor() default true;
    String defaultValue() default "";
}
