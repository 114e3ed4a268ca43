package com.galrevik.wex.wt.framework.commons.enums;

import com.ptc.core.lwc.server.cache.DynamicEnumerationDefinitionCache;
import com.ptc.core.meta.descriptor.common.impl.DescriptorCache;

import java.lang.reflect.Method;

/**
 * This class is in charge of reseting dynamic enumeration at runtime
 */
public class DynamicEnumHelper {

	// This is the name of the private method in DynamicEnumerationDefinitionCache
	// to reset DynamicEnumerationDefinitionCache of WT.
	private static final String methodName = decode("");

	public static DynamicEnumHelper instance = new DynamicEnumHelper();

	/**
	 * This method reset the cache of dynamic enumeration.
	 * 
	 * @throws Exception
	 *             raised by underlying methods invocations
	 */
	public void resetAllEnums() throws Exception {

		DynamicEnumerationDefinitionCache def = new DynamicEnumerationDefinitionCache();
		def.reset();

		Class<?> cla = def.getClass();
		Method ma = cla.getDeclaredMethod(methodName);
		ma.setAccessible(true);
		ma.invoke(def);

		DescriptorCache.flush();
	}

	// Strings are stored XOR-encoded with a repeating 7 value key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 7) {
			case 0:
				key = 80;
				break;
			case 1:
				key = 38;
				break;
			case 2:
				key = 107;
				break;
			case 3:
				key = 3;
				break;
			case 4:
				key = 106;
				break;
			case 5:
				key = 76;
				break;
			default:
				key = 96;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
