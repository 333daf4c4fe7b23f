package com.teltenex.zhichun.util.params;

import java.util.Arrays;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;

/** JSON of an object (or a list of them) without the named fields. */
public class ObjectFieldFilter {

	/** Leaves out the named fields of objects of the given class. */
	public static String toFilteredJson(Object object, final Class<?> clazz, final String[] fieldNames) {
		return JSON.toJSONString(object, new PropertyFilter() {
			public boolean apply(Object source, String name, Object value) {
				return !(clazz.isInstance(source) && Arrays.asList(fieldNames).contains(name));
			}
		}, SerializerFeature.DisableCircularReferenceDetect);
	}

	/** Leaves out, for each class named in the map, the fields it lists. */
	public static String serialize(Object object, final Map<String, String[]> excluded) {
		return JSON.toJSONString(object, new PropertyFilter() {
			public boolean apply(Object source, String name, Object value) {
				String[] fields = excluded.get(source.getClass().getName());
				return fields == null || !Arrays.asList(fields).contains(name);
			}
		});
	}
}
