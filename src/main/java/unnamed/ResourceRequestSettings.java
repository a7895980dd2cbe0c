/*
 * The resource a file request fetches and the policy it fetches it under.
 */
package unnamed;

import com.sea_monster.core.resource.model.Resource;

public class ResourceRequestSettings {
	private Resource resource;
	private RequestPolicy policy;

	public ResourceRequestSettings(Resource resource, RequestPolicy policy) {
		this.resource = resource;
		this.policy = policy;
	}

	public Resource getResource() {
		return resource;
	}

	public RequestPolicy getPolicy() {
		return policy;
	}
}
