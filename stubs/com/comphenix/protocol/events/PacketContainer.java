// Stand-in for ProtocolLib's PacketContainer, for the status response packet: its one field is the server's status.
package com.comphenix.protocol.events;

import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.WrappedServerPing;

public class PacketContainer {

	private final StructureModifier<WrappedServerPing> serverPings;

	public PacketContainer(Object status) {
		serverPings = new StructureModifier<>(new WrappedServerPing(status));
	}

	public StructureModifier<WrappedServerPing> getServerPings() {
		return serverPings;
	}

}
