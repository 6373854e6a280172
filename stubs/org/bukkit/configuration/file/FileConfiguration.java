// Stand-in for Bukkit's YAML configuration over SnakeYAML: dotted paths are nested sections.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final Map<String, Object> root;
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final Options options = new Options();

	private FileConfiguration(Map<String, Object> root) {
		this.root = root;
	}

	/** A missing or empty file reads as an empty configuration. */
	public static FileConfiguration load(File file) {
		Map<String, Object> root = null;
		if(file.exists()) {
			try(Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
				root = new Yaml().load(reader);
			}catch(IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return new FileConfiguration(root == null ? new LinkedHashMap<>() : root);
	}

	/** The value set at the path in this configuration itself, or null. */
	private Object find(String path) {
		Object value = root;
		for(String key : path.split("\\.")) {
			if(!(value instanceof Map)) {
				return null;
			}
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	private Object get(String path) {
		Object value = find(path);
		return value != null ? value : defaults.get(path);
	}

	public boolean isSet(String path) {
		// Defaults never count here, whereas Bukkit's isSet counts them once copyDefaults is on.
		return find(path) != null;
	}

	public boolean getBoolean(String path) {
		return get(path) instanceof Boolean value && value;
	}

	public int getInt(String path) {
		return get(path) instanceof Number value ? value.intValue() : 0;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if(get(path) instanceof List<?> values) {
			// Every element becomes text, maps and null included, whereas Bukkit keeps only
			// strings and primitive wrappers.
			values.forEach(value -> list.add(String.valueOf(value)));
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> section = root;
		String[] keys = path.split("\\.");
		for(int i = 0; i < keys.length-1; i++) {
			if(!(section.get(keys[i]) instanceof Map)) {
				section.put(keys[i], new LinkedHashMap<String, Object>());
			}
			section = (Map<String, Object>) section.get(keys[i]);
		}
		// A null value is stored as null, whereas Bukkit removes the key.
		section.put(keys[keys.length-1], value);
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public Options options() {
		return options;
	}

	/** Writes block-style YAML. With copyDefaults, the defaults of unset paths are written too. */
	public void save(File file) {
		if(options.copyDefaults) {
			defaults.forEach((path, value) -> {
				if(!isSet(path)) {
					set(path, value);
				}
			});
		}
		DumperOptions dumperOptions = new DumperOptions();
		dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try(Writer writer = new FileWriter(file, StandardCharsets.UTF_8)) {
			new Yaml(dumperOptions).dump(root, writer);
		}catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public class Options {

		private boolean copyDefaults = false;

		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}

	}

}
