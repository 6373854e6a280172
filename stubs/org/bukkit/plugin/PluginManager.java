// Stand-in for Bukkit's PluginManager: loads plug-ins from their plugin.yml, enables and disables them.
package org.bukkit.plugin;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final File pluginsFolder;
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();

	public PluginManager(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
	}

	/** Creates the main class that the description (plugin.yml's keys) names; its data folder is plugins/name. */
	public JavaPlugin loadPlugin(Map<String, Object> description) throws ReflectiveOperationException {
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		Map<?, ?> commands = (Map<?, ?>) description.getOrDefault("commands", Map.of());
		plugin.init(name, new File(pluginsFolder, name), commands.keySet());
		plugins.put(name, plugin);
		return plugin;
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public List<JavaPlugin> getPlugins() {
		return new ArrayList<>(plugins.values());
	}

	public boolean isPluginEnabled(String name) {
		Plugin plugin = plugins.get(name);
		return plugin != null && plugin.isEnabled();
	}

	public void enablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(true);
	}

	public void disablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(false);
	}

	/** Disables every plug-in, the last enabled first. */
	public void disablePlugins() {
		List<JavaPlugin> all = getPlugins();
		Collections.reverse(all);
		all.forEach(this::disablePlugin);
	}

}
