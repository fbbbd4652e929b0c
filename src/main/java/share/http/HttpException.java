/*
 * Checked exception that keeps a numeric code for getCode; the message joins path and code, e.g.
 * "/a" and 404 give "/a code=404".
 */
package share.http;

public class HttpException extends Exception
{
	private static final long serialVersionUID = 1L;
	int m_nCode;

	public HttpException(String path, int code)
	{
		super(path + " code=" + code);
		m_nCode = code;
	}

	public HttpException(String path, int code, Exception e)
	{
		super(path + " code=" + code, e);
		m_nCode = code;
	}

	public int getCode()
	{
		return m_nCode;
	}
}
