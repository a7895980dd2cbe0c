/*
 * Stand-in for the sea_monster resource library's Resource (used with RongIM): a resource named
 * by a URI, which c() returns.
 */
package com.sea_monster.core.resource.model;

import android.net.Uri;

public class Resource {
	private final Uri uri;

	public Resource(Uri uri) {
		this.uri = uri;
	}

	public Uri c() {
		return uri;
	}
}
