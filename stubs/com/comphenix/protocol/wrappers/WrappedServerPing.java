// Stand-in for ProtocolLib's WrappedServerPing: reads and writes the game's status response it wraps.
// While the player section is hidden, setting the count or the sample leaves it hidden.
package com.comphenix.protocol.wrappers;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.ServerPing;

public class WrappedServerPing {

	private final ServerPing handle;

	public WrappedServerPing(Object handle) {
		this.handle = (ServerPing) handle;
	}

	public Object getHandle() {
		return handle;
	}

	public void setPlayersOnline(int online) {
		if(handle.players != null) {
			handle.players.online = online;
		}
	}

	public void setPlayersVisible(boolean visible) {
		if(!visible) {
			handle.players = null;
		}else if(handle.players == null) {
			handle.players = new ServerPing.ServerPingPlayerSample(0, 0, new ArrayList<>());
		}
	}

	public List<WrappedGameProfile> getPlayers() {
		return handle.players == null ? new ArrayList<>() : new ArrayList<>(handle.players.sample);
	}

	public void setPlayers(List<WrappedGameProfile> players) {
		if(handle.players != null) {
			handle.players.sample = new ArrayList<>(players);
		}
	}

}
