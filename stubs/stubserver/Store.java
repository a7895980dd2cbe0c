/*
 * The server stand-in's data: named collections of JSON objects, seeded from every *.json file of
 * the data folder (each file an object of collections; collections of the same name are joined),
 * held in memory and changed by the acts.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class Store {
	private final Map<String, ArrayNode> collections = new LinkedHashMap<String, ArrayNode>();
	private int nextId = 1000;

	public Store(File dataDir) throws IOException {
		File[] files = dataDir.listFiles();
		if (files == null) {
			throw new IOException("no data folder: " + dataDir.getAbsolutePath());
		}
		Arrays.sort(files);
		for (File file : files) {
			if (!file.getName().endsWith(".json")) {
				continue;
			}
			JsonNode seed = StubServer.JSON.readTree(file);
			Iterator<Map.Entry<String, JsonNode>> fields = seed.fields();
			while (fields.hasNext()) {
				Map.Entry<String, JsonNode> field = fields.next();
				all(field.getKey()).addAll((ArrayNode) field.getValue());
			}
		}
	}

	/** The collection of that name, created empty when it does not exist. */
	public ArrayNode all(String name) {
		ArrayNode items = collections.get(name);
		if (items == null) {
			items = StubServer.JSON.createArrayNode();
			collections.put(name, items);
		}
		return items;
	}

	/** The items of the collection whose field has the value. */
	public ArrayNode where(String name, String field, String value) {
		ArrayNode found = StubServer.JSON.createArrayNode();
		for (JsonNode item : all(name)) {
			if (value != null && value.equals(item.path(field).asText())) {
				found.add(item);
			}
		}
		return found;
	}

	/** The first item whose field has the value, or null. */
	public ObjectNode find(String name, String field, String value) {
		ArrayNode found = where(name, field, value);
		return found.size() == 0 ? null : (ObjectNode) found.get(0);
	}

	/** Adds the item, giving it a new id under the field idField when it has none. */
	public ObjectNode add(String name, String idField, ObjectNode item) {
		if (!item.hasNonNull(idField) || item.get(idField).asText().isEmpty()) {
			item.put(idField, String.valueOf(nextId++));
		}
		all(name).add(item);
		return item;
	}

	/** Removes the items whose field has the value; returns how many went. */
	public int remove(String name, String field, String value) {
		int removed = 0;
		Iterator<JsonNode> items = all(name).iterator();
		while (items.hasNext()) {
			if (value != null && value.equals(items.next().path(field).asText())) {
				items.remove();
				removed++;
			}
		}
		return removed;
	}
}
