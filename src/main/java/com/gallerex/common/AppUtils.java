/*
 * Static helpers for an Android app, all using the application singleton from
 * BaseApplication.getInstance() as their context for resources, colors and strings. They cover
 * density conversion and text fitting, number formatting with thousands separators or unit
 * suffixes, relative and time-zone-shifted date text, splitting of strings and byte buffers, view
 * state and dialog styling, clickable spans, and bitmaps written to a Download/TempPhoto folder on
 * external storage that the save, find and clear helpers share. Several helpers feed each other:
 * formatKiloValue goes through formatNumberUnit to formatAbbreviated and then trimTrailingZeros,
 * formatNumberText calls formatWithSeparators, splitBytesByChar relies on indexOfByteChar and
 * bytesToString, and highlightTags attaches spans through addTagSpan.
 */
package com.gallerex.common;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppConfig.TradingStatus;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.core.manager.data.order.PositionRecord;
import com.gallerex.core.manager.data.social.TagItem;
import com.gallerex.forex.AppResources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("deprecation")
public class AppUtils
{

	/**
	 * Converts density-independent pixels using the raw screen dpi over the 160 dpi baseline, with
	 * no rounding; for example, 10 dp on a 480 dpi screen gives 30.0 px.
	 */
	public static float dpToPx( float dp )
	{
		DisplayMetrics metrics = BaseApplication.getInstance( ).getResources( ).getDisplayMetrics( );

		return dp * ( metrics.densityDpi / 160f );
	}

	/**
	 * Finds the largest text size, to 0.1, whose measured width of str stays below width: it first
	 * climbs in whole sizes until the text reaches width, then steps back one and climbs again in
	 * 0.1 steps.
	 */
	public static float fitTextSize( String str, float width )
	{
		int sizeInt = 0;

		// Without this return an empty string would always measure 0 and the first loop would
		// never end.
		if ( str.length( ) == 0 )
			return 0;

		Paint paint = new Paint( );

		do
		{
			sizeInt++;
			paint.setTextSize( sizeInt );
		} while ( paint.measureText( str ) < width );

		// sizeInt is now the first whole size that reached width, so the fine search restarts from
		// the size below it.
		float result = ( sizeInt - 1 ) * 1.0f;

		do
		{
			result += 0.1f;
			paint.setTextSize( result );
		} while ( paint.measureText( str ) < width );

		return result - 0.1f;
	}

	/**
	 * Picks the neutral, up or down theme color from the sign of val; exactly 0 counts as neutral.
	 */
	public static int trendColorRes( double val )
	{
		if ( val == 0 )
		{
			return ResourceUtil.getColor( BaseApplication.getInstance( ), "sys_even" );
		}
		else if ( val > 0 )
		{
			return ResourceUtil.getColor( BaseApplication.getInstance( ), "sys_up" );
		}
		else
		{
			return ResourceUtil.getColor( BaseApplication.getInstance( ), "sys_down" );
		}
	}

	/**
	 * These three split a packed decimal int: for 1234567, toWanUnit gives 123,
	 * extractMiddleDigits gives 45 and extractLastTwoDigits gives 67.
	 */
	public static int toWanUnit( int val )
	{
		return val / 10000;
	}

	public static int extractMiddleDigits( int val )
	{
		return val % 10000 / 100;
	}

	public static int extractLastTwoDigits( int val )
	{
		return val % 100;
	}

	/**
	 * A position with quantity takes its color from the label resource of its side; one without
	 * quantity gets the neutral color.
	 */
	public static int getChangeColorRes( PositionRecord position )
	{
		if ( position.hasQuantity( ) )
			return BaseApplication.getInstance( ).getResources( ).getColor( position.getSide( ).getLabelResId( ) );
		return ResourceUtil.getColor( BaseApplication.getInstance( ), "sys_even" );
	}

	/**
	 * Splits content at each occurrence of split, appends the pieces to list and returns how many
	 * it appended; "a,b,,c" with "," adds a, b, an empty piece and c and returns 4, while a
	 * trailing empty piece, as in "a,", is not added.
	 */
	public static int splitIntoList( String content, ArrayList<String> list, String split )
	{
		int count = 0;
		int stamp;
		if ( ( stamp = content.indexOf( split ) ) < 0 )
		{
			list.add( content );
			count++;
		}
		else
		{

			while ( stamp >= 0 )
			{
				list.add( content.substring( 0, stamp ) );
				// Advances one character past the match position before cutting the rest of the
				// string.
				stamp++;
				content = content.substring( stamp );
				stamp = content.indexOf( split );

				// The rest is added here only when no further separator follows and something is
				// left after the last one.
				if ( stamp < 0 && content.length( ) > 0 )
				{
					list.add( content.substring( 0, content.length( ) ) );
					count++;
				}

				count++;
			}
		}
		return count;

	}

	/**
	 * Returns the digits after the decimal point in the plain form of text; "1.2300" gives 2 with
	 * zeroCut and 4 without, and text that does not parse logs the error and gives 0.
	 */
	public static int countDecimalPlaces( String text, boolean zeroCut )
	{
		int count = 0;
		try
		{
			Double.valueOf( text );
			BigDecimal bigDecimal = new BigDecimal( text );
			String temp;
			if ( zeroCut )
				temp = bigDecimal.stripTrailingZeros( ).toPlainString( );
			else
				temp = bigDecimal.toPlainString( );

			// Only a plain form that contains a point counts; integers keep count at 0.
			if ( temp.split( "[.]" ).length != 0 )
			{
				if ( temp.contains( "." ) )
				{
					String intString = temp.split( "[.]" )[0];
					count = temp.length( ) - intString.length( ) - 1;
				}
			}
		}
		catch ( Exception e )
		{
			e.printStackTrace( );
		}
		return count;

	}

	/**
	 * Linear scan for the first byte equal to c from start on; callers only test for a negative
	 * result.
	 */
	public static int indexOfByteChar( byte[] source, int start, char c )
	{
		// Returned unchanged when start is negative or no byte matches.
		int result = -10;

		if ( start >= 0 )
		{
			for ( int i = start; i < source.length; i++ )
			{
				if ( source[i] == c )
				{
					result = i;
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Byte version of splitIntoList: each piece between SPLIT_CHAR bytes is decoded as UTF-8 and
	 * appended to list, and the count of appended pieces is returned.
	 */
	public static int splitBytesByChar( byte[] source, ArrayList<String> list, char SPLIT_CHAR )
	{
		int count = 0;

		int firstCharIndex;
		try
		{
			if ( ( firstCharIndex = indexOfByteChar( source, 0, SPLIT_CHAR ) ) < 0 )
			{
				list.add( bytesToString( source, 0, source.length, true ) );
				count++;
			}
			else
			{
				int last = 0;
				while ( firstCharIndex >= 0 )
				{
					list.add( bytesToString( source, last, firstCharIndex, true ) );

					last = firstCharIndex + 1;
					firstCharIndex = indexOfByteChar( source, last, SPLIT_CHAR );

					// A non-empty tail after the last separator is added here; an empty one is
					// skipped, so count matches the list only through this check.
					if ( firstCharIndex < 0 && last < source.length )
					{
						String lastContent = bytesToString( source, last, source.length, true );
						if ( lastContent.length( ) > 0 )
						{
							list.add( lastContent );
							count++;
						}
					}

					count++;
				}
			}
		}
		catch ( UnsupportedEncodingException e )
		{
			e.printStackTrace( );

		}
		return count;

	}

	public static long currentTimeSeconds( )
	{
		return new java.util.Date( ).getTime( ) / 1000;
	}

	/**
	 * ColorStateList takes the first state set that matches, so the order below decides which
	 * color wins when several states hold at once.
	 */
	public static ColorStateList createColorStateList( int normal, int pressed, int focused, int unable )
	{
		int[] newColors = new int[] { pressed, focused, normal, focused, unable, normal };

		// The pressed and enabled entry comes first so pressing overrides focus; unable is used
		// only for a window-focused view with neither state_enabled nor state_focused; the empty
		// set at the end catches all other states with normal.
		int[][] newStates = new int[][] { new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, new int[] { android.R.attr.state_enabled, android.R.attr.state_focused },
				new int[] { android.R.attr.state_enabled }, new int[] { android.R.attr.state_focused }, new int[] { android.R.attr.state_window_focused }, new int[] {} };
		ColorStateList newColorStateList = new ColorStateList( newStates, newColors );

		return newColorStateList;
	}

	/**
	 * Returns a new bitmap that is srcBitmap with a banner 50 dp high added below it, holding the
	 * launcher icon on the left and two lines of text beside it; srcBitmap is only read.
	 */
	public static Bitmap addShareBanner( Bitmap srcBitmap )
	{
		int banner_height = ( int ) dpToPx( 50 );
		int pading = ( int ) dpToPx( 6 );
		int logoHeight = banner_height - pading * 2;

		// The two text sizes split the icon height 4 to 3; at a density of 2, the banner is 100
		// px, padding 12 px, icon 76 px, and the sizes about 43.4 and 32.6 px.
		float firstTextSize = logoHeight * 4.0f / 7.0f;
		float secondTextSize = logoHeight - firstTextSize;

		Paint paint = new Paint( );

		Bitmap thumb = Bitmap.createBitmap( srcBitmap.getWidth( ), srcBitmap.getHeight( ) + banner_height, Bitmap.Config.ARGB_8888 );

		Canvas canvas = new Canvas( thumb );
		canvas.drawColor( ResourceUtil.getColor( BaseApplication.getInstance( ), "sys_bg" ) );
		canvas.drawBitmap( srcBitmap, 0, 0, paint );

		// A square of the icon height, inset by the padding from the banner's left and top edges.
		Rect dest = new Rect( pading, srcBitmap.getHeight( ) + pading, banner_height - pading, thumb.getHeight( ) - pading );
		canvas.drawBitmap( BitmapFactory.decodeResource( BaseApplication.getInstance( ).getResources( ), AppResources.drawable.ic_launcher ), null, dest, paint );

		paint.setColor( Color.WHITE );
		paint.setTextSize( firstTextSize );
		// Both lines start at x equal to banner_height, just right of the icon; the title baseline
		// sits one detail-line height above the icon bottom so the detail line fits under it.
		canvas.drawText( BaseApplication.getInstance( ).getString( ResourceUtil.getStringId( BaseApplication.getInstance( ), "social_sharing_banner_title" ) ), banner_height, dest.bottom - secondTextSize, paint );

		paint.setColor( Color.parseColor( "#F9C050" ) );
		paint.setTextSize( secondTextSize );
		canvas.drawText( BaseApplication.getInstance( ).getString( ResourceUtil.getStringId( BaseApplication.getInstance( ), "social_sharing_banner_detail" ) ), banner_height, dest.bottom, paint );

		return thumb;
	}

	/**
	 * Makes text[start, end) clickable with the sys_bg color and no underline, passing value to
	 * listener on a tap; a null listener makes the tap do nothing.
	 */
	private static void addTagSpan( Spannable spannable, int start, int end, final String value, final TagClickListener listener )
	{
		spannable.setSpan( new ClickableSpan( )
		{
			@Override
			public void updateDrawState( TextPaint ds )
			{
				super.updateDrawState( ds );
				ds.setColor( ResourceUtil.getColor( BaseApplication.getInstance( ), "sys_bg" ) );
				ds.setUnderlineText( false );
			}

			@Override
			public void onClick( View widget )
			{
				if ( listener != null )
					listener.onClickTag( value );
			}
		}, start, end, 33 );
	}

	/**
	 * Swaps each URLSpan for one with the same range and URL, restyled like the tag spans, whose
	 * tap goes to listener; getSpans returns an array up front, so removing spans inside the loop
	 * does not disturb the iteration.
	 */
	public static void replaceUrlSpans( Spannable spannable, final TagClickListener listener )
	{
		int start, end;
		for ( URLSpan urlSpan : spannable.getSpans( 0, spannable.length( ), URLSpan.class ) )
		{
			start = spannable.getSpanStart( urlSpan );
			end = spannable.getSpanEnd( urlSpan );
			spannable.removeSpan( urlSpan );
			// onClick here does not call super, so a tap reports the URL to listener and does
			// nothing else.
			spannable.setSpan( new URLSpan( urlSpan.getURL( ) )
			{
				@Override
				public void updateDrawState( TextPaint ds )
				{
					super.updateDrawState( ds );
					ds.setColor( ResourceUtil.getColor( BaseApplication.getInstance( ), "sys_bg" ) );
					ds.setUnderlineText( false );
				}

				@Override
				public void onClick( View widget )
				{
					if ( listener != null )
					{
						listener.onClickTag( getURL( ) );
					}

				}
			}, start, end, 0 );
		}
	}

	/**
	 * Sets the enabled flag on v and, depth first, on every descendant.
	 */
	public static void setViewEnabledRecursive( View v, boolean enabled )
	{
		v.setEnabled( enabled );
		if ( v instanceof ViewGroup )
		{
			ViewGroup group = ( ViewGroup ) v;
			for ( int i = 0; i < group.getChildCount( ); i++ )
			{
				setViewEnabledRecursive( group.getChildAt( i ), enabled );
			}
		}
	}

	/**
	 * StateListDrawable also uses the first matching entry, so an enabled and focused view shows
	 * disable even while pressed, and the last two entries give normal to everything else.
	 */
	public static StateListDrawable buildButtonBackground( Drawable normal, Drawable pressed, Drawable disable )
	{
		StateListDrawable bg = new StateListDrawable( );
		bg.addState( new int[] { android.R.attr.state_enabled, android.R.attr.state_focused }, disable );
		bg.addState( new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressed );
		bg.addState( new int[] { android.R.attr.state_focused }, disable );
		bg.addState( new int[] { android.R.attr.state_pressed }, pressed );
		bg.addState( new int[] { android.R.attr.state_enabled }, normal );
		bg.addState( new int[] {}, normal );
		return bg;
	}

	/**
	 * Close, PreMarket and Suspend all count as closed; any other session state does not.
	 */
	public static boolean isMarketClosed( SymbolInfo info )
	{
		return info.getSessionState( ) == TradingStatus.Close || info.getSessionState( ) == TradingStatus.PreMarket || info.getSessionState( ) == TradingStatus.Suspend;
	}

	/**
	 * Converts with the font-scaled density and rounds half up; 15 sp at a scaledDensity of 2.75
	 * gives 41.25 + 0.5, cut to 41.
	 */
	public static int spToPx( float spValue )
	{
		final float fontScale = BaseApplication.getInstance( ).getResources( ).getDisplayMetrics( ).scaledDensity;
		return ( int ) ( spValue * fontScale + 0.5f );
	}

	/**
	 * The three date helpers read an int packed as yyyyMMdd: year is the leading digits, month the
	 * middle two, day the last two.
	 */
	public static int extractDay( int date )
	{
		return date % 100;
	}

	public static int extractMonth( int date )
	{
		return date % 10000 / 100;
	}

	public static int extractYear( int date )
	{
		return date / 10000;
	}

	/**
	 * Writes image at JPEG quality 100 to Download/TempPhoto as fileName plus ".jpg", creating the
	 * folder if needed, and returns that File even when writing failed.
	 */
	public static File saveBitmapAsJpg( Bitmap image, String fileName )
	{
		String destDirectory = Environment.getExternalStorageDirectory( ).getAbsolutePath( ) + "/Download/TempPhoto";
		File file = null;
		File dirpath = null;
		dirpath = new File( destDirectory );

		if ( !dirpath.exists( ) )
		{
			dirpath.mkdirs( );
		}
		try
		{
			// An empty .nomedia file in the folder tells the Android media scanner to leave its
			// images out of galleries.
			file = new File( destDirectory, ".nomedia" );
			file.createNewFile( );
		}
		catch ( IOException e1 )
		{
			e1.printStackTrace( );
		}
		try
		{
			file = new File( dirpath, fileName + ".jpg" );
			FileOutputStream fileOutputStream = new FileOutputStream( file );
			image.compress( Bitmap.CompressFormat.JPEG, 100, fileOutputStream );

			fileOutputStream.flush( );
			fileOutputStream.close( );
		}
		catch ( Exception e )
		{
			e.printStackTrace( );
		}

		// A failed write is only logged, so callers should check that the returned file exists.
		return file;
	}

	/**
	 * PNG variant of saveBitmapAsJpg: fileName is used as given, with no extension added and no
	 * .nomedia file created.
	 */
	public static File saveBitmapAsPng( Bitmap bitmap, String fileName )
	{
		String destDirectory = Environment.getExternalStorageDirectory( ).getAbsolutePath( ) + "/Download/TempPhoto";
		File file = null;
		File dirpath = null;
		dirpath = new File( destDirectory );

		if ( !dirpath.exists( ) )
		{
			dirpath.mkdirs( );
		}
		try
		{
			file = new File( dirpath, fileName );
			FileOutputStream fileOutputStream = new FileOutputStream( file );
			bitmap.compress( Bitmap.CompressFormat.PNG, 100, fileOutputStream );

			fileOutputStream.flush( );
			fileOutputStream.close( );
		}
		catch ( Exception e )
		{
			e.printStackTrace( );
		}

		return file;
	}

	/**
	 * Builds domainPackage.control through its public no-argument constructor; every reflection
	 * failure, including an exception thrown by the constructor, is logged and turned into a plain
	 * Exception naming the class.
	 */
	public static Object newInstanceOf( final String domainPackage, final String control ) throws Exception
	{
		try
		{
			Class<?> clazz;
			clazz = Class.forName( domainPackage + "." + control );
			Constructor<?> constructor = clazz.getConstructor( );
			return constructor.newInstance( );
		}
		catch ( ClassNotFoundException e )
		{
			e.printStackTrace( );
		}
		catch ( NoSuchMethodException e )
		{
			e.printStackTrace( );
		}
		catch ( InstantiationException e )
		{
			e.printStackTrace( );
		}
		catch ( IllegalAccessException e )
		{
			e.printStackTrace( );
		}
		catch ( IllegalArgumentException e )
		{
			e.printStackTrace( );
		}
		catch ( InvocationTargetException e )
		{
			e.printStackTrace( );
		}
		// Reached only after one of the catches above, since a success returns from the try.
		throw new Exception( domainPackage + "." + control + " Fail" );
	}

	/**
	 * Formats value with comma grouping and exactly decimalPlaces zero-padded decimals by building
	 * a DecimalFormat pattern sized to the count of integer digits.
	 */
	public static String formatWithSeparators( double value, int decimalPlaces )
	{
		int integerPlaces;
		// Double.toString switches to scientific form for large values, so the integer digit count
		// is then the exponent plus the digits before the point; 1.2345678E7 gives 7 + 1 = 8.
		if ( ( ( Double ) value ).toString( ).contains( "E" ) )
		{
			integerPlaces = Integer.parseInt( ( ( Double ) value ).toString( ).split( "E" )[1] ) + ( ( Double ) value ).toString( ).split( "[.]" )[0].length( );
		}
		else
		{
			integerPlaces = ( ( Double ) value ).toString( ).split( "[.]" )[0].length( );
		}
		String patten = "";
		// For 1234567.5 with 2 decimals there are 7 integer digits, giving "#" then ",###,###"
		// then ".00", which formats as "1,234,567.50".
		for ( int i = 0; i < integerPlaces % 3; i++ )
		{
			patten += "#";
		}
		for ( int j = 0; j < integerPlaces / 3; j++ )
		{
			patten += ",###";
		}
		for ( int x = 0; x < decimalPlaces; x++ )
		{
			if ( x == 0 )
			{
				patten += ".";
			}
			patten += "0";
		}
		DecimalFormat formatter = new DecimalFormat( patten );

		return formatter.format( value );
	}

	/**
	 * Keeps the count of decimals typed in text, so "1234.50" becomes "1,234.50"; text that is not
	 * a number comes back unchanged.
	 */
	public static String formatNumberText( String text )
	{
		String result;
		try
		{
			Double.valueOf( text );
			if ( text.contains( "." ) )
			{
				// The count comes from the characters after the point, so trailing zeros are kept.
				int decimalPlaces = text.split( "[.]" )[1].length( );
				result = formatWithSeparators( Double.valueOf( text ), decimalPlaces );
			}
			else
			{
				result = formatWithSeparators( Double.valueOf( text ), 0 );
			}
		}
		catch ( Exception e )
		{
			e.printStackTrace( );
			result = text;
		}
		return result;
	}

	/**
	 * Values below 100,000 come back as plain digits. Larger ones are scaled by powers of 10,000:
	 * 123,456 with 2 places gives "12.35" followed by unit_wan ("123.46K" with the English "0K").
	 */
	public static String formatChineseUnit( final long value, final int decimalPlaces )
	{

		long checkValue;
		if ( value < 0 )
		{
			checkValue = Math.abs( value );
		}
		else
		{
			checkValue = value;
		}

		if ( checkValue < 100 * 1000 )
			return String.valueOf( value );

		// The power of 10,000 that fits: 123,456 gives 1 and unit_wan, 500,000,000 gives 2 and
		// unit_yee, and anything higher is clamped to 3 with unit_zhao, so the scaled value can
		// then exceed 10,000.
		int exponent = ( int ) ( Math.log( checkValue ) / Math.log( 10000 ) );

		String unit;
		unit = BaseApplication.getInstance( ).getResources( ).getString( ResourceUtil.getStringId( BaseApplication.getInstance( ), "unit_wan" ) );

		if ( exponent == 2 )
		{
			unit = BaseApplication.getInstance( ).getResources( ).getString( ResourceUtil.getStringId( BaseApplication.getInstance( ), "unit_yee" ) );
		}
		else if ( exponent > 2 )
		{
			unit = BaseApplication.getInstance( ).getResources( ).getString( ResourceUtil.getStringId( BaseApplication.getInstance( ), "unit_zhao" ) );
			exponent = 3;
		}
		double val = checkValue / Math.pow( 10000, exponent );
		// A unit that starts with zeros (the English "0K", "00M") moves the point by them, so
		// 125,000 reads "125K" rather than "12.5" + "0K".
		for ( ; unit.startsWith( "0" ); unit = unit.substring( 1 ) )
			val *= 10;
		String output;
		// A value with no fraction at four places prints without decimals; otherwise decimalPlaces
		// are used.
		if ( ( ( val * 10000 ) % 10000 ) == 0 )
			output = "%.0f";
		else
			output = "%." + decimalPlaces + "f";

		if ( value < 0 )
		{
			output = "-" + output;
		}
		// Locale.ENGLISH keeps '.' as the decimal point whatever the device locale.
		return String.format( Locale.ENGLISH, output, val ) + unit;
	}

	public static String formatNumberUnit( final long value, final int decimalPlaces, final String unit )
	{
		return formatAbbreviated( value, decimalPlaces, unit, true );
	}

	/**
	 * Shortens value with a suffix from K, M, B, T, P, E in steps of 1,000, keeping at most
	 * decimalPlaces decimals without trailing zeros; 1,234,567 with 2 places gives "1.23M" and
	 * 2,000 gives "2K".
	 */
	public static String formatAbbreviated( final long value, final int decimalPlaces, final String unit, boolean onlyChange )
	{
		// With onlyChange set, a market that is not tradable gets the plain digits.
		if ( onlyChange && !AppConfig.Market.current( ).isTradable( ) )
		{
			return String.valueOf( value );
		}

		long checkValue;
		if ( value < 0 )
		{
			checkValue = Math.abs( value );
		}
		else
		{
			checkValue = value;
		}

		// unit sets the lowest magnitude that gets shortened: "M" leaves values under a million as
		// digits, "B" those under a billion, and any other unit those under 1,000.
		int benchmark = 1000;
		final int base = 1000;
		if ( unit.equals( "M" ) )
		{
			benchmark = 1000 * 1000;
		}
		else if ( unit.equals( "B" ) )
		{
			benchmark = 1000 * 1000 * 1000;
		}

		if ( checkValue < benchmark )
			return String.valueOf( value );

		// Integer part of log base 1000 picks the suffix: 1 for thousands, 2 for millions, and so
		// on.
		int exponent = ( int ) ( Math.log( checkValue ) / Math.log( base ) );
		String unitString = String.valueOf( "KMBTPE".charAt( exponent - 1 ) );
		double val = checkValue / Math.pow( base, exponent );
		String output;
		// Whole scaled values print without decimals, and trimTrailingZeros strips any zeros that
		// rounding leaves.
		if ( ( ( val * base ) % base ) == 0 )
			output = "%.0f";
		else
			output = "%." + decimalPlaces + "f";

		if ( value < 0 )
		{
			output = "-" + output;
		}

		String formattedString = trimTrailingZeros( String.format( Locale.ENGLISH, output, val ) );
		return formattedString + unitString;
	}

	public static String formatKiloValue( final long value, final int decimalPlaces )
	{
		return formatNumberUnit( value, decimalPlaces, "K" );
	}

	/**
	 * Like formatAbbreviated but for doubles with SI suffixes K, M, G, T, P, E; below 1,000, or
	 * when the market is not tradable, it returns value with exactly decimalPlaces decimals.
	 */
	public static String formatMetricValue( final double value, final int decimalPlaces )
	{
		if ( !AppConfig.Market.current( ).isTradable( ) )
		{
			return String.format( Locale.ENGLISH, "%." + decimalPlaces + "f", value );
		}

		double checkValue;
		if ( value < 0 )
		{
			checkValue = Math.abs( value );
		}
		else
		{
			checkValue = value;
		}

		if ( checkValue < 1000 )
			return String.format( Locale.ENGLISH, "%." + decimalPlaces + "f", value );

		// 2,500,000.0 gives exponent 2, so "2.5" with the suffix M.
		int exponent = ( int ) ( Math.log( checkValue ) / Math.log( 1000 ) );
		String exponentString = String.valueOf( "KMGTPE".charAt( exponent - 1 ) );
		double val = checkValue / Math.pow( 1000, exponent );
		String output;
		if ( ( ( val * 1000 ) % 1000 ) == 0 )
			output = "%.0f";
		else
			output = "%." + decimalPlaces + "f";

		if ( value < 0 )
		{
			output = "-" + output;
		}

		String formattedString = trimTrailingZeros( String.format( Locale.ENGLISH, output, val ) );
		return formattedString + exponentString;
	}

	/**
	 * A negative decimals count falls back to 2 places, so formatDecimal(3.14159, -1) gives
	 * "3.14".
	 */
	public static String formatDecimal( double value, int decimals )
	{
		int digits = decimals < 0 ? 2 : decimals;
		return String.format( Locale.ENGLISH, "%1$." + digits + "f", value );
	}

	/**
	 * Drops trailing zeros after the last point and the point itself if nothing is left after it:
	 * "1.50" becomes "1.5", "10.00" becomes "10", and a string with no point is returned as is.
	 */
	public static String trimTrailingZeros( String s )
	{
		String formattedString = s;
		int index = formattedString.lastIndexOf( "." );
		if ( index >= 0 )
		{
			int cutCount = 0;
			// The loop stops at the point, so zeros in the integer part are never removed.
			for ( int i = formattedString.length( ) - 1; i >= index; i-- )
			{

				if ( formattedString.charAt( i ) == '0' || formattedString.charAt( i ) == '.' )
				{
					cutCount++;
				}
				else
				{
					break;
				}
			}
			formattedString = formattedString.substring( 0, formattedString.length( ) - cutCount );
		}
		return formattedString;
	}

	/**
	 * Groups the integer part of num with commas and keeps everything after it unchanged:
	 * "1234567.89" gives "1,234,567.89" and "12000%" gives "12,000%"; input that fails to parse
	 * comes back as given.
	 */
	public static String addThousandsSeparator( String num )
	{
		if ( TextUtils.isEmpty( num ) )
			return num;

		try
		{
			// With no point, index ends on the last digit so that a non-digit suffix stays in the
			// tail; with a point it ends just before it.
			int index = num.lastIndexOf( "." );
			if ( index < 0 )
			{
				index = num.length( ) - 1;
				for ( index = num.length( ) - 1; index >= 0; index-- )
				{
					if ( num.charAt( index ) >= '0' && num.charAt( index ) <= '9' )
						break;
				}
			}
			else
			{
				index = index - 1;
			}
			String zero = num.substring( index + 1, num.length( ) );
			String integerPart = num.substring( 0, index + 1 );
			DecimalFormat df = new DecimalFormat( "#,###" );

			// Integer.valueOf limits the integer part to the int range; anything larger lands in
			// the catch and num is returned.
			return df.format( Integer.valueOf( integerPart ) ) + zero;
		}
		catch ( Exception e )
		{
			e.printStackTrace( );
		}

		return num;
	}

	/**
	 * Counts the characters after the first point: "12.345" gives 3 and "12" gives 0.
	 */
	public static int getDecimalDigits( String text )
	{
		int indexOfPoint = text.indexOf( '.' );

		if ( indexOfPoint < 0 )
			return 0;

		return text.length( ) - indexOfPoint - 1;
	}

	/**
	 * Both checks need mounted external storage and a marker file in its Download folder;
	 * fileExists ignores directories of the same name.
	 */
	public static boolean isQaEnvironment( )
	{
		return Environment.getExternalStorageState( ).equals( Environment.MEDIA_MOUNTED ) && fileExists( Environment.getExternalStorageDirectory( ).getAbsolutePath( ) + "/Download/FDTAndroid.QA" );
	}

	public static boolean isTestEnvironment( )
	{
		return Environment.getExternalStorageState( ).equals( Environment.MEDIA_MOUNTED ) && fileExists( Environment.getExternalStorageDirectory( ).getAbsolutePath( ) + "/Download/FDTAndroid.TEST" );
	}

	public static boolean isPreOpenOrBreak( SymbolInfo info )
	{
		return info.getSessionState( ) == TradingStatus.PreOpen || info.getSessionState( ) == TradingStatus.Break;
	}

	/**
	 * Returns the telephony device id, or the Wi-Fi MAC address when no device id is available.
	 */
	public static String getDeviceId( )
	{
		// Both lookups go through the current session activity, so a session must be present when
		// this is called.
		BaseActivity activity = BaseApplication.getInstance( ).getSession( );
		String deviceId = ( ( TelephonyManager ) activity.getSystemService( Context.TELEPHONY_SERVICE ) ).getDeviceId( );
		if ( deviceId == null )
		{
			return ( ( WifiManager ) BaseApplication.getInstance( ).getSession( ).getSystemService( Context.WIFI_SERVICE ) ).getConnectionInfo( ).getMacAddress( );
		}
		return deviceId;
	}

	/**
	 * isFile is false for directories and for paths that do not exist.
	 */
	public static boolean fileExists( String path )
	{
		return new File( path ).isFile( );
	}

	/**
	 * Deletes the direct children of the shared TempPhoto folder, the .nomedia marker included;
	 * File.delete does not empty subfolders, so non-empty ones stay.
	 */
	public static void clearTempPhotos( )
	{
		String destDirectory = Environment.getExternalStorageDirectory( ).getAbsolutePath( ) + "/Download/TempPhoto";

		File file = new File( destDirectory );

		if ( file.exists( ) )
		{
			File[] children = file.listFiles( );
			if ( children != null && children.length > 0 )
			{
				for ( File f : children )
				{
					f.delete( );
				}
			}
		}
	}

	/**
	 * Returns the named file in the TempPhoto folder, or null when the folder or the file does not
	 * exist.
	 */
	public static File findTempPhoto( String name )
	{
		String destDirectory = Environment.getExternalStorageDirectory( ).getAbsolutePath( ) + "/Download/TempPhoto";

		File file = new File( destDirectory );
		File tempPhoto = null;

		if ( file.exists( ) )
		{
			file = new File( file, name );
			if ( file.exists( ) )
				tempPhoto = file;
		}

		return tempPhoto;
	}

	/**
	 * Parses "key=value&key2=value2" into a map; quotes are stripped from values,
	 * and keys without exactly one value map to null.
	 */
	public static HashMap<String, String> parseKeyValuePairs( String query )
	{
		HashMap<String, String> map = new HashMap<String, String>( );
		try
		{
			// A null query throws here and is caught, leaving an empty map; values are not
			// URL-decoded.
			String[] pairs = query.split( "&" );
			for ( String pair : pairs )
			{
				String[] keyValue = pair.split( "=" );
				String value = null;
				if ( keyValue.length == 2 )
				{
					value = keyValue[1].replaceAll( "\"", "" );
				}
				// A repeated key keeps its last value, and "a=b=c" splits into three parts, so a
				// maps to null.
				map.put( keyValue[0], value );
			}
		}
		catch ( Exception e )
		{
			e.printStackTrace( );
		}
		return map;
	}

	public static boolean isNotEmpty( String value )
	{
		return value != null && !value.equals( "" );
	}

	/**
	 * Finds the dialog's platform title view by resource name and sets its size in pixels from dp
	 * and its color; nothing changes when no such view is found.
	 */
	public static void setDialogTitleStyle( AlertDialog dialog, int textSizeInDP, int color )
	{
		View title = dialog.findViewById( dialog.getContext( ).getResources( ).getIdentifier( "android:id/alertTitle", null, null ) );

		if ( title != null && title instanceof TextView )
		{
			( ( TextView ) title ).setTextSize( TypedValue.COMPLEX_UNIT_PX, dpToPx( textSizeInDP ) );
			( ( TextView ) title ).setTextColor( color );
		}

	}

	/**
	 * Applies the same pixel size to the positive, negative and neutral buttons, skipping any that
	 * getButton returns as null.
	 */
	public static void setDialogButtonTextSize( AlertDialog dialog, int textSizeInDP )
	{
		Button buttonOK = dialog.getButton( AlertDialog.BUTTON_POSITIVE );
		if ( buttonOK != null )
			buttonOK.setTextSize( TypedValue.COMPLEX_UNIT_PX, dpToPx( textSizeInDP ) );

		Button buttonCancel = dialog.getButton( AlertDialog.BUTTON_NEGATIVE );
		if ( buttonCancel != null )
			buttonCancel.setTextSize( TypedValue.COMPLEX_UNIT_PX, dpToPx( textSizeInDP ) );

		Button buttonNeutral = dialog.getButton( AlertDialog.BUTTON_NEUTRAL );
		if ( buttonNeutral != null )
			buttonNeutral.setTextSize( TypedValue.COMPLEX_UNIT_PX, dpToPx( textSizeInDP ) );

	}

	/**
	 * Colors the platform title divider, found by resource name, when the dialog has one.
	 */
	public static void setDialogDividerColor( AlertDialog dialog, int color )
	{
		View titleDivider = dialog.findViewById( dialog.getContext( ).getResources( ).getIdentifier( "android:id/titleDivider", null, null ) );

		if ( titleDivider != null )
			titleDivider.setBackgroundColor( color );

	}

	/**
	 * Sets the selected flag on v and, depth first, on every descendant.
	 */
	public static void setViewSelectedRecursive( View v, boolean selected )
	{
		v.setSelected( selected );
		if ( v instanceof ViewGroup )
		{
			ViewGroup group = ( ViewGroup ) v;
			for ( int i = 0; i < group.getChildCount( ); i++ )
			{
				setViewSelectedRecursive( group.getChildAt( i ), selected );
			}
		}
	}

	/**
	 * Parses dateString as "yyyy-MM-dd HH:mm:ss", shifts it by the local zone's offset from GMT
	 * and reformats it with formatString; unparseable input comes back unchanged and null input
	 * gives "".
	 */
	public static String convertGmtToLocal( String dateString, String formatString )
	{
		String newDateString = dateString;
		try
		{
			// The formatter reads the text in the device's default zone; the shift below then adds
			// the zone difference to the wall-clock time.
			SimpleDateFormat formatter = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
			java.util.Date date;

			date = formatter.parse( dateString );

			TimeZone local = Calendar.getInstance( ).getTimeZone( );
			TimeZone gmt = TimeZone.getTimeZone( "GMT" );

			long checkTime = System.currentTimeMillis( );

			// Offsets are taken at the current moment, not at the parsed date.
			int localOffsetMilliseconds = local.getOffset( checkTime );
			int gmtOffsetMilliseconds = gmt.getOffset( checkTime );
			// Integer division drops partial hours: a +5:30 zone gives 19,800,000 ms / 3,600,000 =
			// 5 hours.
			int differenceHours = ( localOffsetMilliseconds - gmtOffsetMilliseconds ) / ( 1000 * 60 * 60 );

			Calendar cal = Calendar.getInstance( );
			cal.setTime( date );
			cal.add( Calendar.HOUR, differenceHours );

			SimpleDateFormat formatter1 = new SimpleDateFormat( formatString );
			newDateString = formatter1.format( cal.getTime( ) );

		}
		catch ( ParseException e )
		{

		}
		catch ( NullPointerException e )
		{
			newDateString = "";
		}
		return newDateString;
	}

	/**
	 * Copies data from offset up to, but not including, the index passed as length, and decodes it
	 * as UTF-8 or with the platform default charset.
	 */
	public static String bytesToString( final byte[] data, final int offset, final int length, boolean isUTF8 ) throws UnsupportedEncodingException
	{
		// The copy is length - offset bytes long, so splitBytesByChar passes separator positions
		// and source.length here as the end index.
		byte[] messageHeader = new byte[length - offset];

		for ( int i = 0; i < messageHeader.length; i++ )
		{
			messageHeader[i] = data[offset + i];
		}

		if ( isUTF8 )
			return new String( messageHeader, "utf8" );

		return new String( messageHeader );
	}

	/**
	 * Joins the items with joiner between them; a null or empty collection gives "".
	 */
	public static String joinStrings( Collection<String> theCollection, String joiner )
	{
		StringBuffer buffer = new StringBuffer( "" );
		if ( theCollection != null )
		{
			int i = 0;
			for ( String s : theCollection )
			{
				if ( ++i == 1 )
				{
					buffer.append( s );
				}
				else
				{
					buffer.append( joiner + s );
				}
			}
		}
		return buffer.toString( );
	}

	/**
	 * Parses "yyyy-MM-dd HH:mm:ss" text in the device zone and passes it to formatRelativeTime;
	 * text that does not parse is returned unchanged.
	 */
	public static String formatRelativeTimeString( String dateString )
	{
		String newDateString = dateString;
		try
		{
			SimpleDateFormat formatter = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
			java.util.Date date;

			date = formatter.parse( dateString );

			newDateString = formatRelativeTime( date );

		}
		catch ( ParseException e )
		{

		}
		return newDateString;
	}

	/**
	 * Gives the age of date as a count in the largest whole unit followed by a localized unit
	 * string; 200 minutes ago gives 3 with the hour string, and 10 days ago gives 1 with the week
	 * string.
	 */
	public static String formatRelativeTime( Date date )
	{

		if ( date == null )
		{
			return "";
		}

		long differenceInSeconds = ( new Date( ).getTime( ) - date.getTime( ) ) / 1000;
		long differenceInMinutes = differenceInSeconds / 60;
		long differenceInHours = differenceInMinutes / 60;
		long differenceInDays = differenceInHours / 24;
		long differenceInWeeks = differenceInDays / 7;

		// A year or more switches to an absolute MM/dd/yy date; a future date yields a negative
		// seconds count in the last branch.
		if ( differenceInDays >= 365 )
		{
			return DateFormat.format( "MM/dd/yy", date ).toString( );
		}
		else if ( differenceInWeeks > 0 )
		{
			return differenceInWeeks + BaseApplication.getInstance( ).getString( AppResources.StringIds.sys_time_week );
		}
		else if ( differenceInDays > 0 )
		{
			return differenceInDays + BaseApplication.getInstance( ).getString( AppResources.StringIds.sys_time_day );
		}
		else if ( differenceInHours > 0 )
		{
			return differenceInHours + BaseApplication.getInstance( ).getString( AppResources.StringIds.sys_time_hour );
		}
		else if ( differenceInMinutes > 0 )
		{
			return differenceInMinutes + BaseApplication.getInstance( ).getString( AppResources.StringIds.sys_time_min );
		}
		else
		{
			return differenceInSeconds + BaseApplication.getInstance( ).getString( AppResources.StringIds.sys_time_second );
		}
	}

	@SuppressLint( "DefaultLocale" )
	public static class StringUtils
	{
		/**
		 * Any failure to parse, null included, returns defaultValue.
		 */
		public static long parseLongOr( String number, long defaultValue )
		{
			long value = defaultValue;
			try
			{
				value = Long.parseLong( number );
			}
			catch ( Exception e )
			{

			}

			return value;
		}

		/**
		 * 处理中国区和非中国区手机号码
		 */
		public static String formatInternationalPhone( String zone, String mobile )
		{
			// A Chinese app language ignores zone and prefixes 86; zone 886 drops one leading 0,
			// so "0123" becomes "886123"; other zones are prefixed as given; mobile must not be
			// null.
			String phone = mobile.trim( );
			if ( AppConfig.getLanguage( ).isChinese( ) )
			{
				return "86" + phone;
			}
			else if ( "886".equals( zone ) )
			{
				return ( phone.startsWith( "0" ) ) ? "886" + phone.substring( 1, phone.length( ) ) : "886" + phone;
			}
			else
			{
				return zone + phone;
			}
		}

		/**
		 * Case-insensitive match on "y" (isNo on "n"); null gives false.
		 */
		public static boolean isYes( String value )
		{
			return "y".equalsIgnoreCase( value );
		}

		public static boolean isNo( String value )
		{
			return "n".equalsIgnoreCase( value );
		}

		/**
		 * True only when number parses as an int strictly greater than intValue; "5" against 5
		 * gives false.
		 */
		public static boolean isIntGreaterThan( String number, int intValue )
		{
			boolean isInt = true;
			try
			{
				Integer value = Integer.parseInt( number );
				if ( value <= intValue )
				{
					isInt = false;
				}
			}
			catch ( Exception e )
			{
				isInt = false;
			}

			return isInt;
		}

		/**
		 * Blank input or the literal text "null" is rejected before the pattern, which needs
		 * exactly 11 digits starting with 1.
		 */
		public static boolean isMobileNumber( String mobiles )
		{
			if ( isBlankOrNullText( mobiles ) )
				return false;
			Pattern p = Pattern.compile( "^[1][3,4,5,7,8][0-9]{9}$" ); // 验证手机号
			Matcher m = p.matcher( mobiles );
			return m.matches( );
		}

		/**
		 * The trimmed text must have exactly one '@' with at least one non-space character on each
		 * side; email must not be null.
		 */
		public static boolean isEmailAddress( String email )
		{
			Pattern p = Pattern.compile( "^[^@\\s]+@[^@\\s]+$" ); // 简单验证Email
			Matcher m = p.matcher( email.trim( ) );
			return m.matches( );
		}

		/**
		 * The literal string "null", in any case, counts as blank as well as null or "".
		 */
		public static boolean isBlankOrNullText( String text )
		{
			return ( TextUtils.isEmpty( text ) || "null".equalsIgnoreCase( text ) );
		}
	}

	/**
	 * Receives the tag value from highlightTags spans or the URL from replaceUrlSpans spans.
	 */
	public static interface TagClickListener
	{
		public void onClickTag( String info );
	}

	/**
	 * For each tag, makes every occurrence of prefix plus its text that is followed by a space
	 * clickable, plus one at the very end of rawText; positions come from rawText and are applied
	 * to text, so both must share the same offsets.
	 */
	public static Spannable highlightTags( Spannable text, String rawText, String prefix, List<TagItem> tags, TagClickListener listener )
	{
		if ( tags != null )
		{
			String tagText;
			int firstIndex, lastIndex, compensate, indexOf, start, end;
			for ( TagItem tag : tags )
			{
				tagText = prefix + tag.m_strText;
				firstIndex = rawText.indexOf( tagText + " " );

				lastIndex = compensate = 0;

				// Searches run on the part of rawText after the last match, and compensate turns
				// the index found there back into a position in the whole string; in "#a x #a y"
				// with tag "#a", the second search finds 3 after offset 2, giving position 5.
				while ( firstIndex != -1 )
				{
					indexOf = firstIndex + compensate;
					start = indexOf;
					end = start + tagText.length( );
					addTagSpan( text, start, end, tag.m_strValue, listener );

					lastIndex = start + tagText.length( );
					// Only a following space is required, so a match directly after another
					// character is still tagged.
					firstIndex = rawText.substring( lastIndex ).indexOf( tagText + " " );
					compensate = indexOf + tagText.length( );
				}

				// An occurrence at the very end has no space after it and is not found by the
				// loop, so it is handled here.
				if ( rawText.endsWith( tagText ) )
				{
					indexOf = rawText.lastIndexOf( tagText );
					start = indexOf;
					end = start + tagText.length( );
					addTagSpan( text, start, end, tag.m_strValue, listener );
				}
			}
		}

		return text;
	}
}
