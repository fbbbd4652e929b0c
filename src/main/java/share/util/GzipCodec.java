/*
 * Compresses and decompresses whole byte arrays in memory with gzip, turning IOException into
 * unchecked exceptions.
 */
package share.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipCodec
{
	public static byte[] gzip(byte[] data)
	{
		try
		{
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			GZIPOutputStream gz = new GZIPOutputStream(bo);
			gz.write(data);
			// Closing finishes the deflater and writes the gzip trailer; reading bo before this
			// would give incomplete data.
			gz.close();
			return bo.toByteArray();
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Data that is not gzip throws IllegalArgumentException.
	 */
	public static byte[] gunzip(byte[] data)
	{
		try
		{
			GZIPInputStream gz = new GZIPInputStream(new ByteArrayInputStream(data));
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			// read returns -1 at end of stream, which ends the loop.
			while ((n = gz.read(buf)) > 0)
				bo.write(buf, 0, n);
			gz.close();
			return bo.toByteArray();
		}
		catch (IOException e)
		{
			// A bad header or corrupt compressed data surfaces here as IllegalArgumentException.
			throw new IllegalArgumentException(e);
		}
	}
}
