/*
 * Copies bundled plugin resources into a subfolder of the plugin's data folder and reads YAML
 * files back from such a folder. Copying streams each resource named folderName/fileName from the
 * plugin jar in 1024-byte chunks and ignores every I/O error. Reading loads each direct child of
 * the folder as a YamlConfiguration and passes it, or each of its top-level keys, to a callback.
 */
package git.heyox.core.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class SourceUtils {

    /**
     * 保存到插件数据目录中
     *
     * @param p           插件
     * @param folderName  保存目录名
     * @param files       文件源
     */
    public static void saveSourceToDataFolder(Plugin p, String folderName, String[] files) {
        // Without replace, files are copied only when the folder does not exist yet.
        saveSourceToDataFolder(p,folderName,files,false);
    }


    /**
     * 保存到插件数据目录中
     *
     * @param p           插件
     * @param folderName  保存目录名
     * @param files       文件源
     * @param replace 是否覆盖目录。
     */
    public static void saveSourceToDataFolder(Plugin p, String folderName, String[] files, boolean replace) {
        // Null arguments or an empty file list do nothing.
        if (p == null || folderName == null || files == null || files.length == 0)
            return;
        File folder = new File(p.getDataFolder(), folderName);
        // Copying happens when the folder is created here, or with replace. Otherwise an existing
        // folder is left as it is, even if it is partly filled.
        if (!folder.exists() || replace) {
            folder.mkdirs();
            for (String fileName : files) {
                // Resource paths join folder and file name with "/".
                String path = folderName + "/" + fileName;
                File saveFile = new File(folder, fileName);
                // Creates the target if absent. FileOutputStream below truncates an existing file
                // anyway, so a replaced file is rewritten in full.
                if (!saveFile.exists()) {
                    try {
                        saveFile.createNewFile();
                    } catch (Exception ignored) {
                    }
                } else if (replace) {
                    try {
                        saveFile.createNewFile();
                    } catch (Exception ignored) {
                    }
                }

                //写入文件
                InputStream in = p.getResource(path);
                OutputStream out = null;
                // When the plugin has no such resource nothing is written, leaving an empty file
                // or the old one.
                if (in != null) {
                    try {
                        out = new FileOutputStream(saveFile);
                        byte[] data = new byte[1024];
                        int len = -1;
                        // read returns -1 at end of stream, which ends the loop, and each write
                        // copies only the len bytes just read.
                        while ((len = in.read(data)) > 0) {
                            out.write(data, 0, len);
                        }
                    } catch (Exception ignored) {
                    } finally {
                        // Both streams are closed whatever happened, and close errors are ignored.
                        try {
                            in.close();
                        } catch (Exception ignored) {
                        }
                        if (out != null) {
                            try {
                                out.close();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     *
     * 读取文件夹以及子文件
     *
     * @param p                    插件
     * @param folderName           文件路径名
     * @param operator 操作函数
     */
    public static void readFile(Plugin p, String folderName, Consumer<YamlConfiguration> operator) {
        // A missing path or a plain file makes this do nothing.
        File file = new File(p.getDataFolder(), folderName);
        if (file.isDirectory()) {
            File[] childrenFile = file.listFiles();
            if (childrenFile != null && childrenFile.length > 0) {
                // Children come in listFiles order, which is unsorted, and each is loaded as YAML.
                Arrays.stream(childrenFile).forEach(child -> {
                    YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(child);
                    operator.accept(yamlConfiguration);
                });
            }
        }
    }

    /**
     * @param p             插件
     * @param folderName    文件路径
     * @param bioperator    内部操作函数
     */
    public static void readFile(Plugin p, String folderName, BiConsumer<YamlConfiguration,String> bioperator) {
        // Delegates to the Consumer overload and calls bioperator once per top-level key. A file
        // with keys a and b gives two calls, one with "a" and one with "b".
        readFile(p,folderName,(config)-> {
            config.getKeys(false).forEach(id -> {
                bioperator.accept(config,id);
            });
        });
    }
}
