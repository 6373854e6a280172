// Stand-in for Bukkit's PluginCommand: a command from plugin.yml with the executor and tab completer set on it.
package org.bukkit.command;

public class PluginCommand extends Command {

	/**
	 * Null until set; Bukkit defaults to the owning plug-in.
	 */
	private CommandExecutor executor = null;
	private TabCompleter tabCompleter = null;

	public PluginCommand(String name) {
		super(name);
	}

	public CommandExecutor getExecutor() {
		return executor;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public TabCompleter getTabCompleter() {
		return tabCompleter;
	}

	public void setTabCompleter(TabCompleter tabCompleter) {
		this.tabCompleter = tabCompleter;
	}

}
