// Stand-in for a Bukkit server: config.yml in the data folder, over the bundled one.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final Path file = Bukkit.dataFolder.resolve("config.yml");
	private final Map<String, Object> defaults = new Yaml().load(getClass().getResourceAsStream("/config.yml"));
	private Map<String, Object> values = new LinkedHashMap<>();

	public FileConfiguration() {
		try {
			if(Files.exists(file)) {
				values = new Yaml().load(Files.readString(file));
			}
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public FileConfiguration options() {
		return this;
	}

	public void copyDefaults(boolean copy) {
		if(copy) {
			defaults.forEach(values::putIfAbsent);
		}
	}

	/**
	 * Casts, so a value that is not text throws here, unlike Bukkit, which returns its string
	 * form.
	 */
	public String getString(String path) {
		return (String) get(path);
	}

	public int getInt(String path) {
		// Only an Integer counts here, while Bukkit also converts other numbers.
		return get(path) instanceof Integer count ? count : 0;
	}

	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = values;
		for(int i = 0; i < keys.length - 1; i++) {
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
		}
		section.put(keys[keys.length - 1], value);
	}

	public void save() {
		try {
			Files.createDirectories(file.getParent());
			Files.writeString(file, new Yaml().dumpAsMap(values));
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private Object get(String path) {
		Object value = values;
		for(String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value != null ? value : defaults.get(path);
	}
}
