/*
 * Wraps another entity and compresses it with gzip as it is written; the other properties come
 * from the wrapped entity.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.AbstractHttpEntity;

public class GzipRequestEntity extends AbstractHttpEntity {

	HttpEntity entity;

	public GzipRequestEntity(HttpEntity entity) {
		this.entity = entity;
		setContentType(entity.getContentType());
		setContentEncoding("gzip");
	}

	@Override
	public boolean isRepeatable() {
		return entity.isRepeatable();
	}

	@Override
	public long getContentLength() {
		return entity.getContentLength();
	}

	@Override
	public boolean isChunked() {
		return true;
	}

	@Override
	public InputStream getContent() throws IOException, IllegalStateException {
		return entity.getContent();
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		GZIPOutputStream out = new GZIPOutputStream(outstream);
		entity.writeTo(out);
		out.finish();
	}

	@Override
	public boolean isStreaming() {
		return entity.isStreaming();
	}

}
