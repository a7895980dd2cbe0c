/*
 * The fields of a form, with the files or streams it uploads; sent url-encoded when it holds no
 * stream, and as multipart/form-data when it does.
 */
package unnamed;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicNameValuePair;

public class FormData {
	/**
	 * Insertion-ordered, so fields go out in the order they were put. Putting a name again
	 * replaces its value but keeps its original position.
	 */
	private Map<String, String> fields = new LinkedHashMap<String, String>();
	/**
	 * Keyed by part name; a non-empty map is what makes toEntity build a multipart body.
	 */
	private Map<String, InputStream> streams = new LinkedHashMap<String, InputStream>();

	public FormData(Map<String, String> params) {
		if (params != null) {
			// The entries are copied, so later changes to params do not reach this form; a null
			// map leaves the form empty.
			fields.putAll(params);
		}
	}

	public void put(String name, String value) {
		fields.put(name, value);
	}

	public void putStream(String name, InputStream stream) {
		// A second stream under the same name replaces the first one.
		streams.put(name, stream);
	}

	public void addStream(String name, InputStream stream) {
		putStream(name, stream);
	}

	public void addFile(String name, InputStream stream) {
		putStream(name, stream);
	}

	public Map<String, String> getFields() {
		return fields;
	}

	public HttpEntity toEntity() throws UnsupportedEncodingException {
		if (streams.isEmpty()) {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			for (Map.Entry<String, String> field : fields.entrySet()) {
				pairs.add(new BasicNameValuePair(field.getKey(), field.getValue()));
			}
			return new UrlEncodedFormEntity(pairs, "UTF-8");
		}
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		builder.setCharset(Charset.forName("UTF-8"));
		ContentType text = ContentType.create("text/plain", "UTF-8");
		for (Map.Entry<String, String> field : fields.entrySet()) {
			// A null value becomes an empty text part here, while the url-encoded branch above
			// hands the pair on with its null value.
			builder.addTextBody(field.getKey(), field.getValue() == null ? "" : field.getValue(), text);
		}
		for (Map.Entry<String, InputStream> stream : streams.entrySet()) {
			// Every stream goes out as image/jpeg, with the part name plus ".jpg" as its file
			// name, whatever bytes it holds; a part named avatar is sent as avatar.jpg.
			builder.addBinaryBody(stream.getKey(), stream.getValue(), ContentType.create("image/jpeg"), stream.getKey() + ".jpg");
		}
		return builder.build();
	}
}
