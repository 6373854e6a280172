// Stand-in for ProtocolLib's ListenerPriority (see README.md).
package com.comphenix.protocol.events;

public enum ListenerPriority {
	NORMAL
}
