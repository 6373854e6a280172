/*
 * Offers completions for /csp to players with the permission or op: subcommand names for the first
 * word and mode names after mode.
 */
package us.jalnerio.countspoofplus;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class CSPTabComplete implements TabCompleter {

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {
		if(sender instanceof Player && (sender.hasPermission("countspoof.execute") || sender.isOp())) {
			if(cmd.getName().equalsIgnoreCase("csp")) {
				if(args != null && args.length > 0) {
					if(args.length == 1) {
						List<String> choices = new ArrayList<>();
						// Prefix tests are case-sensitive and each letter maps to one name, so "r"
						// offers only reload; any other text, including an empty word, gets all
						// five.
						if(args[0].startsWith("c")) {
							choices.add("check");
							return choices;
						}
						if(args[0].startsWith("l")) {
							choices.add("load");
							return choices;
						}
						if(args[0].startsWith("u")) {
							choices.add("unload");
							return choices;
						}
						if(args[0].startsWith("m")) {
							choices.add("mode");
							return choices;
						}
						if(args[0].startsWith("r")) {
							choices.add("reload");
							return choices;
						}
						choices.add("check");
						choices.add("load");
						choices.add("mode");
						choices.add("reload");
						choices.add("unload");
						return choices;
					}else if(args.length == 2) {
						if(args[0].equalsIgnoreCase("mode")) {
							String[] choices = new String[] {"realistic", "random", "static", "hidden"};
							List<String> choicesList = new ArrayList<>();
							for(String choice : choices) {
								// Filters the four modes by prefix, e.g. "r" gives realistic and
								// random.
								if(choice.startsWith(args[1])) {
									choicesList.add(choice);
								}
							}
							return choicesList;
						}
					}
				}
			}
		}
		// Null hands completion back to Bukkit's default handling.
		return null;
	}

}
