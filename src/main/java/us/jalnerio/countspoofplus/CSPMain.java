/*
 * Plugin entry point: on enable it requires ProtocolLib, registers the /csp executor and tab
 * completer, writes default settings when config.yml is missing, and starts the parser. When the
 * config is enabled it adds an asynchronous listener on outgoing status responses. handlePing then
 * rewrites the online count, hides the player sample or swaps in fake lines. The running flag
 * tracks whether such a listener is registered, and loadCSP and unloadCSP add and remove it for
 * the command handler.
 */
package us.jalnerio.countspoofplus;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.ListenerOptions;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.reflect.accessors.Accessors;
import com.comphenix.protocol.reflect.accessors.FieldAccessor;
import com.comphenix.protocol.utility.MinecraftReflection;
import com.comphenix.protocol.wrappers.WrappedGameProfile;
import com.comphenix.protocol.wrappers.WrappedServerPing;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class CSPMain extends JavaPlugin{
	
	FileConfiguration config = null;
	/**
	 * Read afresh on each ping by the listeners, so replacing it on reload takes effect at once.
	 */
	CSPConfigParser configParser = null;
	
	boolean running = false;
	
	public void onEnable() {
		
		// Metrics start
		int pluginId = 6578; 
		new MetricsLite(this, pluginId);
		// Metrics end

		if(Bukkit.getPluginManager().isPluginEnabled("ProtocolLib")) {
			getCommand("csp").setExecutor(new CSPCommandAdapter(this));
			getCommand("csp").setTabCompleter(new CSPTabComplete());
			
			File configFile = new File(getDataFolder(), "config.yml");
			
			configParser = new CSPConfigParser(this);
			
			if (!configFile.exists()) {
				config = getConfig();
				config.addDefault("enabled", true);
				config.addDefault("settings.randomOnlineCount.enabled", false);
				config.addDefault("settings.randomOnlineCount.minPlayers", 15);
				config.addDefault("settings.randomOnlineCount.maxPlayers", 100);
				config.addDefault("settings.randomOnlineCount.packetThreshold", 5);
				config.addDefault("settings.staticOnlineCount.enabled", false);
				config.addDefault("settings.staticOnlineCount.onlinePlayers", 5);
				config.addDefault("settings.realisticCountBeta.enabled", true);
				config.addDefault("settings.realisticCountBeta.packetThreshold", 5);
				config.addDefault("settings.realisticCountBeta.minChange", 1);
				config.addDefault("settings.realisticCountBeta.maxChange", 3);
				// Uses the number of players online when the file is first created, plus one.
				config.addDefault("settings.realisticCountBeta.minPlayers", Bukkit.getOnlinePlayers().size()+1);
				config.addDefault("settings.fakePlayerList.enabled", true);
				List<String> newStringList = new ArrayList<String>();
				newStringList.add("&kXXXX &r &l&aCountSpoof+ &r &kXXXX");
				newStringList.add("&kXXXX &r &l&aPlayer List Hidden &r &kXXXX");
				config.addDefault("settings.fakePlayerList.messageList", newStringList);
				// Copies the defaults into the file's values so saveConfig writes them out.
				config.options().copyDefaults(true);
				saveConfig();
				config = getConfig();
			}
			configParser.init();
			if(configParser.enabled == true) {
				running = true;
				ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(this,
						ListenerPriority.NORMAL,
						Arrays.asList(PacketType.Status.Server.SERVER_INFO),
						ListenerOptions.ASYNC) {

					// Accessor for the ServerPing field holding the player sample; handlePing
					// clears it in hidden mode.
					private Class<?> SERVER_PING = MinecraftReflection.getServerPingClass();
					private FieldAccessor PLAYERS = Accessors.getFieldAccessor(SERVER_PING, MinecraftReflection.getServerPingPlayerSampleClass(), true);

					@Override
					public void onPacketSending(PacketEvent event) {
						WrappedServerPing ping = event.getPacket().getServerPings().read(0);
						handlePing(ping, PLAYERS, event);
						// Counted after handlePing, so the threshold check in this ping sees only
						// earlier pings.
						configParser.currentPacketThreshold = configParser.currentPacketThreshold+1;
					}

				});
			}
		}
	}
	
	public void onDisable() {
		unloadCSP();
		configParser = null;
		config = null;
		Bukkit.getServer().getPluginManager().disablePlugin(this);
	}
	
	public String getCurrentMode() {
		return configParser.currentMode;
	}
	
	/**
	 * Edits the ping and writes it back as the packet's first server ping, which is what the
	 * client receives.
	 */
	public void handlePing(WrappedServerPing ping, FieldAccessor players, PacketEvent event) {
		if(!configParser.hiddenMode) {
			ping.setPlayersOnline(configParser.getCurrentCount());
		}else {
			// Clears the sample field on the packet's own ping object and marks players as not
			// visible; no count is set in this mode.
			players.set(event.getPacket().getServerPings().read(0).getHandle(), null);
			ping.setPlayersVisible(false);
		}
		if(configParser.fakePlayerListEnabled && configParser.fakePlayerListStringList.size() > 0) {
			List<WrappedGameProfile> msgList = new ArrayList<WrappedGameProfile>();
			for(int i = 0; i < configParser.fakePlayerListStringList.size(); i++) {
				// Each line becomes a profile whose id is its index and whose name is the line
				// with & turned into the section sign used for colour codes and %max% replaced by
				// 0.
				msgList.add(new WrappedGameProfile(Integer.toString(i),configParser.fakePlayerListStringList.get(i).replace('&', '\u00a7').replaceAll("%max%", Integer.toString(0))));
			}
			ping.setPlayers(msgList);
		}else {
			// Writes the existing sample back unchanged.
			ping.setPlayers(ping.getPlayers());
		}
		event.getPacket().getServerPings().write(0, ping);
	}
	
	/**
	 * True while a listener registered by onEnable or loadCSP is active.
	 */
	public boolean checkCSP() {
		return running;
	}
	
	public void unloadCSP() {
		// Removes every ProtocolLib listener owned by the plugin registered as CountSpoofPlus.
		ProtocolLibrary.getProtocolManager().removePacketListeners(Bukkit.getPluginManager().getPlugin("CountSpoofPlus"));
		running = false;
	}
	
	/**
	 * Registers another listener without rereading the config; the command handler calls it only
	 * when checkCSP is false.
	 */
	public void loadCSP() {
		if(Bukkit.getPluginManager().isPluginEnabled("ProtocolLib") && Bukkit.getPluginManager().isPluginEnabled("ProtocolLib")) {
			// Like the listener in onEnable, this one applies hidden mode and the fake player list.
			ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(this,
					ListenerPriority.NORMAL,
					Arrays.asList(PacketType.Status.Server.SERVER_INFO),
					ListenerOptions.ASYNC) {

				private FieldAccessor PLAYERS = Accessors.getFieldAccessor(MinecraftReflection.getServerPingClass(), MinecraftReflection.getServerPingPlayerSampleClass(), true);

				@Override
				public void onPacketSending(PacketEvent event) {
					WrappedServerPing ping = event.getPacket().getServerPings().read(0);
					handlePing(ping, PLAYERS, event);
					configParser.currentPacketThreshold++;
				}

			});
			running = true;
		}
	}
	
}
