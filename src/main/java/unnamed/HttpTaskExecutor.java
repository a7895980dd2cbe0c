/*
 * Runs Request objects on a thread pool through one shared Apache HttpClient whose connection
 * manager pools connections and is thread-safe. submit wraps a request in a RequestTask, records
 * it in the tasks map by id and hands it to the executor. Each task's run builds the HTTP request,
 * picks proxy and timeout parameters from the active network, and executes it. A 200 body is
 * parsed and delivered, a 301/302 makes the task run itself again, and anything else is reported
 * through Request.fail. Once execution starts, the task always removes itself from the map and
 * returns its pooled connection.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.util.Log;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.RedirectException;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.BasicPooledConnAdapter;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class HttpTaskExecutor implements RequestSubmitter {

	/**
	 * Pool that runs each RequestTask; submit checks its queue size before handing work over.
	 */
	ThreadPoolExecutor executor;
	/**
	 * Built once in the constructor and shared by every task, so concurrent runs draw on the same
	 * connection pool.
	 */
	DefaultHttpClient httpClient;
	Context context;

	/**
	 * Tasks in flight keyed by request id. Every access locks on the map itself, because tasks are
	 * added on the submitting thread and removed on worker threads. A request with a duplicate id
	 * replaces the earlier entry.
	 */
	Map<Integer, RequestTask<?>> tasks = new HashMap<Integer, RequestTask<?>>();

	public HttpTaskExecutor(Context context, ThreadPoolExecutor executor) {
		this.executor = executor;
		this.context = context;

		// Plain sockets are registered on port 80 and the default SSL factory on port 443, so only
		// http and https URIs can be routed.
		SchemeRegistry registry = new SchemeRegistry();
		PlainSocketFactory sf = PlainSocketFactory.getSocketFactory();

		registry.register(new Scheme("http", sf, 80));
		registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

		BasicHttpParams params = new BasicHttpParams();
		HttpClientParams.setRedirecting(params, false);
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		// The pool allows at most 5 connections in total and 5 per route, so at most 5 requests
		// hold connections at once.
		ConnManagerParams.setMaxTotalConnections(params, 5);
		ConnPerRouteBean connPerRoute = new ConnPerRouteBean(5);
		ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		HttpConnectionParams.setTcpNoDelay(params, true);
		HttpClientParams.setRedirecting(params, true);
		ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, registry);

		httpClient = new DefaultHttpClient(manager, params);
	}

	/**
	 * Returns new per-request params with a 20 s connect timeout and a 20 s read timeout; every
	 * network type gets the same values.
	 */
	protected final HttpParams createParams(int networkType) {
		HttpParams params = new BasicHttpParams();

		switch (networkType) {
		/**
		 * 移动网络
		 */
		case ConnectivityManager.TYPE_MOBILE:
			HttpConnectionParams.setConnectionTimeout(params, 20 * 1000);
			HttpConnectionParams.setSoTimeout(params, 20 * 1000);
			break;
		/**
		 * WIFI等
		 */
		case ConnectivityManager.TYPE_WIFI:
			HttpConnectionParams.setConnectionTimeout(params, 20 * 1000);
			HttpConnectionParams.setSoTimeout(params, 20 * 1000);
			break;

		default:
			HttpConnectionParams.setConnectionTimeout(params, 20 * 1000);
			HttpConnectionParams.setSoTimeout(params, 20 * 1000);
			break;
		}

		return params;
	}

	/**
	 * Sets the same timeouts as createParams, and also a default proxy route, so the request is
	 * sent through proxyHost:proxyPort.
	 */
	protected final HttpParams createProxyParams(int networkType, String proxyHost, int proxyPort) {
		HttpParams params = new BasicHttpParams();

		HttpHost host = new HttpHost(proxyHost, proxyPort);
		params.setParameter(ConnRoutePNames.DEFAULT_PROXY, host);

		switch (networkType) {
		/**
		 * 移动网络
		 */
		case ConnectivityManager.TYPE_MOBILE:
			HttpConnectionParams.setConnectionTimeout(params, 20 * 1000);
			HttpConnectionParams.setSoTimeout(params, 20 * 1000);
			break;
		/**
		 * WIFI等
		 */
		case ConnectivityManager.TYPE_WIFI:
			HttpConnectionParams.setConnectionTimeout(params, 20 * 1000);
			HttpConnectionParams.setSoTimeout(params, 20 * 1000);
			break;

		default:
			HttpConnectionParams.setConnectionTimeout(params, 20 * 1000);
			HttpConnectionParams.setSoTimeout(params, 20 * 1000);
			break;
		}

		return params;
	}

	@Override
	public <T> int submit(Request<T> request) {
		RequestTask<T> task = new RequestTask<T>(request);

		synchronized (tasks) {
			tasks.put(request.getId(), task);
		}

		if (executor.getQueue().size() >= 25) {
			executor.getRejectedExecutionHandler().rejectedExecution(task, executor);
		} else {
			executor.execute(task);
		}
		return request.getId();

	}

	/**
	 * Runnable for one request. redirectCount is a field of the task, so it keeps counting across
	 * the recursive run calls made for redirects.
	 */
	public class RequestTask<T> extends BaseRequestTask {

		private Request<T> request;
		private HttpUriRequest httpRequest;
		private int redirectCount;

		public RequestTask(Request<T> request) {
			super(request.getTag());
			this.request = request;
		}

		@Override
		public void run() {
			try {
				// A failure while building the request is reported at once and skips all network
				// setup, so the finally block below does not run for it.
				httpRequest = request.buildHttpRequest();
			} catch (HttpStatusException e) {
				request.fail(e);
				return;
			} catch (RequestSetupException e) {
				request.fail(e);
				return;
			}

			BasicPooledConnAdapter connAdapter = null;

			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			// Without a connected active network nothing is sent, and the request fails with
			// status 3001 and the request's text.
			if (networkInfo != null && networkInfo.getState() == State.CONNECTED) {
				/*
				 * 检查是否有代理设置.
				 */

				List<Proxy> proxys = ProxySelector.getDefault().select(httpRequest.getURI());
				String address = null;
				int port = 0;

				// Takes the host and port of the first proxy whose address is an
				// InetSocketAddress; all other proxies are skipped.
				if (proxys != null && proxys.size() > 0) {

					for (Proxy proxy : proxys) {
						if (proxy.address() == null || !(proxy.address() instanceof InetSocketAddress))
							continue;
						InetSocketAddress sadd = (InetSocketAddress) proxy.address();
						address = sadd.getHostName();
						port = sadd.getPort();
						break;
					}

				}

				int netType = networkInfo.getType();

				// The proxy is used only on mobile networks, and only when a non-empty host and a
				// positive port were found; otherwise the plain timeout params are set.
				if (netType == ConnectivityManager.TYPE_MOBILE && (address != null) && address.length() > 0 && port > 0) {
					httpRequest.setParams(createProxyParams(netType, address, port));
				} else {
					httpRequest.setParams(createParams(netType));
				}

				// On mobile, a request that has a listener gets a 40 s read timeout instead of 20
				// s.
				if (request.getListener() != null) {
					if (netType == ConnectivityManager.TYPE_MOBILE) {
						httpRequest.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 40 * 1000);
					}
				}

				httpRequest.addHeader("Accept-Encoding", "gzip");

				HttpResponse response = null;
				// Each request gets a new context, seeded with the client's shared auth schemes,
				// cookie specs, cookie store and credentials, so cookies carry across requests.
				HttpContext ctx = new BasicHttpContext();
				HttpEntity entity = null;
				try {

					ctx.setAttribute(ClientContext.AUTHSCHEME_REGISTRY, httpClient.getAuthSchemes());
					ctx.setAttribute(ClientContext.COOKIESPEC_REGISTRY, httpClient.getCookieSpecs());
					ctx.setAttribute(ClientContext.COOKIE_STORE, httpClient.getCookieStore());
					ctx.setAttribute(ClientContext.CREDS_PROVIDER, httpClient.getCredentialsProvider());

					response = httpClient.execute(httpRequest, ctx);
					// The pooled connection is read back from the context so its socket timeout
					// can be changed here and it can be released in finally.
					connAdapter = (BasicPooledConnAdapter) ctx.getAttribute(ExecutionContext.HTTP_CONNECTION);

					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						Header contentLenth = response.getFirstHeader("Content-Length");
						if (contentLenth != null) {

							long length = Long.parseLong(contentLenth.getValue());

							// Large responses get a socket timeout scaled to their size
							if (length > 20000) {
								if (connAdapter instanceof BasicPooledConnAdapter) {

									int timeOut = 20 * 1000;

									if (netType == ConnectivityManager.TYPE_WIFI) {
										// Wi-Fi allows length/10 ms and other networks length/2
										// ms, never below 20000. For example, 500000 bytes gives
										// 50000 ms on Wi-Fi and 250000 ms on mobile, while 100000
										// bytes on Wi-Fi gives 10000, which is raised to 20000.
										timeOut = (int) (length / 10);
										if (timeOut <= 20000) {
											timeOut = 20000;
										}
									} else {
										timeOut = (int) (length / 2);
										if (timeOut <= 20000) {
											timeOut = 20000;
										}
									}

									connAdapter.setSocketTimeout(timeOut);
								}
							}
						}

						Header contentEncoding = response.getFirstHeader("Content-Encoding");
						T t;
						// A body marked gzip goes to parseGzip and any other body goes to parse;
						// both receive the request's response type to build T.
						if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {

							ResponseParser parser = request.getParser();
							entity = response.getEntity();
							t = parser.parseGzip(entity, request.getResponseType());
						} else {
							ResponseParser parser = request.getParser();
							entity = response.getEntity();

							t = parser.parse(entity, request.getResponseType());
						}

						request.deliver(t);

						return;
					}

					// For a 301 or 302 with a Location header, the request URI is replaced and run
					// is called again on this thread, up to the client's MAX_REDIRECTS (100 if
					// unset). A 3xx without Location falls through to the error path.
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_MOVED_PERMANENTLY || response.getStatusLine().getStatusCode() == HttpStatus.SC_MOVED_TEMPORARILY) {
						Header locationHeader = response.getFirstHeader("location");// 获得用于转向的地址
						if (locationHeader != null) {
							String location = locationHeader.getValue();
							int maxRedirects = httpClient.getParams().getIntParameter(ClientPNames.MAX_REDIRECTS, 100);
							if (redirectCount >= maxRedirects) {
								request.fail(new WrappedRequestException(new RedirectException("Maximum redirects (" + maxRedirects + ") exceeded")));
								return;
							}
							redirectCount++;
							System.out.println("The page was redirected to:" + location);
							try {
								request.setUri(httpRequest.getURI().resolve(new URI(location)));
								if (connAdapter != null) {
									connAdapter.releaseConnection();
									connAdapter = null;
								}
								run();
								return;
							} catch (URISyntaxException e) {
								request.fail(new WrappedRequestException(e));
								return;
							}
						} else
							System.err.println("Location field value is null.");
					}

					// For any other status, any body is read into a string and logged, then
					// reported as an HttpStatusException carrying the status code and the request
					// line.
					if (response.getEntity() != null) {
						String text = EntityUtils.toString(response.getEntity());
						Log.e("HTTP", text);
						response.getEntity().consumeContent();
					}

					HttpStatusException e = new HttpStatusException(response.getStatusLine().getStatusCode(), httpRequest.getRequestLine().toString());

					int errorCode = response.getStatusLine().getStatusCode();

					request.fail(e);
					return;

				} catch (ClientProtocolException e) {
					request.fail(new WrappedRequestException(e));
				} catch (ConnectTimeoutException e) {
					request.fail(new WrappedRequestException(e));
				} catch (ConnectException e) {
					request.fail(new WrappedRequestException(e));
				} catch (SocketTimeoutException e) {
					request.fail(new WrappedRequestException(e));
				} catch (SocketException e) {
					request.fail(new WrappedRequestException(e));
				} catch (IOException e) {
					request.fail(new WrappedRequestException(e));
				} catch (NetworkException e) {
					request.fail(e);
				} catch (HttpStatusException e) {
					e.dispose();
					request.fail(e);
				} catch (NullPointerException e) {

					e.printStackTrace();

					request.fail(new HttpStatusException(3001, "NullPointerException"));
				} catch (IllegalStateException e) {
					request.fail(new WrappedRequestException(e));
				} finally {

					// Runs for every outcome once execution has started. After a redirect, both
					// the inner and the outer run remove the same id.
					synchronized (tasks) {
						tasks.remove(request.getId());
					}
					if (connAdapter != null) {
						connAdapter.releaseConnection();
					}

					// Closes every idle pooled connection at once, so connections are not kept
					// alive between requests.
					httpClient.getConnectionManager().closeIdleConnections(0, TimeUnit.SECONDS);

				}
			} else {

				synchronized (tasks) {
					tasks.remove(request.getId());
				}
				request.fail(new HttpStatusException(3001, httpRequest.toString()));

			}

		}

		public Request<T> getRequest() {
			return request;
		}

	}

}
