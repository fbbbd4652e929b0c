/*
 * Sends blocking HTTP GET, DELETE and POST requests through Apache HttpClient and returns the body
 * of a 200 response as text or bytes. Each request asks getHttpClient for a fresh client that
 * shares the instance's pooled connection manager and applies that call's timeout. Every request
 * method then follows the same path: add optional request headers, execute, copy response headers
 * into a caller map on success, or drain the body and throw HttpException with the status. Any
 * other failure is wrapped in HttpException, and after fini() every request fails that way.
 */
package share.http;

import com.google.common.base.Strings;

import org.apache.log4j.Logger;

import java.util.ArrayList;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpService {
	public static final int CONNECTION_MAX = 400;

	public static final int CONNECTION_PER_HOST = 400;

	public static final String DEFAULT_ENCODING = "UTF-8";

	/**
	 * In milliseconds. It is used for both the connect and the socket-read timeout, and it
	 * replaces any timeout of zero or less.
	 */
	public static final int DEFAULT_TIMEOUT = 30000;

	/**
	 * Process-wide instance. Calling fini() on it shuts down the pool for every caller that goes
	 * through getDefault().
	 */
	public static final HttpService Default;

	private final Logger log;

	/**
	 * Pool shared by every client that getHttpClient builds. It is null once fini() has run, which
	 * makes later requests fail.
	 */
	private ThreadSafeClientConnManager m_cm;

	static {
		// Both constants equal 400, so Default allows 400 pooled connections in total and also to
		// any one route.
		Default = new HttpService(CONNECTION_MAX, CONNECTION_PER_HOST);
	}

	/**
	 * Each instance owns its pool. Instances from createService release their connections only
	 * through fini().
	 */
	private HttpService(int defaultMaxPerRoute, int maxTotal) {
		log = Logger.getLogger(HttpService.class);
		m_cm = new ThreadSafeClientConnManager();
		m_cm.setDefaultMaxPerRoute(defaultMaxPerRoute);
		m_cm.setMaxTotal(maxTotal);
	}

	/**
	 * Builds a URL-encoded form body whose pairs appear in the map's iteration order, with
	 * encoding as the charset for percent-encoding. A null map throws here, and the caller wraps
	 * that in HttpException.
	 */
	private HttpEntity EncodeFormData(Map<String, String> m, String encoding) throws Exception {
		ArrayList<BasicNameValuePair> params;
		params = new ArrayList<BasicNameValuePair>(m.size());
		for (Map.Entry<String, String> me : m.entrySet()) {
			params.add(new BasicNameValuePair(me.getKey(), me.getValue()));
		}
		return new UrlEncodedFormEntity(params, encoding);
	}

	public static HttpService createService(int defaultMaxPerRoute, int maxTotal) {
		return new HttpService(defaultMaxPerRoute, maxTotal);
	}

	public static HttpService getDefault() {
		return Default;
	}

	/**
	 * A new lightweight client is built on every call but bound to the shared pool, so connections
	 * are reused while timeouts vary per request. For example, a timeout of 0 becomes 30000 ms for
	 * both connecting and waiting for data.
	 */
	private HttpClient getHttpClient(int timeout) throws Exception {
		HttpClient httpClient;
		HttpParams parameters;

		if (m_cm == null)
			throw new Exception("ConnectionManager is already shutdown");
		if (timeout <= 0)
			timeout = DEFAULT_TIMEOUT;
		parameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(parameters, timeout);
		HttpConnectionParams.setSoTimeout(parameters, timeout);
		httpClient = new DefaultHttpClient(m_cm, parameters);
		return httpClient;
	}

	/**
	 * Uses addHeader, so each map entry adds one more header to the request rather than replacing
	 * an existing one.
	 */
	private void setReqHeaders(HttpRequestBase req, Map<String, String> rhs) {
		for (Map.Entry<String, String> rh : rhs.entrySet()) {
			req.addHeader(rh.getKey(), rh.getValue());
		}
	}

	/**
	 * Response headers that share a name overwrite each other in the map, leaving only the last
	 * value. Entries already in the caller's map stay unless a header overwrites them.
	 */
	private void setRespHeaders(HttpResponse resp, Map<String, String> rhs) {
		Header[] rhdrs;
		rhdrs = resp.getAllHeaders();
		for (int i = 0; i < rhdrs.length; i++) {
			rhs.put(rhdrs[i].getName(), rhdrs[i].getValue());
		}
	}

	/**
	 * The null check and the finally block make a second call do nothing, even when shutdown
	 * threw.
	 */
	public void fini() {
		if (m_cm != null) {
			try {
				m_cm.shutdown();
			}
			catch (Exception ex) {
				log.error(String.format("Exception at HttpService.fini() = [%s]", ex.getMessage()));
			}
			finally {
				m_cm = null;
			}
		}
	}

	/**
	 * get text data from the internet.
	 * */
	public String getData(String path) throws HttpException {
		return getData(path, DEFAULT_TIMEOUT, DEFAULT_ENCODING, null, null);
	}

	public String getData(String path, int timeout) throws HttpException {
		return getData(path, timeout, DEFAULT_ENCODING, null, null);
	}

	public String getData(String path, int timeout, String encoding) throws HttpException {
		return getData(path, timeout, encoding, null, null);
	}

	/**
	 * Full form of the text GET. Timeout is in milliseconds, with zero or less meaning 30000. A
	 * null or empty encoding means UTF-8, and either header map may be null to skip it.
	 */
	public String getData(String path, int timeout, String encoding, Map<String, String> reqHeaders,
			Map<String, String> respHeaders) throws HttpException {
		// Stays 0 until a status line has been read, so an HttpException carrying 0 means no
		// response arrived, for example a connect timeout or a shut-down pool.
		int retCode = 0;
		try {
			HttpClient httpClient;
			HttpRequestBase req;
			HttpGet get;
			HttpResponse resp;
			httpClient = getHttpClient(timeout);
			get = new HttpGet(path);
			if (reqHeaders != null)
				setReqHeaders(get, reqHeaders);
			req = get;
			resp = httpClient.execute(req);
			retCode = resp.getStatusLine().getStatusCode();
			// Only 200 counts as success. Any other status, such as 204 or 404, takes the error
			// branch.
			if (retCode == HttpStatus.SC_OK) {
				HttpEntity entity;
				entity = resp.getEntity();

				if (Strings.isNullOrEmpty(encoding))
					encoding = DEFAULT_ENCODING;
				if (respHeaders != null)
					setRespHeaders(resp, respHeaders);
				// Response headers are copied before the body is decoded, so the caller's map is
				// filled even when decoding then fails and is wrapped with status 200.
				return EntityUtils.toString(entity, encoding);
			}
			else {
				// Draining the body lets the connection return to the shared pool before the
				// exception is thrown.
				EntityUtils.consume(resp.getEntity());
				throw new HttpException(path, retCode);
			}
		}
		catch (HttpException e) {
			throw e;
		}
		catch (Exception e) {
			throw new HttpException(path, retCode, e);
		}
	}

	/**
	 * delete text data from the internet.
	 * 
	 * @param timeout
	 *            :timeout in milliseconds
	 * */
	public String getDelete(String path, int timeout, String encoding, Map<String, String> reqHeaders,
			Map<String, String> respHeaders) throws HttpException {
		int retCode = 0;
		try {
			HttpClient httpClient;
			HttpRequestBase req;
			HttpDelete delete;
			HttpResponse resp;
			httpClient = getHttpClient(timeout);
			delete = new HttpDelete(path);
			if (reqHeaders != null)
				setReqHeaders(delete, reqHeaders);
			req = delete;
			resp = httpClient.execute(req);
			retCode = resp.getStatusLine().getStatusCode();
			if (retCode == HttpStatus.SC_OK) {
				HttpEntity entity = resp.getEntity();

				if (Strings.isNullOrEmpty(encoding))
					encoding = DEFAULT_ENCODING;
				if (respHeaders != null)
					setRespHeaders(resp, respHeaders);
				return EntityUtils.toString(entity, encoding);
			}
			else {
				EntityUtils.consume(resp.getEntity());
				throw new HttpException(path, retCode);
			}
		}
		catch (HttpException e) {
			throw e;
		}
		catch (Exception e) {
			throw new HttpException(path, retCode, e);
		}
	}

	public String getDeleteData(String path) throws HttpException {
		return getDelete(path, DEFAULT_TIMEOUT, DEFAULT_ENCODING, null, null);
	}

	public String getDeleteData(String path, int timeout) throws HttpException {
		return getDelete(path, timeout, DEFAULT_ENCODING, null, null);
	}

	/**
	 * get raw data from the internet.
	 * */
	public byte[] getRawData(String path) throws HttpException {
		return getRawData(path, DEFAULT_TIMEOUT, null, null);
	}

	public byte[] getRawData(String path, int timeout) throws HttpException {
		return getRawData(path, timeout, null, null);
	}

	/**
	 * Binary variant of getData that returns the body undecoded. Response headers are copied only
	 * after the whole body has been read, so a read failure leaves the caller's map untouched.
	 */
	public byte[] getRawData(String path, int timeout, Map<String, String> reqHeaders, Map<String, String> respHeaders)
			throws HttpException {
		int retCode = 0;
		try {
			HttpClient httpClient;
			HttpRequestBase req;
			HttpGet get;
			HttpResponse resp;
			httpClient = getHttpClient(timeout);
			get = new HttpGet(path);
			if (reqHeaders != null)
				setReqHeaders(get, reqHeaders);
			req = get;
			resp = httpClient.execute(req);
			retCode = resp.getStatusLine().getStatusCode();
			if (retCode == HttpStatus.SC_OK) {
				byte[] bdata;
				HttpEntity entity;
				entity = resp.getEntity();

				bdata = EntityUtils.toByteArray(entity);
				if (respHeaders != null)
					setRespHeaders(resp, respHeaders);
				return bdata;
			}
			else {
				EntityUtils.consume(resp.getEntity());
				throw new HttpException(path, retCode);
			}
		}
		catch (HttpException e) {
			throw e;
		}
		catch (Exception e) {
			throw new HttpException(path, retCode, e);
		}
	}

	/**
	 * post data to the internet
	 * 
	 * @param path
	 *            : url
	 * @param form
	 *            : form data
	 * */
	public String postForm(String path, Map<String, String> form) throws HttpException {
		return postForm(path, form, DEFAULT_ENCODING, DEFAULT_TIMEOUT, DEFAULT_ENCODING, null, null);
	}

	public String postForm(String path, Map<String, String> form, String encoding) throws HttpException {
		return postForm(path, form, encoding, DEFAULT_TIMEOUT, DEFAULT_ENCODING, null, null);
	}

	public String postForm(String path, Map<String, String> form, String encoding, int timeout) throws HttpException {
		return postForm(path, form, encoding, timeout, DEFAULT_ENCODING, null, null);
	}

	public String postForm(String path, Map<String, String> form, String encoding, int timeout, String respEncoding)
			throws HttpException {
		return postForm(path, form, encoding, timeout, respEncoding, null, null);
	}

	/**
	 * encoding sets the charset of the outgoing form, while respEncoding decodes the 200 response
	 * and falls back to UTF-8 when null or empty. The shorter overloads all pass UTF-8 as
	 * respEncoding.
	 */
	public String postForm(String path, Map<String, String> form, String encoding, int timeout, String respEncoding,
			Map<String, String> reqHeaders, Map<String, String> respHeaders) throws HttpException {
		int retCode = 0;
		try {
			HttpClient httpClient;
			HttpPost post;
			HttpResponse resp;
			httpClient = getHttpClient(timeout);
			post = new HttpPost(path);
			if (reqHeaders != null)
				setReqHeaders(post, reqHeaders);
			// Encoding happens after the pool check, so a null form fails only when the pool is
			// still open, and it is still reported as HttpException with status 0.
			post.setEntity(EncodeFormData(form, encoding));
			resp = httpClient.execute(post);
			retCode = resp.getStatusLine().getStatusCode();
			if (retCode == HttpStatus.SC_OK) {
				HttpEntity entity;
				entity = resp.getEntity();
				if (Strings.isNullOrEmpty(respEncoding))
					respEncoding = DEFAULT_ENCODING;
				if (respHeaders != null)
					setRespHeaders(resp, respHeaders);
				return EntityUtils.toString(entity, respEncoding);
			}
			else {
				EntityUtils.consume(resp.getEntity());
				throw new HttpException(path, retCode);
			}
		}
		catch (HttpException e) {
			throw e;
		}
		catch (Exception e) {
			throw new HttpException(path, retCode, e);
		}
	}

	/**
	 * post data to the internet
	 * 
	 * @param path
	 *            : url
	 * @param form
	 *            : form data
	 * */
	public byte[] postFormGetBytes(String path, Map<String, String> form) throws HttpException {
		return postFormGetBytes(path, form, DEFAULT_ENCODING, DEFAULT_TIMEOUT, null, null);
	}

	public byte[] postFormGetBytes(String path, Map<String, String> form, String encoding) throws HttpException {
		return postFormGetBytes(path, form, encoding, DEFAULT_TIMEOUT, null, null);
	}

	public byte[] postFormGetBytes(String path, Map<String, String> form, String encoding, int timeout)
			throws HttpException {
		return postFormGetBytes(path, form, encoding, timeout, null, null);
	}

	/**
	 * Same request as the full postForm, but returns the 200 body as bytes without decoding.
	 */
	public byte[] postFormGetBytes(String path, Map<String, String> form, String encoding, int timeout,
			Map<String, String> reqHeaders, Map<String, String> respHeaders) throws HttpException {
		int retCode = 0;
		try {
			HttpClient httpClient;
			HttpPost post;
			HttpResponse resp;
			httpClient = getHttpClient(timeout);
			post = new HttpPost(path);
			if (reqHeaders != null)
				setReqHeaders(post, reqHeaders);
			post.setEntity(EncodeFormData(form, encoding));
			resp = httpClient.execute(post);
			retCode = resp.getStatusLine().getStatusCode();
			if (retCode == HttpStatus.SC_OK) {
				byte[] result;
				HttpEntity entity;
				entity = resp.getEntity();
				result = EntityUtils.toByteArray(entity);
				if (respHeaders != null)
					setRespHeaders(resp, respHeaders);
				return result;
			}
			else {
				EntityUtils.consume(resp.getEntity());
				throw new HttpException(path, retCode);
			}
		}
		catch (HttpException e) {
			throw e;
		}
		catch (Exception e) {
			throw new HttpException(path, retCode, e);
		}
	}

	/**
	 * post data to the internet
	 * 
	 * @param path
	 *            : url
	 * @param edata
	 *            : raw data
	 * @param timeout
	 *            :timeout in milliseconds
	 * */
	public byte[] postRawData(String path, byte[] edata, int timeout, Map<String, String> reqHeaders,
			Map<String, String> respHeaders) throws HttpException {
		int retCode = 0;
		try {
			HttpClient httpClient;
			HttpPost post;
			HttpResponse resp;
			httpClient = getHttpClient(timeout);
			post = new HttpPost(path);
			if (reqHeaders != null)
				setReqHeaders(post, reqHeaders);
			post.setEntity(new ByteArrayEntity(edata));
			resp = httpClient.execute(post);
			retCode = resp.getStatusLine().getStatusCode();
			if (retCode == HttpStatus.SC_OK) {
				byte[] result;
				HttpEntity entity;
				entity = resp.getEntity();
				result = EntityUtils.toByteArray(entity);
				if (respHeaders != null)
					setRespHeaders(resp, respHeaders);
				return result;
			}
			else {
				EntityUtils.consume(resp.getEntity());
				throw new HttpException(path, retCode);
			}
		}
		catch (HttpException e) {
			throw e;
		}
		catch (Exception e) {
			throw new HttpException(path, retCode, e);
		}
	}
}
