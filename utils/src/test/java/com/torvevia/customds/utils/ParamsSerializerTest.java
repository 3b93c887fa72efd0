/*
 * Checks that ParamsSerializer flattens a nested parameter map into a map of strings and restores
 * an equal map. The map mixes strings, a null, empty lists and maps, and nested lists. It also
 * checks that values other than strings, lists and maps are refused with IllegalArgumentException.
 */
package com.torvevia.customds.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ParamsSerializerTest {

	@Test
	void roundTripKeepsValuesAndListOrder() {
		// Twelve elements, which must come back in the same order, both at the top level and
		// inside the nested map.
		List<String> cols = Arrays.asList("a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l");
		Map<String, Object> inner = new HashMap<String, Object>();
		inner.put("list", new ArrayList<String>(cols));
		inner.put("empty", new HashMap<String, Object>());
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("cols", cols);
		params.put("name", "sales");
		params.put("none", null);
		params.put("nothing", new ArrayList<String>());
		params.put("inner", inner);

		Map<String, String> flat = ParamsSerializer.serialize(params);
		assertEquals(params, ParamsSerializer.deserialize(flat));
		// A HashMap copy of the flattened map must restore the same result, so deserializing
		// cannot depend on the flattened map's own type or iteration order.
		assertEquals(params, ParamsSerializer.deserialize(new HashMap<String, String>(flat)));
	}

	@Test
	void refusesValuesItCannotFlatten() {
		// An Integer value cannot be flattened.
		assertThrows(IllegalArgumentException.class, () -> ParamsSerializer.serialize(Map.of("n", 1)));
		// A list holding an Integer is refused just like a bare one.
		assertThrows(IllegalArgumentException.class, () -> ParamsSerializer.serialize(Map.of("l", List.of("a", 2))));
	}
}
