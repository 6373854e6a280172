// Stand-in for ProtocolLib's FieldAccessor: writes one field of an object.
package com.comphenix.protocol.reflect.accessors;

import java.lang.reflect.Field;

public class FieldAccessor {

	private final Field field;

	public FieldAccessor(Field field) {
		this.field = field;
	}

	public void set(Object instance, Object value) {
		try {
			field.set(instance, value);
		}catch(IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

}
