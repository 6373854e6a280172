/*
 * Each test starts a fresh ExampleServer in its own temporary folder, with ProtocolLib and the
 * plug-in enabled and bob online. It then drives the server with console or player command lines
 * and reads the status response that ping builds after the plug-in's packet listener has run. The
 * config is written before start, or rewritten before a reload command, because the plug-in reads
 * it only then. start must run first, since plugin, reply, console and online all go through
 * example.
 */
package us.jalnerio.countspoofplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.comphenix.protocol.wrappers.WrappedGameProfile;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.ExampleServer;

/** Drives the plug-in as the example does: a stand-in server with ProtocolLib, console and player commands, pings. */
class CSPMainTest {

	/**
	 * Static mode showing 7 online; maxChange 1 lets the realistic settings parse although
	 * realistic mode stays off.
	 */
	static final String STATIC = "{realisticCountBeta: {maxChange: 1}, staticOnlineCount: {enabled: true, onlinePlayers: 7}}";

	@TempDir
	File folder;
	ExampleServer example;
	/**
	 * alice is op, so she may run and tab-complete commands. bob is not op and is the only online
	 * player, which is why an untouched status reads players: 1/20 [bob].
	 */
	Player alice = new Player("alice", true);
	Player bob = new Player("bob", false);

	File configFile() {
		// The plug-in's data folder is the plugins folder plus its name, so this is the config it
		// reads and writes.
		return new File(folder, "CountSpoofPlus/config.yml");
	}

	void writeConfig(String yaml) throws Exception {
		// The folder may not exist yet when the file is written before the server starts, as in
		// disabledInConfigRegistersNoListener.
		configFile().getParentFile().mkdirs();
		Files.writeString(configFile().toPath(), yaml);
	}

	/** Writes config.yml with "enabled: true" and these settings (none: no file), then starts the server.
	 * The settings hold a realistic maxChange above zero, which the parser needs. */
	void start(String settings) throws Exception {
		if(settings != null) {
			writeConfig("enabled: true\nsettings: " + settings);
		}
		example = new ExampleServer(folder, true);
		// Adding bob after enabling works because ping reads the online list anew each time.
		example.server.getOnlinePlayers().add(bob);
	}

	CSPMain plugin() {
		return (CSPMain) example.server.getPluginManager().getPlugin("CountSpoofPlus");
	}

	/** The last message the command brings its sender, without colours or tag; null when none. */
	String reply(CommandSender sender, String line) {
		sender.messages.clear();
		example.dispatch(sender, line);
		// Only the last message counts, with colour codes and the plug-in's tag stripped. A sender
		// without permission gets no message, which gives null.
		return sender.messages.isEmpty() ? null : ChatColor.stripColor(sender.messages.get(sender.messages.size()-1)).replace("[CountSpoof+] ", "");
	}

	String console(String line) {
		return reply(example.server.getConsoleSender(), line);
	}

	int online() {
		// This throws when the player section is hidden, so the hidden tests read ping().players
		// instead.
		return example.ping().players.online;
	}

	@Test
	void enableWritesDefaultsAndAnswersPings() throws Exception {
		start(null);
		// With no file, enabling writes the defaults: realistic mode on and the other two modes
		// off.
		FileConfiguration config = FileConfiguration.load(configFile());
		assertTrue(config.getBoolean("settings.realisticCountBeta.enabled"));
		assertFalse(config.getBoolean("settings.randomOnlineCount.enabled") || config.getBoolean("settings.staticOnlineCount.enabled"));
		List<String> names = example.ping().players.sample.stream().map(WrappedGameProfile::getName).collect(Collectors.toList());
		assertEquals(List.of("\u00a7kXXXX \u00a7r \u00a7l\u00a7aCountSpoof+ \u00a7r \u00a7kXXXX", "\u00a7kXXXX \u00a7r \u00a7l\u00a7aPlayer List Hidden \u00a7r \u00a7kXXXX"), names);

		// A second server in another folder, without ProtocolLib, replaces the global one. The
		// plug-in then sets no executor, and the status stays as built, because ping runs the
		// listeners only while ProtocolLib is enabled.
		example = new ExampleServer(new File(folder, "without"), false);
		example.server.getOnlinePlayers().add(bob);
		assertNull(plugin().getCommand("csp").getExecutor());
		assertEquals("players: 1/20 [bob]", example.ping().toString());
	}

	@Test
	void staticModeShowsTheConfiguredCount() throws Exception {
		start(STATIC);
		assertEquals(7, online());
	}

	@Test
	void randomCountStaysInRangeAndChangesOnTheSixthPingThenEveryFifth() throws Exception {
		// With packetThreshold 5, the first count holds through ping 5, changes on ping 6, holds
		// to ping 10 and changes on 11. Shown counts lie in 11..1000001, one above the configured
		// bounds, and the wide range makes a repeated value on a change ping unlikely.
		start("{realisticCountBeta: {maxChange: 1}, randomOnlineCount: {enabled: true, minPlayers: 10, maxPlayers: 1000000, packetThreshold: 5}}");
		int last = online();
		for(int ping = 2; ping <= 11; ping++) {
			int count = online();
			assertEquals(ping == 6 || ping == 11, count != last, "ping " + ping);
			assertTrue(count >= 11 && count <= 1000001);
			last = count;
		}
	}

	@Test
	void realisticCountStepsByMinToMaxChange() throws Exception {
		// packetThreshold 0 lets every ping step, by 2 to 3 in either direction.
		start("{realisticCountBeta: {enabled: true, packetThreshold: 0, minChange: 2, maxChange: 3, minPlayers: 100}}");
		int last = online();
		for(int i = 0; i < 20; i++) {
			int count = online();
			assertTrue(Math.abs(count-last) >= 2 && Math.abs(count-last) <= 3, last + " to " + count);
			last = count;
		}
	}

	@Test
	void realisticStepToZeroOrBelowResetsToMinPlayers() throws Exception {
		start("{realisticCountBeta: {enabled: true, packetThreshold: 0, minChange: 5, maxChange: 5, minPlayers: 3}}");
		for(int i = 0; i < 20; i++) {
			// Pinning the count at 1 forces the edge case: +5 gives 6, while -5 gives -4, which is
			// not above zero and resets to minPlayers 3.
			plugin().configParser.currentCount = 1;
			int count = online();
			assertTrue(count == 6 || count == 3, "1 to " + count);
		}
	}

	@Test
	void hiddenModeHidesThePlayers() throws Exception {
		start(STATIC);
		assertEquals("Set to run in mode: hidden", console("csp mode hidden"));
		assertNull(example.ping().players);
		assertEquals("Running in Hidden mode", console("csp mode"));
	}

	@Test
	void hiddenLeavesOnAModeChangeAndOnReload() throws Exception {
		start(STATIC);
		console("csp mode hidden");
		// Switching to any other mode leaves hidden mode and brings the count back.
		console("csp mode static");
		assertEquals("Running in Static mode", console("csp mode"));
		assertEquals(7, online());
		console("csp mode random");
		console("csp mode hidden");
		// Hidden is not saved the way random was, so a reload returns to random.
		assertEquals("Reloaded", console("csp reload"));
		assertEquals("Running in Random mode", console("csp mode"));
	}

	@Test
	void fakePlayerListColoursLinesAndFillsMax() throws Exception {
		start("{realisticCountBeta: {maxChange: 1}, fakePlayerList: {enabled: true, messageList: ['&aHi %max%', two]}}");
		// The expected lines show & codes turned into section-sign colour codes and %max% filled
		// with 0, with one sample entry per message, in order.
		assertEquals("\u00a7aHi 0", example.ping().players.sample.get(0).getName());
		assertEquals("two", example.ping().players.sample.get(1).getName());
	}

	@Test
	void defaultFakeListIsWrittenBackOnlyWhenAbsent() throws Exception {
		start(STATIC);
		// STATIC has no fakePlayerList, so the two default lines are written back.
		assertEquals(2, FileConfiguration.load(configFile()).getStringList("settings.fakePlayerList.messageList").size());
		// An empty list counts as set, so reload keeps it empty.
		writeConfig("enabled: true\nsettings: {realisticCountBeta: {maxChange: 1}, fakePlayerList: {enabled: true, messageList: []}}");
		console("csp reload");
		assertTrue(FileConfiguration.load(configFile()).isSet("settings.fakePlayerList.messageList"));
		assertEquals(List.of(), FileConfiguration.load(configFile()).getStringList("settings.fakePlayerList.messageList"));
	}

	@Test
	void checkUnloadAndLoad() throws Exception {
		start(STATIC);
		assertEquals("Running", console("csp check"));
		assertEquals("Unloaded", console("csp unload"));
		assertEquals("Not Running", console("csp check"));
		// Once unloaded, the status is left as the server built it.
		assertEquals("players: 1/20 [bob]", example.ping().toString());
		assertEquals("Loaded and Running", console("csp load"));
		assertEquals(7, online());
		assertEquals("Already Running", console("csp load"));
	}

	@Test
	void reloadReadsTheFileAgain() throws Exception {
		start(STATIC);
		// The new file takes effect only when reload reads it.
		writeConfig("enabled: true\nsettings: {realisticCountBeta: {maxChange: 1}, staticOnlineCount: {enabled: true, onlinePlayers: 9}}");
		assertEquals("Reloaded", console("csp reload"));
		assertEquals(9, online());
	}

	@Test
	void modeReportsSwitchesAndSaves() throws Exception {
		start(null);
		assertEquals("Running in Realistic mode", console("csp mode"));
		// The mode name is matched regardless of case, and the switch is saved with only the
		// chosen mode enabled.
		assertEquals("Set to run in mode: static", console("csp mode STATIC"));
		FileConfiguration config = FileConfiguration.load(configFile());
		assertTrue(config.getBoolean("settings.staticOnlineCount.enabled"));
		assertFalse(config.getBoolean("settings.realisticCountBeta.enabled") || config.getBoolean("settings.randomOnlineCount.enabled"));
		assertEquals("That isn't an option for modes! Options: realistic, static, random", console("csp mode bogus"));
		assertEquals("Running in Static mode", console("csp mode"));
	}

	@Test
	void precedenceIsRealisticThenRandomThenStatic() throws Exception {
		// With all three modes enabled, realistic wins; with realistic off, random beats static.
		start("{randomOnlineCount: {enabled: true}, staticOnlineCount: {enabled: true}, realisticCountBeta: {enabled: true, maxChange: 1}}");
		assertEquals("Running in Realistic mode", console("csp mode"));
		writeConfig("enabled: true\nsettings: {randomOnlineCount: {enabled: true}, staticOnlineCount: {enabled: true}, realisticCountBeta: {maxChange: 1}}");
		console("csp reload");
		assertEquals("Running in Random mode", console("csp mode"));
	}

	@Test
	void disabledInConfigRegistersNoListener() throws Exception {
		writeConfig("enabled: false");
		// start(null) keeps the file just written, and its enabled: false leaves no packet
		// listener registered.
		start(null);
		assertEquals("Not Running", console("csp check"));
		assertEquals("players: 1/20 [bob]", example.ping().toString());
	}

	@Test
	void helpForUnknownInputAndSilenceWithoutPermission() throws Exception {
		start(null);
		assertTrue(console("csp").startsWith("CountSpoof+ by @plugin_dev - v1.5.1"));
		assertEquals(console("csp"), console("csp what"));
		// bob lacks permission, so the command answers nothing.
		assertNull(reply(bob, "csp check"));
	}

	@Test
	void tabOffersSubcommandsAndModesToPermittedPlayers() throws Exception {
		start(null);
		assertEquals(List.of("mode"), example.tab(alice, "csp m"));
		// A prefix that matches nothing offers every subcommand, in alphabetical order.
		assertEquals(List.of("check", "load", "mode", "reload", "unload"), example.tab(alice, "csp x"));
		assertEquals(List.of("realistic", "random"), example.tab(alice, "csp mode r"));
		// The console and the non-op bob get null rather than an empty list.
		assertNull(example.tab(example.server.getConsoleSender(), "csp "));
		assertNull(example.tab(bob, "csp "));
	}

	@Test
	void disableRemovesTheListeners() throws Exception {
		start(STATIC);
		// Disabling must take the packet listener off, so the status falls back to the server's
		// own.
		example.server.getPluginManager().disablePlugin(plugin());
		assertEquals("players: 1/20 [bob]", example.ping().toString());
	}

}
