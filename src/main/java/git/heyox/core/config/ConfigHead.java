/*
 * Runtime class annotation naming the section that ConfigManager.injection reads; injection throws
 * for a class without it.
 */
package git.heyox.core.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)//表示运行时
@Target(ElementType.TYPE)//表示类型
public @interface ConfigHead {
    String configurationSection();
}
