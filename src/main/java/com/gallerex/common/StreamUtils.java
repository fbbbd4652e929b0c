package com.gallerex.common;

import java.io.Closeable;
import java.io.IOException;

public class StreamUtils {

	/**
	 * Closes quietly: a null stream or a failing close is ignored.
	 */
	public static void close( Closeable stream )
	{
		if ( stream != null )
		{
			try
			{
				stream.close( );
			}
			catch ( IOException e )
			{
			}
		}
	}
}
