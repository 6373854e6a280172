// Stand-in for Bukkit's ConsoleCommandSender: the server console, which holds every permission.
package org.bukkit.command;

public class ConsoleCommandSender extends CommandSender {

	public ConsoleCommandSender() {
		super("CONSOLE", true);
	}

}
