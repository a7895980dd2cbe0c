/*
 * One HTTP request as HttpTaskExecutor runs it: a GET of the URI, or a POST of the entity when
 * there is one. Subclasses say what happens with the result (deliver) or the error (fail).
 */
package unnamed;

import java.lang.reflect.Type;
import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * T is the type that deliver receives. Only the URI can be changed after construction; the id and
 * entity are fixed.
 */
public abstract class Request<T> implements ReadableRequest<T> {
	private int id;
	private URI uri;
	private HttpEntity entity;
	private StatusListener<?> statusCallback;
	private ResourceRequestSettings settings;
	/**
	 * Each request gets its own parser; the parse methods shown there return a JsonNode tree
	 * whatever Type they are given.
	 */
	private ResponseParser parser = new ResponseParser();

	public Request(int id, URI uri, HttpEntity entity) {
		this.id = id;
		this.uri = uri;
		this.entity = entity;
	}

	public int getId() {
		return id;
	}

	/**
	 * Boxes the id, so the tag of request 7 equals Integer 7.
	 */
	public Object getTag() {
		return id;
	}

	public void setUri(URI uri) {
		this.uri = uri;
	}

	/**
	 * A null entity gives a GET and any entity gives a POST with that body. An
	 * IllegalArgumentException from building is rethrown as RequestSetupException, so the caller
	 * gets a RequestError. Exceptions from prepare are not wrapped.
	 */
	public HttpUriRequest buildHttpRequest() throws HttpStatusException, RequestSetupException {
		HttpUriRequest request;
		try {
			if (entity == null) {
				request = new HttpGet(uri);
			} else {
				HttpPost post = new HttpPost(uri);
				post.setEntity(entity);
				request = post;
			}
		} catch (IllegalArgumentException e) {
			throw new RequestSetupException(e);
		}
		// prepare runs after the entity is set, so subclasses see and can add to the final GET or
		// POST before it is sent.
		prepare(request);
		return request;
	}

	public abstract void prepare(HttpRequest request);

	public StatusListener<?> getListener() {
		return statusCallback;
	}

	public void setStatusCallback(StatusListener<?> statusCallback) {
		this.statusCallback = statusCallback;
	}

	/**
	 * Stays null unless set, which is the case for requests that fetch no resource.
	 */
	public void setSettings(ResourceRequestSettings settings) {
		this.settings = settings;
	}

	public ResourceRequestSettings getSettings() {
		return settings;
	}

	public ResponseParser getParser() {
		return parser;
	}

	/**
	 * Always the tree type, matching what ResponseParser returns.
	 */
	public Type getResponseType() {
		return com.fasterxml.jackson.databind.JsonNode.class;
	}
}
