package com.gallerex.common;

import android.content.Context;
import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Chinese names as pinyin, for sorting and searching: "北京" gives "beijing", initials "bj".
 * Other characters stay as they are.
 */
public class PinyinConverter
{
	private static PinyinConverter instance;

	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat( );

	private PinyinConverter( )
	{
		format.setCaseType( HanyuPinyinCaseType.LOWERCASE );
		format.setToneType( HanyuPinyinToneType.WITHOUT_TONE );
	}

	public static synchronized PinyinConverter getInstance( )
	{
		if ( instance == null )
		{
			instance = new PinyinConverter( );
		}
		return instance;
	}

	/**
	 * The first reading of a Chinese character, or null for any other character.
	 */
	private String readingOf( char c )
	{
		try
		{
			String[] readings = PinyinHelper.toHanyuPinyinStringArray( c, format );
			return readings == null || readings.length == 0 ? null : readings[0];
		}
		catch ( BadHanyuPinyinOutputFormatCombination e )
		{
			return null;
		}
	}

	public String toPinyin( String text )
	{
		StringBuilder sb = new StringBuilder( );
		if ( text != null )
		{
			for ( char c : text.toCharArray( ) )
			{
				String reading = readingOf( c );
				sb.append( reading != null ? reading : String.valueOf( c ) );
			}
		}
		return sb.toString( );
	}

	private String toInitials( String text )
	{
		StringBuilder sb = new StringBuilder( );
		for ( char c : text.toCharArray( ) )
		{
			String reading = readingOf( c );
			sb.append( reading != null ? reading.charAt( 0 ) : c );
		}
		return sb.toString( );
	}

	/**
	 * The index letter of a name's first character: A-Z, or '#' for anything else.
	 */
	public char getInitial( Context context, char c )
	{
		String reading = readingOf( c );
		char initial = Character.toUpperCase( reading != null ? reading.charAt( 0 ) : c );
		return initial >= 'A' && initial <= 'Z' ? initial : '#';
	}

	/**
	 * True when the keyword is found, ignoring case, in the text's pinyin or in its initials.
	 */
	public boolean matches( String keyword, String text )
	{
		if ( TextUtils.isEmpty( keyword ) || TextUtils.isEmpty( text ) )
		{
			return false;
		}
		String key = keyword.toLowerCase( );
		return toPinyin( text ).toLowerCase( ).contains( key ) || toInitials( text ).toLowerCase( ).contains( key );
	}

	/**
	 * Orders by pinyin from Z to A, ignoring case; a name without pinyin is ordered by the name itself.
	 * Its callers negate it, so their lists run from A to Z.
	 */
	public static int comparePinyin( String name1, String pinyin1, String name2, String pinyin2 )
	{
		String key1 = TextUtils.isEmpty( pinyin1 ) ? name1 : pinyin1;
		String key2 = TextUtils.isEmpty( pinyin2 ) ? name2 : pinyin2;
		return String.CASE_INSENSITIVE_ORDER.compare( key2 == null ? "" : key2, key1 == null ? "" : key1 );
	}
}
