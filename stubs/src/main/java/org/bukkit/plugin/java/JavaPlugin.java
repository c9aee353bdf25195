// Stand-in of the server API (stubs/, see README): only what the plug-in calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

/** A plug-in's main class; its folder is plugins/NAME/, and config.yml bundled in its jar holds the defaults. */
public abstract class JavaPlugin implements Plugin {
	private File configFile;
	private Map<String, PluginCommand> commands;
	private FileConfiguration config;

	/** Called by the server before onEnable, with the plug-in's folder and the commands of its plugin.yml. */
	public final void init(File dataFolder, Map<String, PluginCommand> commands) throws IOException {
		this.configFile = new File(dataFolder, "config.yml");
		this.commands = commands;
		this.config = new FileConfiguration(configFile, getClass().getResourceAsStream("/config.yml"));
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public FileConfiguration getConfig() {
		return config;
	}

	/** Writes the config as it stands in memory. */
	public void saveConfig() {
		try {
			config.save(configFile);
		} catch(IOException e) {
			System.out.println("Could not save " + configFile + ": " + e);
		}
	}

	/** Writes the bundled config.yml, only where there is no config file yet. */
	public void saveDefaultConfig() {
		if(configFile.exists()) return;
		try {
			configFile.getParentFile().mkdirs();
			Files.copy(getClass().getResourceAsStream("/config.yml"), configFile.toPath());
		} catch(IOException e) {
			System.out.println("Could not save " + configFile + ": " + e);
		}
	}

	/** The command that plugin.yml declares under this name, or null. */
	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}
}
