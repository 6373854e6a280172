// Stand-in for ProtocolLib's StructureModifier: reads and writes a packet's fields of one type by index.
package com.comphenix.protocol.reflect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StructureModifier<T> {

	private final List<T> fields;

	@SafeVarargs
	public StructureModifier(T... fields) {
		this.fields = new ArrayList<>(Arrays.asList(fields));
	}

	public T read(int index) {
		return fields.get(index);
	}

	public StructureModifier<T> write(int index, T value) {
		fields.set(index, value);
		return this;
	}

}
