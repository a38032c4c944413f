/*
 * Wraps a server string NBT tag and hands toString, hashCode, equality and the string value to the
 * tag object by reflection. getData picks the getter name from the server kind and version, and
 * both clone and isEmpty build on it.
 */
package git.heyox.core.nms.nbt;

import git.heyox.core.nms.PacketUtil;
import git.heyox.core.util.ReflectionUtils;
import git.heyox.core.util.ServerUtil;

public class WNBTTagString extends WNBTBase  {
    private static final String GET_TYPE_ID = "getTypeId";

    public WNBTTagString(Object obj) {
        super(obj);
    }

    /**
     * 源自string
     * @param data string
     */
    public WNBTTagString(String data)
    {
        this(ReflectionUtils.newInstance(PacketUtil.NBT_TAG_STRING.getAutoClass(),data));
    }


    @Override
    public String toString() {
        return invoke(String.class,"toString");
    }



    /**
     * Copies by value: a new tag is constructed from getData, so the clone shares no tag object
     * with this one.
     */
    @Override
    public WNBTTagString clone() {
        return new WNBTTagString(getData());
    }

    public boolean isEmpty()
    {
        return getData() ==null||getData().isEmpty();
    }

    @Override
    public boolean equals(Object paramObject)
    {
        // Accepts either a raw string tag or a wrapper. A wrapper is first unwrapped to its tag
        // object, so the underlying equals compares two tags. Anything else, null included, is
        // unequal.
        if ((paramObject != null) &&(PacketUtil.NBT_TAG_STRING.getAutoClass().isAssignableFrom(paramObject.getClass()) || paramObject instanceof WNBTTagString))
        {
            if (paramObject instanceof WNBTTagString)
                paramObject =((WNBTTagString) paramObject).getWorkObj();
            return invoke(boolean.class,"equals",new Class[]{Object.class},paramObject);
        }
        return false;
    }

    @Override
    public int hashCode() {
       return invoke(int.class,"hashCode");
    }

    public String getData()
    {
        String methodName = "UNKNOW";
       if (ServerUtil.isForgeSide())
        {
            // On Forge every listed case falls through to default, so all versions use the same
            // func_ name.
            switch (ServerUtil.getSimpleVer()){
                case "1.7":
                case "1.8":
                case "1.9":
                case "1.10":
                case "1.11":
                case "1.12":
                default:
                    methodName = "func_150285_a_";
            }
        }else
        {
            // Outside Forge, 1.10 through 1.12 use c_, while 1.7 to 1.9 and any unlisted version
            // use a_.
            switch (ServerUtil.getSimpleVer())
            {
                case "1.7":
                case "1.8":
                case "1.9":
                    methodName = "a_";
                    break;
                case "1.10":
                case "1.11":
                case "1.12":
                    methodName = "c_";
                    break;
                default:
                    methodName = "a_";
            }
        }
        return invoke(String.class,methodName);
    }

    @Override
    public byte getTypeId() {
        return work("func_74732_a","getTypeId",o-> (byte)o);
    }

}
