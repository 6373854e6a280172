// Stand-in for Bukkit's JavaPlugin: name, enabled flag, data folder, plugin.yml's commands and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

	private String name;
	private File dataFolder;
	private boolean enabled = false;
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private FileConfiguration config = null;

	public void init(String name, File dataFolder, Collection<?> commandNames) {
		this.name = name;
		this.dataFolder = dataFolder;
		for(Object command : commandNames) {
			commands.put(command.toString(), new PluginCommand(command.toString()));
		}
	}

	public String getName() {
		return name;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/** As in Bukkit, the flag changes before onEnable or onDisable runs, and only when it changes. */
	public void setEnabled(boolean enabled) {
		if(this.enabled != enabled) {
			this.enabled = enabled;
			if(enabled) {
				onEnable();
			}else {
				onDisable();
			}
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public FileConfiguration getConfig() {
		if(config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		// Only the data folder's file is read, whereas Bukkit also takes defaults from a
		// config.yml bundled with the plug-in.
		config = FileConfiguration.load(new File(dataFolder, "config.yml"));
	}

	public void saveConfig() {
		// A write failure propagates, whereas Bukkit logs it and carries on.
		getConfig().save(new File(dataFolder, "config.yml"));
	}

}
