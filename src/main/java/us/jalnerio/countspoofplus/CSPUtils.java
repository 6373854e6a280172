/*
 * Sends plugin messages behind a bold green [CountSpoof+] tag.
 */
package us.jalnerio.countspoofplus;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class CSPUtils {

	/**
	 * Only players and the console receive it; other sender types get nothing.
	 */
	public void sendMessage(CommandSender sender, String message) {
		if(sender instanceof Player) {
			sender.sendMessage(ChatColor.GREEN+""+ChatColor.BOLD+"[CountSpoof+] "+ChatColor.RESET+message);
		}
		if(sender instanceof ConsoleCommandSender) {
			sender.sendMessage(ChatColor.GREEN+""+ChatColor.BOLD+"[CountSpoof+] "+ChatColor.RESET+message);
		}
	}
	
}
