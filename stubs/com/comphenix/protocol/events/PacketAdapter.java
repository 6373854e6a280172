// Stand-in for ProtocolLib's PacketAdapter: a plug-in's listener for the packet types it names.
package com.comphenix.protocol.events;

import java.util.ArrayList;
import java.util.List;

import com.comphenix.protocol.PacketType;

import org.bukkit.plugin.Plugin;

public abstract class PacketAdapter {

	protected Plugin plugin;
	private final List<PacketType> sendingTypes = new ArrayList<>();

	/**
	 * Priority and options are dropped, unlike ProtocolLib, which keeps them.
	 */
	public PacketAdapter(Plugin plugin, ListenerPriority priority, Iterable<? extends PacketType> types, ListenerOptions... options) {
		this.plugin = plugin;
		types.forEach(sendingTypes::add);
	}

	public Plugin getPlugin() {
		return plugin;
	}

	public List<PacketType> getSendingTypes() {
		return sendingTypes;
	}

	public abstract void onPacketSending(PacketEvent event);

}
