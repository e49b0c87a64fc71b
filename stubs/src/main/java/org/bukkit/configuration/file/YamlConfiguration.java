// Stand-in for the Bukkit API, which no registry here serves: only what EasyHome calls.
// Paths split at the separator into nested sections; SnakeYAML reads and writes the file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
    private final YamlConfigurationOptions options = new YamlConfigurationOptions();
    private Map<String, Object> root = new LinkedHashMap<>();

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        // Malformed YAML, or a top level that is not a mapping, throws here; Bukkit logs the error
        // and returns an empty configuration.
        try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
            Map<String, Object> loaded = new Yaml().load(reader);
            if (loaded != null) {
                config.root = loaded;
            }
        } catch (IOException e) {
            // A missing file gives an empty configuration.
        }
        return config;
    }

    public YamlConfigurationOptions options() {
        return options;
    }

    private String[] keys(String path) {
        return path.split(Pattern.quote(String.valueOf(options.pathSeparator())));
    }

    private Object get(String path) {
        Object value = root;
        for (String key : keys(path)) {
            // Keys are matched as SnakeYAML loaded them, so a numeric key such as 1 is not found
            // under the path "1"; Bukkit turns every key into a string.
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        return get(path) instanceof Number ? ((Number) get(path)).intValue() : 0;
    }

    public double getDouble(String path) {
        return get(path) instanceof Number ? ((Number) get(path)).doubleValue() : 0;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List) {
            for (Object item : (List<?>) get(path)) {
                list.add(String.valueOf(item));
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = keys(path);
        Map<String, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++) {
            section = (Map<String, Object>) section.compute(keys[i], (key, old) -> old instanceof Map ? old : new LinkedHashMap<>());
        }
        if (value == null) {
            section.remove(keys[keys.length - 1]);
        } else {
            section.put(keys[keys.length - 1], value);
        }
    }

    public void save(File file) throws IOException {
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = new FileWriter(file, StandardCharsets.UTF_8)) {
            new Yaml(dumper).dump(root, writer);
        }
    }
}
