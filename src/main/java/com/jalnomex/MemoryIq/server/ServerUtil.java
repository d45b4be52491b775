/*
 * Sends one HTTP POST to the address given at construction and returns the response body as a
 * string. Callers set withPost and fill postData before calling ServerRequest to send a form body.
 * Any failure is printed and yields an empty string.
 */
package com.jalnomex.MemoryIq.server;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class ServerUtil {
	public String url;
	public Boolean withPost = false;
	public List<NameValuePair> postData;

	public ServerUtil(final String address) {
		url = address;
	}

	public String ServerRequest() {
		String response = "";
		try {

			// The default handler returns the body as a string and throws for error statuses; this
			// override then re-reads the body's bytes as UTF-8.
			final BasicResponseHandler responseHandler = new BasicResponseHandler() {
				public String handleResponse(final HttpResponse response) throws HttpResponseException, IOException {
					String body = super.handleResponse(response);
					body = new String(body.getBytes(), "UTF-8");
					return body;
				}
			};

			final HttpParams params = new BasicHttpParams();
			// Turns off Expect: 100-continue, so the form body is sent at once without waiting for
			// an interim reply.
			params.setBooleanParameter("http.protocol.expect-continue", false);
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "utf-8");
			// Both the connection setup and each socket read give up after 5000 ms, which lands in
			// the catch and returns an empty string.
			final int timeoutConnection = 5000;
			HttpConnectionParams.setConnectionTimeout(params, timeoutConnection);
			final int timeoutSocket = 5000;
			HttpConnectionParams.setSoTimeout(params, timeoutSocket);
			final HttpClient httpclient = new DefaultHttpClient(params);
			final HttpPost httppost = new HttpPost(url);

			if (withPost) {

				httppost.setEntity(new UrlEncodedFormEntity(postData, "UTF-8"));
			}
			response = httpclient.execute(httppost, responseHandler);
			httpclient.getConnectionManager().shutdown();
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
		return response;
	}

}
