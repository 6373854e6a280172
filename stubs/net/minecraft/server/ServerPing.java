// Stand-in for the game's status response, what a client's server list shows: the player section holds the
// online and max counts and the sample, and is null when the counts are hidden.
package net.minecraft.server;

import java.util.List;
import java.util.stream.Collectors;

import com.comphenix.protocol.wrappers.WrappedGameProfile;

public class ServerPing {

	public ServerPingPlayerSample players;

	public ServerPing(int online, int max, List<WrappedGameProfile> sample) {
		players = new ServerPingPlayerSample(online, max, sample);
	}

	public static class ServerPingPlayerSample {

		public int online;
		public int max;
		public List<WrappedGameProfile> sample;

		public ServerPingPlayerSample(int online, int max, List<WrappedGameProfile> sample) {
			this.online = online;
			this.max = max;
			this.sample = sample;
		}

	}

	@Override
	public String toString() {
		if(players == null) {
			return "players: hidden";
		}
		return "players: " + players.online + "/" + players.max + " "
				+ players.sample.stream().map(WrappedGameProfile::getName).collect(Collectors.toList());
	}

}
