// Stand-in for Bukkit's CommandSender: its permissions are its op status; it records and prints what it is sent.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

public class CommandSender {

	private final String name;
	private final boolean op;
	public final List<String> messages = new ArrayList<>();

	public CommandSender(String name, boolean op) {
		this.name = name;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	/**
	 * The permission argument is ignored; Bukkit resolves each node on its own.
	 */
	public boolean hasPermission(String permission) {
		return op;
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[to " + name + "] " + ChatColor.stripColor(message));
	}

}
