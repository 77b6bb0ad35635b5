// Stand-in for the server API's YAML files: dotted paths are nested sections, read and written by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
  private Map<String, Object> root = new LinkedHashMap<>();

  public static YamlConfiguration loadConfiguration(File file) {
    YamlConfiguration config = new YamlConfiguration();
    try (Reader in = new FileReader(file)) {
      config.root = Objects.requireNonNullElse(new Yaml().load(in), config.root);
    } catch (IOException e) {
      // a missing file is empty
    }
    return config;
  }

  private Object get(String path) {
    Object value = root;
    for (String key : path.split("\\.")) value = value instanceof Map<?, ?> section ? section.get(key) : null;
    return value;
  }

  public int getInt(String path) { return get(path) instanceof Number n ? n.intValue() : 0; }

  public String getString(String path) { return Objects.toString(get(path), null); }

  public List<String> getStringList(String path) {
    return get(path) instanceof List<?> list ? list.stream().map(String::valueOf).toList() : List.of();
  }

  @SuppressWarnings("unchecked")
  public void set(String path, Object value) {
    Map<String, Object> section = root;
    String[] keys = path.split("\\.");
    for (int i = 0; i < keys.length - 1; i++) section = (Map<String, Object>) section.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());
    section.put(keys[keys.length - 1], value);
  }

  /**
   * Parent folders are not created here, so a missing data folder makes this throw, unlike Bukkit,
   * whose save creates them first.
   */
  public void save(File file) throws IOException { Files.writeString(file.toPath(), new Yaml().dump(root)); }
}
