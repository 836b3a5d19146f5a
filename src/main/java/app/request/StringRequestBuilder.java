/*
 * Builds an HTTP GET request from the base builder's url and tag, starting from the base's request
 * builder for the given body.
 */
package app.request;

import app.network.RequestBuilderBase;

import okhttp3.Request;
import okhttp3.RequestBody;

public class StringRequestBuilder extends RequestBuilderBase
{

	public StringRequestBuilder(String s)
	{
		super(s);
	}

	@Override
	public Request createRequest(RequestBody requestcontext)
	{
		return newRequestBuilder(requestcontext).get().url(url).tag(tag).build();
	}
}
