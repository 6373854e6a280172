/*
 * Holds the mode settings read from config.yml and produces the player count shown on each status
 * ping. init() loads the settings and picks one mode and a starting count. getCurrentCount() is
 * called per ping and, once the shared counter currentPacketThreshold reaches packetThreshold,
 * rolls a new random or realistic count. The listeners in CSPMain increment that counter after
 * each ping. changeMode() rewrites the enable flags in the file and reruns init(), so init() must
 * have run first to set config.
 */
package us.jalnerio.countspoofplus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;

public class CSPConfigParser {
	CSPMain plugin;
	FileConfiguration config;
	
	public boolean enabled;
	public boolean hasRandomNumber;
	public boolean hasStaticNumber;
	public int minRangeRand;
	public int maxRangeRand;
	public int realisticMinChangeRand;
	public int realisticMaxChangeRand;
	public int staticPlayerCount;
	public boolean realisticCount;

	/**
	 * Count shown on pings; in realistic mode each new value is a step away from this one.
	 */
	public int currentCount;
	public int currentRealisticCount;
	
	public int currentPacketThreshold;
	/**
	 * -1 means the count stays fixed until the next init (static and hidden); otherwise it is the
	 * number of pings between new counts.
	 */
	public int packetThreshold;
	
	public int realisticMinPlayers;
	
	public boolean fakePlayerListEnabled;
	public boolean fakePingEnabled;
	public String fakePingMsg;
	public List<String> fakePlayerListStringList;
	
	public boolean hiddenMode = false;
	
	public String currentMode;
	
	public CSPConfigParser(CSPMain main) {
		plugin = main;
	}
	
	public void init() {
		plugin.reloadConfig();
		config = plugin.getConfig();
		enabled = config.getBoolean("enabled");
		// With enabled false every setting keeps its previous value and no mode is chosen.
		if(enabled == true) {
			currentPacketThreshold = 0;

			// hiddenMode is not read from config. It survives init(), is set by changeHidden()
			// and is cleared when changeMode() picks another mode.
			if(hiddenMode) {
				hiddenMode = true;
			}else {
				hiddenMode = false;
			}
			hasRandomNumber = config.getBoolean("settings.randomOnlineCount.enabled");
			minRangeRand = config.getInt("settings.randomOnlineCount.minPlayers");
			maxRangeRand = config.getInt("settings.randomOnlineCount.maxPlayers");

			hasStaticNumber = config.getBoolean("settings.staticOnlineCount.enabled");
			staticPlayerCount = config.getInt("settings.staticOnlineCount.onlinePlayers");

			realisticCount = config.getBoolean("settings.realisticCountBeta.enabled");
			realisticMinChangeRand = config.getInt("settings.realisticCountBeta.minChange");
			realisticMaxChangeRand = config.getInt("settings.realisticCountBeta.maxChange");
			realisticMinPlayers = config.getInt("settings.realisticCountBeta.minPlayers");
			
			fakePlayerListEnabled = config.getBoolean("settings.fakePlayerList.enabled");
			fakePlayerListStringList = config.getStringList("settings.fakePlayerList.messageList");
			
			// Default lines are written only when the key is absent; the field keeps the empty
			// list read above, so the defaults take effect from the next init().
			if(fakePlayerListStringList.size() == 0 || fakePlayerListStringList == null) {
				if(config.isSet("settings.fakePlayerList.messageList") == false) {
					List<String> newStringList = new ArrayList<String>();
					newStringList.add("&kXXXX &r &l&aCountSpoof+ &r &kXXXX");
					newStringList.add("&kXXXX &r &l&aPlayer List Hidden &r &kXXXX");
					config.set("settings.fakePlayerList.enabled", true);
					config.set("settings.fakePlayerList.messageList", newStringList);
					plugin.saveConfig();
				}
			}
			
			// The upper bound is exclusive: minPlayers 6 and maxChange 3 give 6, 7 or 8; maxChange
			// must be at least 1 or nextInt throws.
			currentRealisticCount = ThreadLocalRandom.current().nextInt(realisticMinPlayers, realisticMinPlayers+realisticMaxChangeRand);
			packetThreshold = -1;
			// Later blocks override earlier ones, so realistic beats random, random beats static,
			// and hidden beats all; with none enabled, mode and count keep their old values and
			// the threshold stays -1.
			if(hasStaticNumber) {
				currentCount = staticPlayerCount;
				currentMode = "Static";
			}
			if(hasRandomNumber) {
				currentCount = getNewRandomCount();
				packetThreshold = config.getInt("settings.randomOnlineCount.packetThreshold");
				currentMode = "Random";
			}
			if(realisticCount) {
				currentCount = currentRealisticCount;
				packetThreshold = config.getInt("settings.realisticCountBeta.packetThreshold");
				currentMode = "Realistic";
			}
			if(hiddenMode) {
				packetThreshold = -1;
				currentMode = "Hidden";
			}
		}
	}
	
	public void changeHidden() {
		hiddenMode = true;
	}
	
	/**
	 * Hidden only sets the flag and rereads. The other modes clear the flag, enable one config
	 * block, disable the other two, save, then reread.
	 */
	public void changeMode(String mode) {
		if(mode.equalsIgnoreCase("hidden")) {
			plugin.configParser.changeHidden();
			plugin.configParser.init();
		}
		if(mode.equalsIgnoreCase("random")) {
			hiddenMode = false;
			config.set("settings.randomOnlineCount.enabled", true);
			config.set("settings.staticOnlineCount.enabled", false);
			config.set("settings.realisticCountBeta.enabled", false);
			plugin.saveConfig();
			plugin.configParser.init();
		}else if(mode.equalsIgnoreCase("static")) {
			hiddenMode = false;
			config.set("settings.randomOnlineCount.enabled", false);
			config.set("settings.staticOnlineCount.enabled", true);
			config.set("settings.realisticCountBeta.enabled", false);
			plugin.saveConfig();
			plugin.configParser.init();
		}else if(mode.equalsIgnoreCase("realistic")) {
			hiddenMode = false;
			config.set("settings.randomOnlineCount.enabled", false);
			config.set("settings.staticOnlineCount.enabled", false);
			config.set("settings.realisticCountBeta.enabled", true);
			plugin.saveConfig();
			plugin.configParser.init();
		}
	}
	
	public int getNewRandomCount() {
		// Offsets the real online count: 4 online with min 15 and max 100 gives 19 to 104
		// inclusive; maxPlayers below minPlayers makes nextInt throw.
		return(ThreadLocalRandom.current().nextInt(Bukkit.getOnlinePlayers().size()+minRangeRand, Bukkit.getOnlinePlayers().size()+maxRangeRand+1));
	}
	
	public int getNewRealisticCount() {
		int newCount = currentCount;
		int randomNum = ThreadLocalRandom.current().nextInt(realisticMinChangeRand, realisticMaxChangeRand+1);
		// Yields 1 to 99; 51 to 99 step up and 1 to 50 step down, so a drop is slightly more
		// likely.
		int coinFlip = ThreadLocalRandom.current().nextInt(1, 100);
		if(coinFlip > 50) {
			newCount = currentCount + randomNum;
		}else {
			newCount = currentCount - randomNum;
		}
		// A non-positive result restarts at realisticMinPlayers, e.g. 2 minus 3 gives
		// realisticMinPlayers rather than -1.
		if(newCount <= 0) {
			newCount = realisticMinPlayers;
		}
		return newCount;
	}
	
	public int getCurrentCount() {
		// Fixed count; the -1 for hidden is not reached from handlePing, which skips this call in
		// hidden mode.
		if(this.packetThreshold == -1) {
			if(hiddenMode) {
				return -1;
			}else {
				return this.currentCount;
			}
		}
		// With threshold 5 the counter, incremented after each ping, first reaches 5 on the sixth
		// ping; from then on it is reset and a new count is made every fifth ping.
		if(this.checkPacketThreshold() == true) {
			if(this.realisticCount) {
				this.currentCount = this.getNewRealisticCount();
				return this.currentCount;
			}else if(this.hasRandomNumber) {
				this.currentCount = this.getNewRandomCount();
				return this.currentCount;
			}else if(this.hasStaticNumber) {
				// Rereads the file so an edited static count is picked up.
				plugin.reloadConfig();
				this.currentCount = plugin.getConfig().getInt("settings.staticOnlineCount.onlinePlayers");			
				return this.currentCount;
			}else {
				// Returns the live count without storing it.
				return Bukkit.getOnlinePlayers().size();
			}
		}
		return this.currentCount;
	}
	
	public boolean checkPacketThreshold() {
		if(this.currentPacketThreshold >= this.packetThreshold) {
			this.currentPacketThreshold = 0;
			return true;
		}else {
			return false;
		}
	}
	
}
