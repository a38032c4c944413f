package git.heyox.core.util;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.entity.Player;

/**
 * 魔法值工具
 */
public class VarUtil {

    /**
     * 随机颜色
     *
     * @return 随机颜色
     */
    public static String randomColor() {
        String[] color = new String[]{"4", "c", "6", "e", "2", "a", "b", "3", "1", "9", "d"};
        // color.length is not a valid index, so this relies on NumUtil.random staying below its
        // upper bound.
        return "§" + color[NumUtil.random(0, color.length)];
    }

    /**
     * 随机颜色贴字符串
     * @param str 字符串
     * @return 颜色贴
     */
    public static String randomColor(String str) {
        return randomColor(str, false);
    }


    /**
     * 随机颜色贴字符串
     * @param str 字符串
     * @param only 是否统一随机颜色
     * @return 颜色贴
     */
    public static String randomColor(String str, boolean only) {
        StringBuilder sb = new StringBuilder();
        String color = only ? randomColor() : "";
        // Each UTF-16 char gets its own code unless only is set. Example: "ab" gives something
        // like "§ca§eb".
        str.chars().forEach(sc -> sb.append((only ? color : randomColor()) + (char) sc));
        return sb.toString();
    }

    /**
     * 转换预设变量名，改为玩家名
     * @param str 消息字符串
     * @param regex 前置特征字符串
     * @param p      玩家
     * @return 转换后的字符串
     */
    public static String convertName(String str, String regex, Player p) {
        // regex is a regular expression, not plain text.
        return str.replaceAll(regex, p.getName());
    }


    /**
     * 将&转换成 § 的特殊染色字符
     * @param str 字符串
     * @return 文本
     */
    public static String convertColor(String str) {
        if (str != null)
            return str.replaceAll("&", "§");
        return str;
    }

    /**
     * 移除颜色
     * @param str 字符串
     * @return 字符串
     */
    public static String rmColor(String str){
        if (str == null)
            return null;
        // Drops each "&" or "§" marker together with the character after it, e.g. "§cHi" gives
        // "Hi".
        return str.replaceAll("[&§].","");
    }

    /**
     * 将&转换成 § 的特殊染色字符
     *
     * @param strs 文本集
     * @return 加了特殊字符的结果
     */
    public static List<String> convertColor(List<String> strs) {
        if (strs != null && strs.size() > 0) {
            // Entries are replaced in the caller's list, so it must support set. Null entries are
            // kept.
            for (int i = 0; i < strs.size(); i++) {
                String str = strs.get(i);
                String strTmp = convertColor(str);
                if (strTmp != null)
                    strs.set(i, strTmp);
            }
        }
        return strs;
    }

    public static String convertRandom(String str) {
        // The closing "%" is optional, so "%random(1,5)%" and "%random(1,5)" both match.
        Pattern p = Pattern.compile("%random\\((\\d+),(\\d+)\\)%?");
        while (true) {
            Matcher match = p.matcher(str);
            if (!match.find()) break;
            // Digits too large for an int throw NumberFormatException.
            int min = Integer.parseInt(match.group(1));
            int max = Integer.parseInt(match.group(2));
            int random_num = NumUtil.random(min, max);
            // Only the first match is replaced on each pass, so every placeholder gets its own
            // random number.
            str = str.replaceFirst("%random\\((\\d+),(\\d+)\\)%?", random_num + "");
        }
        return str;
    }
}
