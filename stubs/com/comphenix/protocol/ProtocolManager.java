// Stand-in for ProtocolLib's ProtocolManager: holds the packet listeners and runs them on the server's status
// responses. Listeners run on the calling thread, also those registered with ListenerOptions.ASYNC.
package com.comphenix.protocol;

import java.util.ArrayList;
import java.util.List;

import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.plugin.Plugin;

public class ProtocolManager {

	private final List<PacketAdapter> listeners = new ArrayList<>();

	public void addPacketListener(PacketAdapter listener) {
		listeners.add(listener);
	}

	public void removePacketListeners(Plugin plugin) {
		listeners.removeIf(listener -> listener.getPlugin() == plugin);
	}

	/** The host's call: the status response is about to be sent, so every SERVER_INFO listener sees it. */
	public void sendServerInfo(PacketContainer packet) {
		// Listeners run in the order they were added, with their priority ignored, whereas
		// ProtocolLib orders them by ListenerPriority.
		for(PacketAdapter listener : new ArrayList<>(listeners)) {
			if(listener.getSendingTypes().contains(PacketType.Status.Server.SERVER_INFO)) {
				listener.onPacketSending(new PacketEvent(packet));
			}
		}
	}

}
