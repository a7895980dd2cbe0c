/*
 * Reads the server's answers. Every answer is a JSON object whose "result" is "1" when the act
 * succeeded; otherwise "msg" says why.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

public class ResponseParser {

	/**
	 * Parses a body and throws ResultException with the server's message when the act failed.
	 */
	public static JsonNode parse(String body) throws ResultException, IOException {
		JsonNode json = JsonUtil.readTree(body);
		if (json == null || !"1".equals(json.path("result").asText())) {
			throw new ResultException(json == null ? "" : json.path("msg").asText());
		}
		return json;
	}

	/**
	 * Reads an entity as text and parses it as JSON; the type is the tree type JsonNode. An answer
	 * without a body is an HttpStatusException.
	 */
	@SuppressWarnings("unchecked")
	public <T> T parse(HttpEntity entity, Type type) throws IOException, NetworkException, HttpStatusException {
		if (entity == null) {
			throw new HttpStatusException(200, "empty response");
		}
		return (T) toJson(EntityUtils.toString(entity, "UTF-8"));
	}

	@SuppressWarnings("unchecked")
	public <T> T parseGzip(HttpEntity entity, Type type) throws IOException, NetworkException, HttpStatusException {
		if (entity == null) {
			throw new HttpStatusException(200, "empty response");
		}
		InputStream in = new GZIPInputStream(entity.getContent());
		try {
			return (T) toJson(new String(LocalFileReader.readAll(in), "UTF-8"));
		} finally {
			in.close();
		}
	}

	private JsonNode toJson(String body) throws NetworkException {
		try {
			return JsonUtil.readTree(body);
		} catch (IOException e) {
			throw new NetworkException("Bad response: " + e.getMessage());
		}
	}
}
