/*
 * Runtime method annotation describing a subcommand: its name, argument labels, description,
 * required permission, admin or OP needs, which kinds of sender may run it, and whether it is
 * hidden.
 */
package git.heyox.core.anntation.command;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * CommandPart，用于子命令
 *
 */
@Retention(RetentionPolicy.RUNTIME)// 表示运行时
@Target(ElementType.METHOD)// 表示方法
public @interface CommandPart {
    String cmd() default "";

    String[] args() default {};// 参数

    String describe() default "命令描述";// 命令描述

    String permission() default "";// 执行此命令需要此权限

    boolean needAdmin() default false;// 是否需要管理员

    boolean needOp() default false;// 是否需要OP

    boolean canPlayer() default true;// 玩家能执行

    boolean canConsole() default false;// 控制台能执行

    boolean hide() default false;// 隐藏命令


}
