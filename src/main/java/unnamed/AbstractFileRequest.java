/*
 * Turns a Resource into a Request<File> whose outcome comes back to this object's own onComplete
 * and onFailure. Both constructors accept only an http or https scheme from resource.c() and throw
 * URISyntaxException for any other. They keep the resource, the policy and an optional status
 * callback for later use by createRequest.
 */
package unnamed;

import com.sea_monster.core.resource.model.Resource;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpRequest;

public abstract class AbstractFileRequest implements FileCallback{
	private URI uri;
	private RequestPolicy policy;
	private Resource resource;
	private FileStatusCallback callback;
	
	
	public AbstractFileRequest(Resource resource,RequestPolicy policy) throws URISyntaxException{
		String scheme=resource.c().getScheme();
		
		if(!scheme.equals("http")&&!scheme.equals("https")){
			throw new URISyntaxException(resource.c().toString(), "scheme invilidate fail");
		}
		
		this.resource=resource;
		
		
		this.uri=URI.create(resource.c().toString());
		this.policy=policy;
	}
	
	
	public AbstractFileRequest(Resource resource,RequestPolicy policy,FileStatusCallback callback) throws URISyntaxException{
		this.resource=resource;
		String scheme=resource.c().getScheme();
		
		if(!scheme.equals("http")&&!scheme.equals("https")){
			throw new URISyntaxException(resource.c().toString(), "scheme invilidate fail");
		}
		
		
		this.uri=URI.create(resource.c().toString());
		this.policy=policy;
		this.callback=callback;
	}
	/**
	 * Each call builds a new request with id 1 and a null third argument. Its fail and deliver
	 * forward to this object, and the status callback is attached only when one was given.
	 * ResourceRequestSettings carries the resource and the policy.
	 */
	public Request<File> createRequest() {
		Request<File> request = new Request<File>(
				1, uri, null) {

			@Override
			public void prepare(HttpRequest request) {
			}

			@Override
			public void fail(RequestError reason) {
				AbstractFileRequest.this.onFailure(this, reason);
			}

			@Override
			public void deliver(File entity) {
				AbstractFileRequest.this.onComplete(this, entity);

			}
		};

		if(callback!=null){
			request.setStatusCallback(callback);
		}
		
		
		request.setSettings(new ResourceRequestSettings(resource,
				policy));

		return request;
	}
}
