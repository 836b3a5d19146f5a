package app.request;

import app.network.RequestBuilderBase;

import app.http.Request;
import app.http.RequestContext;

public class StringRequestBuilder extends RequestBuilderBase
{

	public StringRequestBuilder(String s)
	{
		super(s);
	}

	@Override
	public Request createRequest(RequestContext requestcontext)
	{
		// Always builds a GET request for url, carrying tag, both taken from RequestBuilderBase.
		return newRequestBuilder(requestcontext).get().url(url).tag(tag).build();
	}
}
