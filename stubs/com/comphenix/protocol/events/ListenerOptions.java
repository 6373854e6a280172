// Stand-in for ProtocolLib's ListenerOptions (see README.md).
package com.comphenix.protocol.events;

public enum ListenerOptions {
	ASYNC
}
