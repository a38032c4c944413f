/*
 * Copies values from a Bukkit configuration into the annotated fields of an object by reflection.
 * injection reads the section named by the class's ConfigHead and handles fields marked
 * ConfigItem. quickyInjection reads fields marked QConfigItem straight from the file's root. Both
 * hand each field's type, path, default and color flag to getValue and set the field only when a
 * value comes back, so fields of unsupported types keep their current value.
 */
package git.heyox.core.config;

import com.google.common.base.Preconditions;

import git.heyox.core.util.VarUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.lang.StringUtils;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

public class ConfigManager {

  /**
   * Only fields declared on the object's own class are visited. The file itself serves as the
   * section, so each position is a full path from the root.
   */
  public static <T> void quickyInjection(T t, FileConfiguration config){
    Preconditions.checkNotNull(t);
    Preconditions.checkNotNull(config);
    Arrays.stream(t.getClass().getDeclaredFields()).forEach(f -> {
      f.setAccessible(true);
      if (f.isAnnotationPresent(QConfigItem.class)) {
        QConfigItem configItem = f.getAnnotation(QConfigItem.class);
        //进行注射
        Object value = getValue(f, configItem.position(),
                configItem.defaultValue(), configItem.changeColor(), config);
        if (value != null) {
          f.setAccessible(true);
          try {
            f.set(t, value);
          } catch (Exception ex) {
            ex.printStackTrace();
          }

        }
      }
    });
  }

  /**
   * 注入
   * @param t 指定对象
   * @param config 注入配置
   * @param <T> t，指定对象
   */
  public static <T> void injection(T t, FileConfiguration config) {
    Preconditions.checkNotNull(t);
    Preconditions.checkNotNull(config);
    Class<?> clazz = t.getClass();
    // A class without ConfigHead fails here with IllegalArgumentException, before any field is
    // touched.
    Preconditions.checkArgument(clazz.isAnnotationPresent(ConfigHead.class));
    //获取配置头
    String sectionName = clazz.getAnnotation(ConfigHead.class).configurationSection();
    // When the named section is absent or is not a section, the method returns without changing
    // any field.
    if (config.isConfigurationSection(sectionName)) {
      ConfigurationSection section = config.getConfigurationSection(sectionName);
      Field[] fields = clazz.getDeclaredFields();
      Arrays.stream(fields).forEach(f -> {
        if (f.isAnnotationPresent(ConfigItem.class)) {
          ConfigItem configItem = f.getAnnotation(ConfigItem.class);
          // Key order is position, then alias, then the field name; e.g. a field maxLevel with
          // alias "max" and no position reads "max" within the section.
          String position = null;
          if(StringUtils.isNotEmpty(configItem.position())){
            position = configItem.position();
          }else if(StringUtils.isNotEmpty(configItem.alias())){
            position = configItem.alias();
          }else{
            position = f.getName();
          }
          //进行注射
          Object value = getValue(f, position,
              configItem.defaultValue(), configItem.changeColor(), section);
          if (value != null) {
            f.setAccessible(true);
            // A failed set leaves that field unchanged, and its stack trace is printed.
            try {
              f.set(t, value);
            } catch (Exception e) {
              e.printStackTrace();
            }

          }
        }
      });
    }
  }

  /**
   * Picks the getter by the field's exact declared type. A null or empty default becomes "0",
   * which gives 0 for numbers, false for booleans (parseBoolean of "0") and the text "0" for
   * strings. A default that doesn't parse as a number throws NumberFormatException for numeric
   * fields, outside the callers' try blocks.
   */
  private static Object getValue(Field field, String position,
      String defaultValue, boolean color, ConfigurationSection section) {
    Class<?> clazz = field.getType();
    Object result = null;
    if (defaultValue == null) {
      defaultValue = "0";
    }else if(defaultValue.isEmpty()){
      defaultValue = "0";
    }
    if (equalsClass(clazz, int.class, Integer.class, byte.class, Byte.class, short.class,
        Short.class)) {
      int value = section.getInt(position, Integer.parseInt(defaultValue));
      // Byte, short and float fields get a value of their own type, which Field.set can put in.
      result = equalsClass(clazz, byte.class, Byte.class) ? (Object) (byte) value
          : equalsClass(clazz, short.class, Short.class) ? (Object) (short) value : value;
    } else if (equalsClass(clazz, double.class, float.class, Double.class, Float.class)) {
      double value = section.getDouble(position, Double.parseDouble(defaultValue));
      result = equalsClass(clazz, float.class, Float.class) ? (Object) (float) value : value;
    } else if (equalsClass(clazz, boolean.class, Boolean.class)) {
      result = section.getBoolean(position, Boolean.parseBoolean(defaultValue));
    } else if (equalsClass(clazz, String.class)) {
      result = color ? VarUtil.convertColor(section.getString(position, defaultValue))
          : section.getString(position, defaultValue);
    } else if (equalsClass(clazz, ArrayList.class)) {
      // Only fields declared exactly as ArrayList match, not List. The list is read with the
      // one-argument getStringList, so defaultValue plays no part here.
      result = color ? VarUtil.convertColor(section.getStringList(position))
          : section.getStringList(position);
    }
    // Null for long, char and any other unlisted type, which both callers treat as leaving the
    // field alone.
    return result;
  }

  /**
   * 是否是指定的类
   *
   * @param judgeClazz 判断类
   * @param classes    指定类
   * @return boolean
   */
  private static boolean equalsClass(Class judgeClazz, Class... classes) {
    // Compares with equals, so primitive and wrapper classes must each be listed, and subclasses
    // never match.
    return Arrays.stream(classes).anyMatch(c -> c.equals(judgeClazz));
  }
}
