// Stand-in for ProtocolLib's Accessors: finds a field by its type through reflection.
package com.comphenix.protocol.reflect.accessors;

import java.lang.reflect.Field;

public class Accessors {

	public static FieldAccessor getFieldAccessor(Class<?> instanceClass, Class<?> fieldClass, boolean forceAccess) {
		for(Field field : instanceClass.getDeclaredFields()) {
			if(field.getType() == fieldClass) {
				field.setAccessible(forceAccess);
				return new FieldAccessor(field);
			}
		}
		throw new IllegalArgumentException("No field of type " + fieldClass.getName() + " in " + instanceClass.getName());
	}

}
