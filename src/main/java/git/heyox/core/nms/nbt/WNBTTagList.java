/*
 * Wraps a server NBT list tag and reaches it only by reflection, picking method and field names
 * from the server kind and version reported by ServerUtil. Most reads and writes call the tag's
 * own methods through work or invoke. When isIsHighVerison is false, set, remove, isEmpty, getInt
 * and get instead work directly on the tag's backing list field, which resetFieldInstance reaches.
 * Elements that come back as tags are turned into wrapper objects with toWrapperNBT or
 * PacketUtil.findByOriginal.
 */
package git.heyox.core.nms.nbt;

import git.heyox.core.nms.PacketUtil;
import git.heyox.core.util.ReflectionUtils;
import git.heyox.core.util.ServerUtil;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

public class WNBTTagList extends WNBTBase {

    public WNBTTagList(Object workObj) {
        super(workObj);
    }

    @Override
    public byte getTypeId() {
        return work("func_74732_a","getTypeId", o -> (byte) o);
    }

    /**
     * 添加一个NBT标签
     *
     * @param paramNBTBase 标签
     */
    public void add(WNBTBase paramNBTBase) {
        String methodName = ServerUtil.isForgeSide() ? "func_74742_a" : "add";
        invoke(methodName, new Class[]{PacketUtil.NBT_BASE.getAutoClass()}, new Object[]{paramNBTBase});
    }

    /**
     * 设置指定索引的NBT标签
     *
     * @param index        索引
     * @param paramNBTBase NBT标签
     */
    public void set(int index, WNBTBase paramNBTBase) {
        // Servers where isIsHighVerison is false take the reflective path in innerSet, which
        // checks type and bounds itself. All others call the tag's own setter, named a outside
        // Forge.
        if (!ServerUtil.isIsHighVerison()) {
            innerSet(index, paramNBTBase);
        } else {
            String methodName = ServerUtil.isForgeSide() ? "func_150304_a" : "a";
            invoke(methodName, new Class[]{int.class, PacketUtil.NBT_BASE.getAutoClass()}, new Object[]{index, paramNBTBase});
        }

    }

    /**
     * 根据索引删除NBT标签,并返回删除的标签
     *
     * @param index 索引
     * @return 被删除的NBT标签
     */
    public WNBTBase remove(int index) {

        // On the low-version path the element is pulled straight out of the backing list.
        // Otherwise the tag's remove result is rewrapped by toWrapperNBT.
        if (!ServerUtil.isIsHighVerison()) {
            return innerRemove(index);
        }
        return work("func_74744_a", "remove", o -> toWrapperNBT(o), index);
    }

    /**
     * 判断标签是否为空
     *
     * @return boolean
     */
    public boolean isEmpty() {
        if (!ServerUtil.isIsHighVerison()) {
            return innerIsEmpty();
        }
        return work("func_82582_d", "isEmpty", o -> (boolean) o);
    }

    /**
     * No cast is supplied here, and the raw result is wrapped as a compound without any check of
     * its tag type.
     */
    public WNBTTagCompound getCompound(int index) {
        Object workObj = work("func_150305_b", "get", index);
        return new WNBTTagCompound(workObj);
    }


    /**
     * 获取指定索引的NBT整数
     *
     * @param index 索引
     * @return int
     */
    public int getInt(int index) {
        // The low-version path returns 0 instead of failing when the index is out of range or the
        // element is not an int tag.
        if (!ServerUtil.isIsHighVerison()) {
            return innerGetInt(index);
        }
        return work("func_186858_c", "c", o -> (int) o, index);
    }

    /**
     * 获取指定索引的NBT整数数组
     *
     * @param index 索引
     * @return int[]
     */
    public int[] getIntArray(int index) {
        // Between the two version branches the plain names shift by one letter: c to d here, d to
        // e for doubles, and e to f for floats.
        String method = !ServerUtil.isIsHighVerison() ? "c" : "d";
        return work("func_150306_c", method, o -> (int[]) o, index);
    }

    /**
     * 获取指定索引的NBT双浮点数
     *
     * @param index 索引
     * @return double
     */
    public double getDouble(int index) {
        String method = !ServerUtil.isIsHighVerison() ? "d" : "e";
        return work("func_150309_d", method, o -> (double) o, index);
    }

    /**
     * 获取指定索引的NBT浮点数
     *
     * @param index 索引
     * @return float
     */
    public float getFloat(int index) {
        String method = !ServerUtil.isIsHighVerison() ? "e" : "f";
        return work("func_150308_e", method, o -> (float) o, index);
    }

    /**
     * 获取指定索引的NBT字符串
     * @param index 索引
     * @return 指定索引的NBT字符串
     */
    public String getString(int index) {
        return work("func_150307_f", "getString", o -> (String) o, index);
    }

    /**
     * 获取指定索引的NBT标签
     * @param index 索引
     * @return WNBTBase
     */
    public WNBTBase get(int index) {
        if (!ServerUtil.isIsHighVerison())
            return innerGet(index);

        String method = "";
        // On high versions the getter is i when the simple version string equals 1.12 (case
        // ignored), and h for every other version.
        if (ServerUtil.getSimpleVer().equalsIgnoreCase("1.12"))
            method = "i";
        else method = "h";

        return work("func_179238_g",method,o-> toWrapperNBT(o),index);
    }

    /**
     * 获取列表大小
     * @return 列表大小
     */
    public int size() {
        return work("func_74745_c", "size", o -> (int) o);
    }

    /**
     * 获取NBT列表类型
     * @return NBT列表类型
     */
    public int getListType() {
        // This name switches on isHighThan19, not on isIsHighVerison like most other members.
        String method = ServerUtil.isHighThan19()?"g":"d";
        return work("func_150303_d", method, o -> (int) o);
    }

    @Override
    public WNBTBase clone() {
        // The copy is rewrapped by toWrapperNBT, so its wrapper class follows the copied tag's
        // type.
        String method =ServerUtil.isHighThan19()?"d":"clone";
        Object workObj = work("func_74737_b",method);
        return toWrapperNBT(workObj);
    }

    /**
     * Writes the element-type byte straight into the list's field. innerSet uses this to give an
     * untyped list the type of the tag being set. Reflection failures surface as RuntimeException.
     */
    private void setListType(byte type) {
        String fieldName = ServerUtil.isForgeSide() ? "field_74746_b" : "type";
        resetFieldValue(fieldName, f -> {
            try {
                f.setByte(getTagObj(), type);
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });
    }

    private boolean innerIsEmpty() {
        return size() == 0;
    }

    /**
     * An index outside 0..size-1 returns a newly built end tag instead of throwing. For example,
     * index 5 on a 3-element list gives a wrapped end tag. The AtomicReference carries the element
     * out of the lambda, because a lambda cannot assign a local variable.
     */
    private WNBTBase innerGet(int index) {
        String fieldName = ServerUtil.isForgeSide() ? "field_74747_a" : "list";
        AtomicReference ar = new AtomicReference();
        resetFieldInstance(fieldName, o -> {
            List list = (List) o;
            if (index >= 0 && index < list.size()) {
                ar.set(list.get(index));
            } else {
                ar.set(ReflectionUtils.newInstance(PacketUtil.NBT_TAG_END.getAutoClass()));
            }
        });
        return toWrapperNBT(ar.get());
    }

    /**
     * Only type id 3 is read as an int. For a list of two strings, getInt(0) returns the initial
     * 0.
     */
    private int innerGetInt(int index) {
        String fieldName = ServerUtil.isForgeSide() ? "field_74747_a" : "list";
        AtomicInteger in = new AtomicInteger(0);
        resetFieldInstance(fieldName, o -> {
            List list = (List) o;
            if (index >= 0 && index < list.size()) {
                Object tagObj = list.get(index);
                WNBTBase base = toWrapperNBT(tagObj);
                if (base.getTypeId() == 3) {
                    in.set(((WNBTNumber) base).asInt());
                }
            }
        });
        return in.get();
    }

    /**
     * The checks run in this order: an end tag (type id 0) is refused, the index must lie in
     * 0..size-1, and a list of type 0 takes the new tag's type while any other type must match.
     * Each IllegalArgumentException reaches the caller wrapped twice in RuntimeException, because
     * resetFieldInstance and resetFieldValue both rewrap what the consumer throws.
     */
    private void innerSet(int index, WNBTBase base) {
        String fieldName = ServerUtil.isForgeSide() ? "field_74747_a" : "list";
        resetFieldInstance(fieldName, o -> {
            List list = (List) o;
            int type = getListType();
            if (base.getTypeId() == 0) {
                throw new IllegalArgumentException("Invalid TagEnd added to ListTag");
            } else if (index >= 0 && index < list.size()) {
                if (type == 0) {
                    setListType(base.getTypeId());
                } else if (type != base.getTypeId()) {
                    throw new IllegalArgumentException("Adding mismatching tag types to tag list");
                }
                // The raw tag is stored, not the wrapper, so the list keeps holding server
                // objects.
                list.set(index, base.getTagObj());
            } else {
                throw new IllegalArgumentException("index out of bounds to set tag in tag list");
            }
        });
    }

    /**
     * There is no bounds check here. List.remove throws for a bad index, and that exception also
     * arrives wrapped in RuntimeException.
     */
    private WNBTBase innerRemove(int index) {
        String fieldName = ServerUtil.isForgeSide() ? "field_74747_a" : "list";
        AtomicReference originalAtomic = new AtomicReference();
        resetFieldInstance(fieldName, o -> {
            List list = (List) o;
            originalAtomic.set(list.remove(index));
        });

        Object tagObj = originalAtomic.get();
        // The wrapper class is found from the removed object through PacketUtil.findByOriginal and
        // built with that object as its constructor argument.
        return (WNBTBase) ReflectionUtils.newInstance(PacketUtil.findByOriginal(tagObj).getWrapperClass(), tagObj);
    }


    /**
     * getDeclaredField searches only the tag's own runtime class, not its superclasses, so the
     * field must be declared there. Any lookup or consumer failure is rethrown as
     * RuntimeException.
     */
    private void resetFieldValue(String fieldName, Consumer<Field> con) {
        try {
            Field field = getTagObj().getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            con.accept(field);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Reads the field's current value from the tag and hands it to the consumer with an unchecked
     * cast to T. The consumers here change the returned list in place, so their edits land in the
     * tag itself.
     */
    private <T> void resetFieldInstance(String fieldName, Consumer<T> con) {
        Object tag = getTagObj();
        resetFieldValue(fieldName, (field -> {
            try {
                T t = (T) field.get(tag);
                con.accept(t);
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }

        }));
    }
}
