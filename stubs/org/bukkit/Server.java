// Stand-in for the Minecraft server's state as Bukkit shows it (see README.md).
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Server {

	private final PluginManager pluginManager;
	private final List<Player> onlinePlayers = new ArrayList<>();
	private final ConsoleCommandSender console = new ConsoleCommandSender();

	public Server(File pluginsFolder) {
		pluginManager = new PluginManager(pluginsFolder);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Mutable, unlike Bukkit's read-only view.
	 */
	public List<Player> getOnlinePlayers() {
		return onlinePlayers;
	}

	/**
	 * Fixed here, whereas Bukkit gives the configured maximum.
	 */
	public int getMaxPlayers() {
		return 20;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

}
