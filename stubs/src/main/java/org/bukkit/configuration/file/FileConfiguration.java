// Stand-in of the server API (stubs/, see README): only what the plug-in calls.
package org.bukkit.configuration.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A plug-in's config.yml: its values over the defaults of the config.yml bundled in the plug-in. */
public class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private final FileConfigurationOptions options = new FileConfigurationOptions();
	private final String defaultsHeader;

	public FileConfiguration(File file, InputStream bundled) throws IOException {
		defaultsHeader = read(bundled, defaults);
		if(file.exists()) options.header = read(new FileInputStream(file), values);
	}

	/** Reads YAML into the map and returns its leading comment lines, or null where there are none. */
	private static String read(InputStream in, Map<String, Object> into) throws IOException {
		String text;
		try(BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			text = reader.lines().collect(Collectors.joining("\n"));
		}
		Map<String, Object> map = new Yaml().load(text);
		if(map != null) into.putAll(map);
		String header = null;
		for(String line : text.split("\n")) {
			if(!line.startsWith("#")) break;
			String comment = line.replaceFirst("^# ?", "");
			header = header == null ? comment : header + "\n" + comment;
		}
		return header;
	}

	public FileConfigurationOptions options() {
		return options;
	}

	/** True only for a value that is set here, not for a default. */
	public boolean isSet(String path) {
		return values.containsKey(path);
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}

	private Object get(String path) {
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public void save(File file) throws IOException {
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		if(options.copyDefaults) out.putAll(defaults);
		out.putAll(values);
		String header = options.copyHeader && defaultsHeader != null ? defaultsHeader : options.header;
		StringBuilder text = new StringBuilder();
		if(header != null) {
			for(String line : header.split("\n")) text.append("# ").append(line).append("\n");
		}
		DumperOptions style = new DumperOptions();
		style.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		style.setSplitLines(false);
		text.append(new Yaml(style).dump(out));
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
	}
}
