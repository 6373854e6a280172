// The example: a stand-in for the Minecraft server's own part. It loads ProtocolLib's stand-in and the plug-in
// from its plugin.yml, then reads console lines (see README.md).
package standin;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.stream.Collectors;

import com.comphenix.protocol.ProtocolLib;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.WrappedGameProfile;

import net.md_5.bungee.api.ChatColor;
import net.minecraft.server.ServerPing;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ExampleServer {

	public final Server server;

	public ExampleServer(File pluginsFolder, boolean withProtocolLib) throws ReflectiveOperationException {
		server = new Server(pluginsFolder);
		Bukkit.setServer(server);
		PluginManager plugins = server.getPluginManager();
		if(withProtocolLib) {
			plugins.enablePlugin(plugins.loadPlugin(Map.of("name", "ProtocolLib", "main", ProtocolLib.class.getName())));
		}
		plugins.enablePlugin(plugins.loadPlugin(new Yaml().load(ExampleServer.class.getResourceAsStream("/plugin.yml"))));
	}

	/** A client refreshes the server list: the status response after ProtocolLib's listeners. */
	public ServerPing ping() {
		List<WrappedGameProfile> sample = server.getOnlinePlayers().stream()
				.map(player -> new WrappedGameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + player.getName()).getBytes()).toString(), player.getName()))
				.collect(Collectors.toList());
		PacketContainer packet = new PacketContainer(new ServerPing(sample.size(), server.getMaxPlayers(), sample));
		if(server.getPluginManager().isPluginEnabled("ProtocolLib")) {
			ProtocolLibrary.getProtocolManager().sendServerInfo(packet);
		}
		return (ServerPing) packet.getServerPings().read(0).getHandle();
	}

	private PluginCommand findCommand(String label) {
		for(JavaPlugin plugin : server.getPluginManager().getPlugins()) {
			if(plugin.isEnabled() && plugin.getCommand(label) != null) {
				return plugin.getCommand(label);
			}
		}
		return null;
	}

	public void dispatch(CommandSender sender, String line) {
		String[] words = line.split(" ", -1);
		// The label is matched exactly, whereas Bukkit lowercases it first.
		PluginCommand command = findCommand(words[0]);
		if(command == null || command.getExecutor() == null) {
			sender.sendMessage("Unknown command: " + words[0]);
			return;
		}
		// The boolean result is ignored. Bukkit checks the command's permission first and sends
		// plugin.yml's usage text when onCommand returns false.
		command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/** What the TAB key offers for the line; a trailing space gives an empty last argument. */
	public List<String> tab(CommandSender sender, String line) {
		String[] words = line.split(" ", -1);
		PluginCommand command = findCommand(words[0]);
		// A missing completer, or a null it returns, stays null here, whereas Bukkit falls back to
		// offering matching online player names.
		if(command == null || command.getTabCompleter() == null) {
			return null;
		}
		return command.getTabCompleter().onTabComplete(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	private Player player(String name) {
		return server.getOnlinePlayers().stream().filter(player -> player.getName().equals(name)).findFirst().orElseThrow();
	}

	/** One console line: ping, join NAME [op], NAME: LINE, tab NAME LINE, or a console command. */
	public void handle(String line) {
		String[] words = line.split(" ", 3);
		if(line.equals("ping")) {
			System.out.println(ChatColor.stripColor(ping().toString()));
		}else if(words[0].equals("join") && words.length > 1) {
			server.getOnlinePlayers().add(new Player(words[1], words.length > 2 && words[2].equals("op")));
		}else if(words[0].equals("tab") && words.length > 2) {
			System.out.println("[tab " + words[1] + "] " + tab(player(words[1]), words[2]));
		}else if(words[0].endsWith(":")) {
			dispatch(player(words[0].substring(0, words[0].length()-1)), line.substring(words[0].length()).trim());
		}else {
			dispatch(server.getConsoleSender(), line);
		}
	}

	public static void main(String[] args) throws ReflectiveOperationException {
		ExampleServer example = new ExampleServer(new File("plugins"), true);
		System.out.println("Started. Type ping, join NAME [op], NAME: LINE, tab NAME LINE, a console command, or stop.");
		Scanner input = new Scanner(System.in);
		while(input.hasNextLine()) {
			String line = input.nextLine();
			if(line.equals("stop")) {
				break;
			}
			try {
				example.handle(line);
			}catch(RuntimeException e) {
				System.out.println("Error: " + e);
			}
		}
		example.server.getPluginManager().disablePlugins();
	}

}
