/*
 * Jackson helpers shared by the app: one mapper that ignores properties the entities do not
 * declare. The converting methods go from a JSON tree (null gives null) to an entity class or a
 * generic type; the code calls them under several names.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * Every converter ends in treeToValue (for a Class) or readValue (for a TypeReference); the other
 * names only forward to them. A change to conversion behaviour therefore belongs in those two
 * methods.
 */
public class JsonUtil {

	/**
	 * A single mapper shared across threads; Jackson's ObjectMapper is safe to share once it is
	 * configured, so it is set up only here. With FAIL_ON_UNKNOWN_PROPERTIES off, JSON fields that
	 * an entity lacks are skipped instead of throwing.
	 */
	private static final ObjectMapper mapper = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	public static JsonNode readTree(String json) throws IOException {
		return mapper.readTree(json);
	}

	public static JsonNode parse(String json) throws IOException {
		return readTree(json);
	}

	/**
	 * Writes with the same shared mapper, so output and input follow the same settings.
	 */
	public static String toJson(Object value) throws IOException {
		return mapper.writeValueAsString(value);
	}

	public static <T> T treeToValue(JsonNode node, Class<T> type) throws IOException {
		// A Java null gives null without touching the mapper. A JSON null node is not Java null,
		// so it still goes to Jackson.
		return node == null ? null : mapper.treeToValue(node, type);
	}

	public static <T> T readValue(JsonNode node, TypeReference<T> type) throws IOException {
		// treeAsTokens replays the tree as a token stream. That lets a TypeReference carry a full
		// generic type such as a list of entities, which a plain Class cannot express.
		return node == null ? null : mapper.<T>readValue(mapper.treeAsTokens(node), type);
	}

	public static <T> T parseObject(JsonNode node, Class<T> type) throws IOException {
		return treeToValue(node, type);
	}

	public static <T> T toObject(JsonNode node, Class<T> type) throws IOException {
		return treeToValue(node, type);
	}

	public static <T> T fromJson(JsonNode node, Class<T> type) throws IOException {
		return treeToValue(node, type);
	}

	public static <T> T convert(JsonNode node, Class<T> type) throws IOException {
		return treeToValue(node, type);
	}

	/**
	 * This overload is chosen by the second argument: a Class goes to treeToValue and a
	 * TypeReference goes to readValue.
	 */
	public static <T> T convert(JsonNode node, TypeReference<T> type) throws IOException {
		return readValue(node, type);
	}

	public static <T> T parseTyped(JsonNode node, TypeReference<T> type) throws IOException {
		return readValue(node, type);
	}

	public static <T> T parseList(JsonNode node, TypeReference<T> type) throws IOException {
		return readValue(node, type);
	}

	public static <T> T parseGeneric(JsonNode node, TypeReference<T> type) throws IOException {
		return readValue(node, type);
	}

	public static <T> T fromJsonType(JsonNode node, TypeReference<T> type) throws IOException {
		return readValue(node, type);
	}

	public static <T> T toType(JsonNode node, TypeReference<T> type) throws IOException {
		return readValue(node, type);
	}
}
