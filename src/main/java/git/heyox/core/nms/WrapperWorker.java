/*
 * Base for reflective wrappers around server objects. The constructor checks the object against
 * the auto class of the subclass's PacketUtil entry. The invoke and staticInvoke methods call
 * methods by name through ReflectionUtils, on that class or on a given entry's class. Before each
 * call, WNBTBase arguments are swapped in place for their underlying tag objects, and WNBTBase
 * parameter types for the matching server classes, so callers can pass wrappers directly. work
 * chooses between a Forge and a Bukkit method name by server side.
 */
package git.heyox.core.nms;

import com.google.common.base.Preconditions;

import git.heyox.core.nms.nbt.WNBTBase;
import git.heyox.core.util.ReflectionUtils;
import git.heyox.core.util.ServerUtil;

import java.util.function.Function;
import java.util.function.Predicate;

/**
 * This class is help create wrapper work obj
 *
 * Example {@link WNBTBase}
 * <br>/{@link WrapperCraftItemStack}
 * <br>/{@link WrapperItemStack}
 *
 * Implements class must {@link PacketUtil}
 *
 */
public abstract class WrapperWorker {
    private Object workObj;

    protected WrapperWorker(Object workObj) {
        Preconditions.checkNotNull(workObj, "Work Object Cannot be Null!");
        // The abstract getNMSPacket is called from the constructor, before subclass fields exist,
        // so implementations must not depend on instance state. isAssignableFrom also accepts
        // subclasses of the expected class.
        Preconditions.checkArgument(getNMSPacket().getAutoClass().isAssignableFrom(workObj.getClass()), "Work Object Is innerSetUUID Error Class: " + workObj.getClass());
        this.workObj = workObj;
    }

    protected abstract PacketUtil getNMSPacket();

    protected Object getWorkObj() {
        return workObj;
    }

    protected void setWorkObj(Object workObj) {
        this.workObj = workObj;
    }

    protected <T> T work(String forgeMethod, String bukkitMethod, Function<Object, T> fun, Object... values) {
        Object o = work(forgeMethod, bukkitMethod, values);
        return fun.apply(o);
    }

    protected Object work(String forgeMethod, String bukkitMethod, Object... values) {
        String methodName = bukkitMethod;
        if (ServerUtil.isForgeSide()) {
            // Every listed version and the default reach the same assignment, so on Forge the
            // Forge name is used whatever getSimpleVer returns.
            switch (ServerUtil.getSimpleVer()) {
                case "1.7":
                case "1.8":
                case "1.9":
                case "1.10":
                case "1.11":
                case "1.12":
                default:
                    methodName = forgeMethod;
            }
        }
        return invoke(methodName, values);
    }

    protected Object invoke(String methodName, Object... values) {
        // Parameter types are derived from the arguments first; the wrappers among them are then
        // removed in the overload below.
        return invoke(methodName, ReflectionUtils.conversionClass(values), values);
    }

    protected <T> T invoke(Class<T> clazz, String methodName, Object... values) {
        return invoke(clazz, methodName, ReflectionUtils.conversionClass(values), values);
    }

    protected static Object staticInvoke(PacketUtil nmsPacket, String methodName, Object... values) {
        return staticInvoke(nmsPacket, methodName, ReflectionUtils.conversionClass(values), values);
    }

    protected <T> T invoke(Class<T> clazz, String methodName, Class[] params, Object... values) {
        // Types and values are converted separately. For example, a WNBTTagCompound value becomes
        // its getTagObj(), and a WNBTTagCompound.class type becomes NBT_TAG_COMPOUND's auto class.
        removeWrapper(params);
        removeWrapper(values);
        // clazz only types the result; the cast is unchecked, so a mismatch surfaces at the
        // caller.
        return (T) ReflectionUtils.invoke(getNMSPacket().getAutoClass(), methodName, params, workObj, values);
    }

    protected Object invoke(String methodName, Class[] params, Object... values) {
        removeWrapper(params);
        removeWrapper(values);
        return ReflectionUtils.invoke(getNMSPacket().getAutoClass(), methodName, params, workObj, values);
    }

    protected static Object staticInvoke(PacketUtil nmsPacket, String methodName, Class[] params, Object... values) {
        removeWrapper(params);
        removeWrapper(values);
        // A static call passes no target object, so only the entry's class is used.
        return ReflectionUtils.staticInvoke(nmsPacket.getAutoClass(), methodName, params, values);
    }

    /**
     * Mutates the caller's array in place, so an array passed as varargs afterwards holds the
     * unwrapped objects.
     */
    private static void removeWrapper(Object... values) {
        removeWrapper(e -> WNBTBase.class.isAssignableFrom(e.getClass()), e -> ((WNBTBase) e).getTagObj(), values);
    }

    private static void removeWrapper(Class[] values) {
        // findByWrapper throws IllegalArgumentException if a WNBTBase type has no entry with
        // exactly that wrapper class.
        removeWrapper(e -> WNBTBase.class.isAssignableFrom((Class) e), e -> PacketUtil.findByWrapper((Class<? extends WNBTBase>) e).getAutoClass(), values);
    }

    private static void removeWrapper(Predicate<Object> pre, Function<Object, Object> fun, Object... values) {
        // A null or empty argument list is left as it is.
        if (values == null || values.length == 0) {
            return;
        }
        for (int i = 0; i < values.length; i++) {
            Object tmp = values[i];
            // Null elements are skipped, so null arguments reach the reflective call unchanged.
            if (tmp != null && pre.test(tmp)) {
                values[i] = fun.apply(tmp);
            }
        }
    }
}
