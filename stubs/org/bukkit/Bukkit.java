// Stand-in for Bukkit's static access to the running server (see README.md).
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Bukkit {

	private static Server server;

	public static void setServer(Server newServer) {
		server = newServer;
	}

	public static Server getServer() {
		return server;
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

}
