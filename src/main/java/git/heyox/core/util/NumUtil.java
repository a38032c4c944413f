/*
 * Number helpers: max and min fold a varargs array through work with a replace-if predicate; parse
 * methods turn text into numbers and fall back to a default on any failure; randomKeyByInt picks a
 * map key by comparing a random draw with each value and then choosing evenly among the keys that
 * pass; random returns an int in a half-open range.
 */
package git.heyox.core.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BiPredicate;

/**
 * 数字用 Util
 */
public class NumUtil {

    /**
     * Default upper bound, exclusive, for the draw in randomKeyByInt.
     */
    private static final int DEFAULT_RANDOM_MAX_NUMBER = 100;

    /**
     * 取出最大值
     */
    public static Number max(Number... nums) {
        // The predicate returns true when the current best should be replaced. For max, that is
        // when it is smaller, so ties keep the earlier element.
        return work(Number.class, (i1, i2) -> {

            return i1.doubleValue() < i2.doubleValue();

        }, nums);
    }

    /**
     * 取出最小值
     */
    public static Number min(Number... nums) {
        return work(Number.class, (i1, i2) -> {
            return i1.doubleValue() > i2.doubleValue();

        }, nums);
    }

    public static Long max(Long... nums) {
        return work(Long.class, (i1, i2) -> {
            return i1.doubleValue() < i2.doubleValue();

        }, nums);
    }

    /**
     * 取出最小值
     */
    public static Long min(Long... nums) {
        return work(Long.class, (i1, i2) -> {
            return i1.doubleValue() > i2.doubleValue();

        }, nums);
    }

    /**
     * Folds left. A null or empty array gives null, and one element is returned as it is. Example,
     * max(3, 7, 5): t = 3, then 3 < 7 gives 7, then 7 < 5 is false, so the result is 7.
     */
    public static <T> T work(Class<T> clazz, BiPredicate<T, T> pre, T... ts) {
        if (ts == null || ts.length == 0) {
            return null;
        } else if (ts != null && ts.length == 1) {
            return ts[0];
        } else {
            T t = ts[0];
            for (int i = 1; i < ts.length; i++) {
                T it = ts[i];
                if (pre.test(t, it)) {
                    t = it;
                }
            }
            return t;
        }
    }

    /**
     * Any exception, including one from null input, gives the default. For example, "12a" returns
     * defaultValue.
     */
    public static int parse(String num, int defaultValue) {
        try {
            return Integer.parseInt(num);
        } catch (Exception ex) {
        }
        return defaultValue;
    }

    public static double parse(String num, double defaultValue) {
        try {
            return Double.parseDouble(num);
        } catch (Exception ex) {
        }
        return defaultValue;
    }

    public static float parse(String num, float defaultValue) {
        try {
            return Float.parseFloat(num);
        } catch (Exception ex) {
        }
        return defaultValue;
    }

    public static short parse(String num, short defaultValue) {
        try {
            return Short.parseShort(num);
        } catch (Exception ex) {
        }
        return defaultValue;
    }

    public static byte parse(String num, byte defaultValue) {
        try {
            return Byte.parseByte(num);
        } catch (Exception ex) {
        }
        return defaultValue;
    }

    /**
     * The default is 0, so unparseable text cannot be told apart from "0".
     */
    public static int parseInt(String num) {
        return parse(num, 0);
    }

    public static double parseDouble(String num) {
        return parse(num, 0.0d);
    }

    public static float parseFloat(String num) {
        return parse(num, 0.0f);
    }

    public static short parseShort(String num) {
        return parse(num, (short) 0);
    }

    public static byte parseByte(String num) {
        return parse(num, (byte) 0);
    }

    public static String randomKeyByDouble(Map<String, Double> random_map) {
        return randomKeyByDouble(random_map, DEFAULT_RANDOM_MAX_NUMBER);
    }

    /**
     * Values are scaled by 100 and truncated. For example, 0.355 becomes 35 and 1.0 becomes 100,
     * so weights are read as fractions of the default bound of 100.
     */
    public static String randomKeyByDouble(Map<String, Double> random_map, int random_max_number) {
        Map<String, Integer> new_random_map = new HashMap<>();
        for (Map.Entry<String, Double> entry : random_map.entrySet()) {
            new_random_map.put(entry.getKey(), (int) (entry.getValue() * 100));
        }
        return randomKeyByInt(new_random_map, random_max_number);
    }

    /**
     * 根据value为int的随机器，随机取key值
     * 0~random_max_number 随机一个数字 value 不小于该数字的 key 都会入选
     * 设传入的map = {1:101,2:70,3:40,4:1}
     * 随机出数字为 50 取key为 1,2
     * 入选的 Key 中 再次随机一个 作为结果
     * 没有入选的 key 时重新随机
     *
     * @param random_map 随机器Map
     */
    public static String randomKeyByInt(Map<String, Integer> random_map) {
        return randomKeyByInt(random_map, DEFAULT_RANDOM_MAX_NUMBER);
    }

    /**
     * random_max_number must be positive for nextInt. A key is eligible when its value is at least
     * the draw; with max 100, a value of 99 or more is always eligible. The draw stops at the
     * highest value, as drawing again until a key is eligible would; with no value of 0 or more
     * no key can be, and the result is null.
     */
    public static String randomKeyByInt(Map<String, Integer> random_map, int random_max_number) {
        List<String> result_level = new ArrayList<>();
        Random random = new Random();
        int highest = random_map.values().stream().mapToInt(Integer::intValue).max().orElse(-1);
        if (highest < 0) {
            return null;
        }
        // Example: with {a:30, b:10} and max 100, highest is 30 and the bound is min(100, 31) =
        // 31, so the draw is 0 to 30. A draw of 20 picks only a; a draw of 5 picks both.
        int random_num = random.nextInt(Math.min(random_max_number, highest + 1));
        for (Map.Entry<String, Integer> entry : random_map.entrySet()) {
            if (random_num <= entry.getValue()) {
                result_level.add(entry.getKey());
            }
        }
        if (result_level.size() == 0) {
            return randomKeyByInt(random_map, random_max_number);
        }
        // A second, uniform draw picks among the keys that qualified, so keys with larger values
        // qualify more often and win more often.
        return result_level.get(random.nextInt(result_level.size()));
    }

    /**
     * 随机区间 [min, max)
     */
    public static int random(int min,int max){
        // max - min must be positive, or nextInt throws IllegalArgumentException. Example:
        // random(5, 8) returns 5, 6 or 7.
        Random r = new Random();
        int random_num = r.nextInt(max-min);
        return random_num+min;
    }


}
