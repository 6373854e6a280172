/*
 * Handles the /csp command: after a permission check it routes a subcommand either to CSPMain's
 * listener control (load, unload, check) or to the shared CSPConfigParser (reload, mode), and
 * answers through CSPUtils. Reload swaps in a fresh parser on the plugin, and the packet listeners
 * pick it up because they read plugin.configParser on every ping. Anything unmatched, including no
 * arguments at all, falls through to the help text.
 */
package us.jalnerio.countspoofplus;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;

public class CSPCommandAdapter implements CommandExecutor {
	
	/**
	 * Owning plugin; its configParser field is read here and replaced on reload.
	 */
	CSPMain plugin;
	CSPUtils util = new CSPUtils();
	
	public CSPCommandAdapter(CSPMain instance) {
		plugin = instance;
	}

	/**
	 * Always returns true, so Bukkit never prints the command's usage line; senders without the
	 * permission, op or console status get no reply at all.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command command, String alias, String[] args) {
		if(sender.hasPermission("countspoof.execute") || sender.isOp() || sender instanceof ConsoleCommandSender) {
			// unload / load / reload / check
			if(args != null) {
				if(args.length == 1) {
					if(args[0].equalsIgnoreCase("unload")) {
						// load and unload test the running flag first, so a second load does not
						// register another packet listener.
						if(plugin.checkCSP()) {
							plugin.unloadCSP();
							String message = ChatColor.GREEN + "Unloaded";
							util.sendMessage(sender, message);
							return true;
						}else {
							String message = ChatColor.RED + "Not Running";
							util.sendMessage(sender, message);
							return true;
						}
					}else if(args[0].equalsIgnoreCase("load")) {
						if(!plugin.checkCSP()) {
							plugin.loadCSP();
							String message = ChatColor.GREEN + "Loaded and Running";
							util.sendMessage(sender, message);
							return true;
						}else {
							String message = ChatColor.RED + "Already Running";
							util.sendMessage(sender, message);
							return true;
						}
					}else if(args[0].equalsIgnoreCase("check")) {
						if(plugin.checkCSP()) {
							String message = ChatColor.GREEN + "Running";
							util.sendMessage(sender, message);
							return true;
						}else {
							String message = ChatColor.RED + "Not Running";
							util.sendMessage(sender, message);
							return true;
						}
					}else if(args[0].equalsIgnoreCase("reload")) {
						// init() rereads the file itself; the new parser starts with hiddenMode
						// false, so a reload leaves hidden mode even if it was set.
						plugin.reloadConfig();
						plugin.configParser = new CSPConfigParser(plugin);
						plugin.configParser.init();
						String message = ChatColor.GREEN + "Reloaded";
						util.sendMessage(sender, message);
						return true;
					}
				}
				// Reached for any argument count, since the one-word branches above only return
				// when they match.
				if(args.length > 0 && args[0].equalsIgnoreCase("mode")) {
					System.out.println(args[0]);
					if(args.length == 1) {
						String message = ChatColor.GREEN + "Running in " + plugin.getCurrentMode() + " mode";
						util.sendMessage(sender, message);
						return true;
					}else if(args.length > 1) {
						if(args[1].equalsIgnoreCase("random")) {
							plugin.configParser.changeMode("random");
							String message = ChatColor.GREEN + "Set to run in mode: " + args[1].toLowerCase();
							util.sendMessage(sender, message);
							return true;
						}else if(args[1].equalsIgnoreCase("static")) {
							plugin.configParser.changeMode("static");
							String message = ChatColor.GREEN + "Set to run in mode: " + args[1].toLowerCase();
							util.sendMessage(sender, message);
							return true;
						}else if(args[1].equalsIgnoreCase("realistic")) {
							plugin.configParser.changeMode("realistic");
							String message = ChatColor.GREEN + "Set to run in mode: " + args[1].toLowerCase();
							util.sendMessage(sender, message);
							return true;
						}else if(args[1].equalsIgnoreCase("hidden")) {
							plugin.configParser.changeMode("hidden");
							String message = ChatColor.GREEN + "Set to run in mode: " + args[1].toLowerCase();
							util.sendMessage(sender, message);
							return true;
						}
						else {
							String message = ChatColor.RED + "That isn't an option for modes! Options: realistic, static, random";
							util.sendMessage(sender, message);
							return true;
						}
						
					}
				}

			}
			// Shown for an empty or unknown subcommand and for a one-word subcommand given extra
			// words, e.g. "/csp check now".
			String message = "CountSpoof+ by @plugin_dev - v1.5.1"+"\n \n"+
					ChatColor.BLUE+"/csp check "+ChatColor.RESET+"- Check if CountSpoof+ is running"+"\n \n"
					+ChatColor.BLUE+"/csp load "+ChatColor.RESET+"- Load CountSpoof+ if not running already"+"\n \n"
					+ChatColor.BLUE+"/csp unload"+ChatColor.RESET+"- Unload CountSpoof+ if running"+"\n \n"
					+ChatColor.BLUE+"/csp reload"+ChatColor.RESET+"- Reload CountSpoof+ configuration";
			util.sendMessage(sender, message);
		}
		return true;
	}
	
}
