/*
 * Base of every request to the app's server (Constants.SERVER_URL). Each send method posts its
 * parameters under its own request code: sendRequest and sendInitRequest 0, sendSecondRequest,
 * sendLoginRequest and sendUpdateRequest 1, sendThirdRequest 2, sendFourthRequest and
 * requestDelete 3, sendFifthRequest and requestAdd 4; the form methods take the code they are
 * given. The request runs on HttpTaskExecutor's pool; on the main thread the answer then goes to
 * the response hook (onResponse, parseResponse or handleResponse: subclasses override one) and
 * the callback hears onRequestSuccess, or onRequestFailure with the server's or the network's
 * message.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.JsonNode;
import com.norrolio.arad.AradApplication;

import java.io.IOException;
import java.net.URI;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpRequest;

public abstract class BaseRequest {

	private static HttpTaskExecutor executor;
	private static int nextId = 1;
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	protected RequestCallback callback;

	/** Whether a request of this object still waits for its answer. */
	private boolean loading;

	public BaseRequest(RequestCallback callback) {
		this.callback = callback;
	}

	public void sendRequest(Map<String, String> params) {
		send(Constants.SERVER_URL, new FormData(params), 0);
	}

	public void sendSecondRequest(Map<String, String> params) {
		send(Constants.SERVER_URL, new FormData(params), 1);
	}

	public void sendThirdRequest(Map<String, String> params) {
		send(Constants.SERVER_URL, new FormData(params), 2);
	}

	public void sendFourthRequest(Map<String, String> params) {
		send(Constants.SERVER_URL, new FormData(params), 3);
	}

	public void sendFifthRequest(Map<String, String> params) {
		send(Constants.SERVER_URL, new FormData(params), 4);
	}

	public void sendInitRequest(Map<String, String> params) {
		send(Constants.SERVER_URL, new FormData(params), 0);
	}

	public void sendLoginRequest(Map<String, String> params) {
		send(Constants.SERVER_URL, new FormData(params), 1);
	}

	public void sendUpdateRequest(Map<String, String> params) {
		send(Constants.SERVER_URL, new FormData(params), 1);
	}

	public void requestDelete(Map<String, String> params) {
		send(Constants.SERVER_URL, new FormData(params), 3);
	}

	public void requestAdd(Map<String, String> params) {
		send(Constants.SERVER_URL, new FormData(params), 4);
	}

	public void postForm(String url, FormData formData, int requestCode) {
		send(url, formData, requestCode);
	}

	public void uploadForm(String url, FormData formData, int requestCode) {
		send(url, formData, requestCode);
	}

	public void postData(String url, FormData formData, int requestCode) {
		send(url, formData, requestCode);
	}

	public void sendMultipartRequest(String url, FormData formData, int requestCode) {
		send(url, formData, requestCode);
	}

	public boolean isLoading() {
		return loading;
	}

	protected void onResponse(JsonNode json, int requestCode) throws IOException {
		parseResponse(json, requestCode);
	}

	protected void parseResponse(JsonNode json, int requestCode) throws IOException {
		handleResponse(json, requestCode);
	}

	protected void handleResponse(JsonNode json, int requestCode) throws IOException {
	}

	private static synchronized HttpTaskExecutor executor() {
		if (executor == null) {
			ThreadPoolExecutor pool = new ThreadPoolExecutor(3, 5, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
			executor = new HttpTaskExecutor(AradApplication.getInstance(), pool);
		}
		return executor;
	}

	private void send(String url, FormData formData, final int requestCode) {
		Request<JsonNode> request;
		try {
			request = new Request<JsonNode>(nextId++, URI.create(url), formData.toEntity()) {
				@Override
				public void prepare(HttpRequest request) {
				}

				@Override
				public void deliver(final JsonNode json) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							answer(json, requestCode);
						}
					});
				}

				@Override
				public void fail(final RequestError e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							loading = false;
							callback.onRequestFailure("网络异常，请稍后再试", requestCode);
						}
					});
				}
			};
		} catch (Exception e) {
			callback.onRequestFailure(e.getMessage(), requestCode);
			return;
		}
		loading = true;
		executor().submit(request);
	}

	private void answer(JsonNode json, int requestCode) {
		loading = false;
		if (json == null || !"1".equals(json.path("result").asText())) {
			callback.onRequestFailure(json == null ? "" : json.path("msg").asText(), requestCode);
			return;
		}
		try {
			onResponse(json, requestCode);
		} catch (IOException e) {
			callback.onRequestFailure(e.getMessage(), requestCode);
			return;
		}
		callback.onRequestSuccess(requestCode);
	}
}
