/*
 * Reads the parts of a multipart/form-data body: text parts become parameters, and a file part
 * becomes a parameter holding its size in bytes (the stand-in keeps no files).
 */
package stubserver;

import java.io.UnsupportedEncodingException;
import java.util.Map;

class Multipart {

	static void parse(byte[] body, String contentType, Map<String, String> params) throws UnsupportedEncodingException {
		String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").split(";")[0];
		String text = new String(body, "ISO-8859-1");
		for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
			int headerEnd = part.indexOf("\r\n\r\n");
			if (headerEnd < 0) {
				continue;
			}
			String headers = part.substring(0, headerEnd);
			String content = part.substring(headerEnd + 4);
			if (content.endsWith("\r\n")) {
				content = content.substring(0, content.length() - 2);
			}
			int nameAt = headers.indexOf("name=\"");
			if (nameAt < 0) {
				continue;
			}
			String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
			if (headers.contains("filename=")) {
				params.put(name, String.valueOf(content.length()));
			} else {
				params.put(name, new String(content.getBytes("ISO-8859-1"), "UTF-8"));
			}
		}
	}
}
