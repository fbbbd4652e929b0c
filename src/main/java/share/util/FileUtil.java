/*
 * Reads, writes, copies and lists files, and pulls line lists or text segments out of text files.
 * Loading goes through loadBytes, which picks gzip, zip, jar or plain reading from the file
 * extension; loadString decodes those bytes, and the segment and line helpers build on loadString.
 * Saving goes through saveFile, which keeps a ".bak" of the file it replaces. The static SPLIT
 * separator is used for all line splitting and joining. Most methods report failure by printing
 * the stack trace and returning null, except the save methods, which throw IOException.
 */
package share.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.jar.JarInputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipInputStream;

public class FileUtil {
	enum FileType{ Zip,Jar,Gzip,General };
	/**
	 * With bIsLinux as initialised, SPLIT is "\n" and SPLIT_CONT matches one or more consecutive
	 * "\n", so runs of blank lines collapse into a single split.
	 */
	static boolean bIsLinux = true; 
	static String SPLIT = bIsLinux ? "\n" : "\r\n";
	static String SPLIT_CONT = bIsLinux ? "(\n)+" : "(\r\n)+";
	
	/**
	 * Renames fn to the first unused numbered name, e.g. "data.txt" becomes "data-1.txt", or
	 * "data-2.txt" if "data-1.txt" already exists. A name without a dot is left alone.
	 */
	private static void _backupFile(String fn)
	{
		int nPos = fn.lastIndexOf(".");
		
		if(nPos >= 0)
		{
			String sPath = fn.substring(0,nPos);
			String sExt  = fn.substring(nPos);
			int i = 1;
			
			while (true) {
				String sFN = sPath + "-" + i + sExt;
				File file = new File(sFN);
				
				if(!file.exists())
				{
					File file2 = new File(fn);
					file2.renameTo(file);
					return;
				}
				
				i++;
			}
		}
	}

    /**
     * Returns the segment's lines split on SPLIT, optionally dropping lines that start with "//",
     * or null when the file or the segment is missing.
     */
    static String[] _getLinesFromSegment(String s1,String s2,String s3,String s4,boolean bSkipCommentLine)
    {
    	String sSeg = _getSegment(s1,s2,s3,s4);
    	
    	if(sSeg != null)
    	{
    		ArrayList<String> list = new ArrayList<String>();
    		int i = 0;
    		boolean bEnd = false;
    		
    		while(bEnd == false)
    		{
    			int npos = sSeg.indexOf(SPLIT,i);
    			String s;
    			
    			if(npos < 0)
    			{
    				s = sSeg.substring(i);
    				bEnd = true;
    			}
    			else
    			{
    				s = sSeg.substring(i,npos);
    				i = npos+SPLIT.length();
    			}
    			
    			if(bSkipCommentLine == false || !isCommentLine(s))
    				list.add(s);
    		}
    		
    		return list.toArray(new String[list.size()]);
    	}

    	return null;
    }
    
    /**
     * Returns the text strictly between the first sStart and the next sEnd after it. A blank first
     * line and a blank last line are trimmed off, e.g. "\nA\nB\n" becomes "A\nB".
     */
    static String _getSegment(String s1,String s2,String sStart,String sEnd)
    {
    	String s = loadString(s1,s2);
    	String s3 = null;
    	
    	if(s == null)
    		return null;
		int n1 = s.indexOf(sStart);
		
		if(n1 >= 0)
		{
			int n2 = s.indexOf(sEnd,n1+sStart.length());
			
			if(n2 >= 0)
			{
				s3 = s.substring(n1+sStart.length(),n2);
				// skip the empty line at the beginning of the s3
				int nSplit_SegBeg = s3.indexOf(SPLIT);
				String sTmp = nSplit_SegBeg >= 0 ? s3.substring(0,nSplit_SegBeg) : s3;
				int i = 0;
				
				// The leading line is skipped only if it is whitespace and a separator actually
				// follows it.
				if(nSplit_SegBeg >= 0 && sTmp.trim().equals(""))
					i = nSplit_SegBeg+SPLIT.length();
				
				// skip the empty line at the end of the s3
				int nSplit_SegEnd = s3.lastIndexOf(SPLIT);
				
				if(nSplit_SegEnd < 0)
					nSplit_SegEnd = s3.length();
				// sTmp is the text from the last separator onward. If it holds more than
				// whitespace, the last line has content and the end stays at the full length.
				sTmp = s3.substring(nSplit_SegEnd);
				
				if(!sTmp.trim().equals(""))
					nSplit_SegEnd = s3.length();
					
				s3 = s3.substring(i,nSplit_SegEnd);
			}
		}
		
		return s3;
    }
    
	/**
	 * Returns the whole decoded content, or null when the file does not exist or reading fails.
	 */
	private static byte[] _loadFile(String fn,FileType type)
	{
		byte[] content = null;
		
		try {
			File file = new File(fn);
			
			if(file.exists())
			{
				FileInputStream fs = new FileInputStream(fn);
				try {
				InputStream is;
				
				switch(type)
				{
				case Zip:
					is = new ZipInputStream(fs);
					((ZipInputStream)is).getNextEntry();
					break;
				case Jar:
					is = new JarInputStream(fs);
					break;
				case Gzip:
					is = new GZIPInputStream(fs);
					break;
				default:
					is = fs;					
				}
				
				ByteArrayOutputStream bs = new ByteArrayOutputStream();
				byte[] buffer = new byte[256*1024];
				int n;
				
				while(true)
				{
					n = is.read(buffer,0,buffer.length);
					
					if(n == -1)
						break;
					
					bs.write(buffer,0,n);
				}
				
				// Closing the wrapper closes fs as well; the finally block still closes fs when
				// reading fails partway.
				is.close();
				content = bs.toByteArray();
				} finally {
					fs.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} 
		
		return content;
	}

	/**
	 * Appends s2 as-is to file s1, creating the file if it does not exist.
	 */
	public static void appendFile(String s1, String s2) {
		try {
			FileWriter fw = new FileWriter(s1,true);
			PrintWriter pw = new PrintWriter(fw);
			pw.print(s2);
			pw.flush();
			pw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void copyFile(String path1, String path2) throws IOException {
		File file1 = new File(path1),file2 = new File(path2);
		
		// The copy is skipped when the target exists with the same modification time and length as
		// the source.
		if(!file2.exists() || !(file1.lastModified() == file2.lastModified() && file1.length() == file2.length()))
			copyStream(new FileInputStream(file1),new FileOutputStream(file2));
	}
	
	/**
	 * Copies until end of stream and then closes both streams, so callers must not reuse them.
	 */
	public static void copyStream(InputStream is,OutputStream os) throws IOException{
		int n;
		byte[] buffer = new byte[4*1024]; // 4k buffer
		
		while(true)
		{
			n = is.read(buffer,0,buffer.length);
			
			if(n == -1)
				break;
			
			os.write(buffer,0,n);
		}
		
		is.close();
		os.close();
	}
	
	/**
	 * Creates the missing parent directories of sFN. Only "/" counts as a separator, and a name
	 * without one does nothing.
	 */
	public static void createDir(String sFN) {
		int nPos = sFN.lastIndexOf("/");
		
		if(nPos >= 0)
		{
			String sPath = sFN.substring(0,nPos);
			File file = new File(sPath);
			
			if (!file.exists()) {
				// create subdirectory
				file.mkdirs();
			}
		}
	}
	
	/**
	 * Makes an empty temp file (prefix "##SAVE_TMP", default ".tmp" suffix) in fn's directory,
	 * taking whichever of "/" or "\\" comes last as the split point, or in "." when fn has no
	 * directory part.
	 */
	static File createTempFile(String fn) throws IOException
	{
		int n1 = fn.lastIndexOf("/"),n2 = fn.lastIndexOf("\\");
		
		if(n1 > n2)
			n2 = n1;
		
		File dir = null;
		
		if(n2 < 0)
			dir = new File(".");
		else
			dir = new File(fn.substring(0,n2));
		
		return File.createTempFile("##SAVE_TMP",null,dir);
	}
	
	public static void deleteFile(String fn)
	{
		File file = new File(fn);
		
		file.delete();
	}
	
	/**
	 * Lists every regular file under path, recursively; directories themselves are not listed. For
	 * path "a" holding "a/b/c.txt" it returns "a/b/c.txt", or "b/c.txt" when bInsertPath is false.
	 * Returns null if path does not exist.
	 */
	public static String[] getAllSubFiles(String path, boolean bInsertPath) {
		File file = new File(path);
		
		if(file.exists())
		{
			String[] listFile = file.list();
			ArrayList<String> list = new ArrayList<String>();
			
			for(String sFN : listFile)
			{
				String sNewPath = path+"/"+sFN;
				file = new File(sNewPath);
				
				if(file.isDirectory())
				{
					// Recursing with true keeps full paths, so the prefix-stripping below works
					// the same for every depth.
					String[] subFiles = getAllSubFiles(sNewPath,true);
					
					for(String sSubFile : subFiles)
						list.add(sSubFile);
				}
				else
					list.add(sNewPath);
			}
			
			String[] ans = list.toArray(new String[0]);
			
			if(!bInsertPath)
			{
				int nPathLen = (path+"/").length();
				
				for(int i = 0;i < ans.length;i++)
				{
					String sFile = ans[i];
					String sFN = sFile.substring(nPathLen);
					
					ans[i] = sFN;
				}
			}
			
			return ans;
		}
		
		return null;
	}
	
	/**
	 * Returns the canonical directory itself, or the canonical parent of a file. Returns null if
	 * canonicalising fails.
	 */
	public static String getDir(String sFile)
	{
		String sDir = null;
		
		try {
			File file = new File(sFile);
			
			if(file.isDirectory())
				sDir = file.getCanonicalPath();
			else
				sDir = file.getAbsoluteFile().getParentFile().getCanonicalPath();
		} catch (IOException e) {
		}
		
		return sDir;
	}
	
	/**
	 * Text after the last dot without the dot, e.g. "a.tar.gz" gives "gz"; "" when there is no
	 * dot.
	 */
	public static String getFileExt(String fn)
	{
		int nPos = fn.lastIndexOf(".");
		String ans = "";
		
		if(nPos >= 0)
			ans = fn.substring(nPos+1);
			
		return ans;
	}
	
	public static String getFileSegment(String fn,String sCharset,String sToken)
	{
		return getFileSegment(fn,sCharset,sToken,true);
	}
	
	/**
	 * Joins the segment's lines back with SPLIT, so with comment skipping it returns the segment
	 * minus its "//" lines.
	 */
	public static String getFileSegment(String fn,String sCharset,String sToken,boolean bSkipCommentLine)
	{
    	String[] listLine = getLinesFromSegment(fn,sCharset,sToken,bSkipCommentLine);
    	return listLine == null ? null : lines2String(listLine);
	}
	
	public static String[] getLinesFromSegment(String fn,String sCharset,String sToken)
	{
		return getLinesFromSegment(fn,sCharset,sToken,true);
	}

	/**
	 * The same token marks both ends, e.g. with token "##" the text "x\n##\nA\n// c\nB\n##" yields
	 * "A","B" when comment lines are skipped.
	 */
	public static String[] getLinesFromSegment(String fn,String sCharset,String sToken,boolean bSkipCommentLine)
	{
		return _getLinesFromSegment(fn,sCharset,sToken,sToken,bSkipCommentLine);
    }
	
	/**
	 * Leading whitespace is ignored, so "  // x" counts as a comment.
	 */
	static boolean isCommentLine(String s)
	{
		s = s.trim();
		return s.startsWith("//");
	}
	
	public static boolean isFileExists(String fn)
	{
		File file = new File(fn);
		
		return file.exists();
	}
	
	/**
	 * Puts SPLIT between elements but not after the last; an empty array gives "".
	 */
	public static String lines2String(String[] listLine)
	{
		StringBuffer sb = new StringBuffer();
		boolean bFirst = true;
		
		for(String s : listLine)
		{
			if(!bFirst)
				sb.append(SPLIT);
			else
				bFirst = false;
			
			sb.append(s);
		}
		
		return sb.toString();
	}
	
	/**
	 * The extension match is case-insensitive, so "X.GZ" is also gunzipped. Any other extension is
	 * read raw.
	 */
	public static byte[] loadBytes(String fn)
	{
		String sExt = getFileExt(fn);
		byte[] bytes;
		
		if(sExt.equalsIgnoreCase("gz"))
			bytes = _loadFile(fn,FileType.Gzip);
		else if(sExt.equalsIgnoreCase("jar"))
			bytes = _loadFile(fn,FileType.Jar);
		else if(sExt.equalsIgnoreCase("zip"))
			bytes = _loadFile(fn,FileType.Zip);
		else
			bytes = _loadFile(fn,FileType.General);
		
		return bytes;
	}
	
	public static byte[] loadFile(String fn)
	{
		return loadBytes(fn);
	}
	
	static byte[] loadGzipFile(String fn)
	{
		return _loadFile(fn,FileType.Gzip);
	}
	
	/**
	 * Returns null when the file is missing. An unknown charset name falls back to the platform
	 * default charset.
	 */
	public static String loadString(String fn,String sCharset)
	{
		byte[] bytes = loadFile(fn);
		
		if(bytes == null)
			return null;
				
		String str;
		
		try {
			str = new String(bytes,sCharset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			str = new String(bytes);
		}
		
		return str;
	}
	
	public static String[] loadStrings(String fn,String sCharset)
	{
		return loadStrings(fn,sCharset,true);
	}
	
	/**
	 * Reads in 256K-character chunks and stops once nMaxLine lines are collected. A line split across
	 * chunks is rejoined through sPrev: "ab\ncd" then "ef\ng" gives "ab", "cdef", "g".
	 */
	public static String[] loadStrings(String fn,String sCharset,int nMaxLine)
	{
		try {
			File file = new File(fn);
			
			if(file.exists())
			{
				FileInputStream fs = new FileInputStream(fn);
				try {
				InputStreamReader rd = new InputStreamReader(fs,sCharset);
				ArrayList<String> list = new ArrayList<String>();
				char[] buffer = new char[256*1024];
				int n;
				boolean bLineTooMany = false;
				String sPrev = "";
				
				while(true)
				{
					n = rd.read(buffer,0,buffer.length);
					
					if(n == -1)
						break;

					String sBuf = new String(buffer,0,n);
					String[] lines = splitLines(sBuf);
					int nLines = lines.length;
					
					// A single piece means the chunk held no separator, so it only extends the
					// line still pending in sPrev.
					if(nLines == 1)
					{
						sPrev += lines[0]; // processing the head & the tail parts
						continue;
					}
					else if(nLines <= 1) // nLines == 0
						continue;
					
					list.add(sPrev+lines[0]); // processing the head part
					
					if(list.size() >= nMaxLine)
					{
						bLineTooMany = true;
						break;
					}
					
					for(int i = 1;i < lines.length-1;i++) // processing the middle parts
					{
						list.add(lines[i]); 
						
						if(list.size() >= nMaxLine)
						{
							bLineTooMany = true;
							break;
						}
					}
					
					// The last piece may be an unfinished line, so it is held in sPrev and joined
					// with the head of the next chunk.
					if(lines.length > 0)
						sPrev = lines[lines.length-1]; // processing the tail part
						
					if(bLineTooMany)
						break;
				}
				
				// The pending tail is kept only when it is not blank and the line limit was not
				// reached.
				if(!bLineTooMany && sPrev.trim().length() > 0)
					list.add(sPrev);
				
				fs.close();
				fs.close();
				return list.toArray(new String[list.size()]);
				} finally {
					fs.close();
				}
			}			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Splits on runs of SPLIT and drops whitespace-only lines, e.g. "a\n\n b \n" gives "a","b"
	 * with trimming. Unlike the nMaxLine overload, a missing file gives an empty array, not null.
	 */
	public static String[] loadStrings(String fn,String sCharset,boolean bTrim)
	{
		String sFile = loadString(fn,sCharset);
		ArrayList<String> list;
		
		if(sFile != null)
		{
			list = new ArrayList<String>();
			String[] lines = sFile.split(SPLIT_CONT);
			
			for(String s : lines)
			{
				if(s.trim().length() == 0)
					continue;
					
				if(bTrim)
					list.add(s.trim());
				else
					list.add(s);
			}
			
			return list.toArray(new String[list.size()]);
		}
		else
			return new String[0];
	}
	
	/**
	 * Like createDir, but calls mkdirs without checking existence first.
	 */
	static void mkdirsOfFile(String fn)
	{
		int nPos = fn.lastIndexOf("/");
		
		if(nPos >= 0)
		{
			String sPath = fn.substring(0, nPos);
			File file = new File(sPath);
			
			file.mkdirs();
		}		 
	}	

	/**
	 * The extension check is case-insensitive: ("x.TXT","txt","csv") gives "x.csv". Otherwise fn
	 * is returned unchanged.
	 */
	public static String replaceExt(String fn,String sCurrentExt,String sNewExt)
	{
		String sFN2 = fn;
		int nPos = fn.lastIndexOf(".");
		
		if(nPos >= 0)
		{
			String sExt = fn.substring(nPos+1);
			
			if(sExt.equalsIgnoreCase(sCurrentExt))
				sFN2 = fn.substring(0,nPos+1)+sNewExt;
		}
		
		return sFN2;
	}
	
	static void saveFile(String fn,boolean bGZip,byte[] data) throws IOException
	{
		try {
			File file = new File(fn);
			File file2;
			
			// Any existing file becomes fn+".bak", replacing an older ".bak", before the new
			// content is written.
			if(file.exists())
			{
				// backup the file
				file2 = new File(fn+".bak");
				
				if(file2.exists())
					file2.delete();
				
				file.renameTo(file2);
			}
			
			FileOutputStream fs = new FileOutputStream(new File(fn));
			OutputStream os;
			
			if(bGZip)
				os = new GZIPOutputStream(fs);
			else
				os = fs;

			// Writes in 10 MB slices: 25 MB of data goes out as 10, 10 and 5 MB. Empty data makes
			// one zero-length write and then stops.
			int nStart = 0,k = 10*1024*1024;
			
			while(true)
			{
				int nLen = k;
				
				if(nStart+k > data.length)
					nLen = data.length-nStart;
				
				os.write(data,nStart,nLen);
				os.flush();
				nStart += nLen;
				
				if(nStart >= data.length)
					break;
			}
			
			os.close();
			fs.close();
			
		} catch (IOException e) {
			throw e;
		}
	}
	
	/**
	 * Gzip is chosen by a case-sensitive ".gz" suffix, whereas loadBytes compares extensions
	 * ignoring case.
	 */
	public static void saveFile(String fn,byte[] data) throws IOException
	{
		if(fn.endsWith(".gz"))
			saveFile(fn,true,data);
		else
			saveFile(fn,false,data);
	}
	
	/**
	 * Compares with the decoded current content and writes only when it differs or the file is
	 * missing. When _backupFile has renamed the file away, saveFile finds nothing to turn into
	 * ".bak".
	 */
	public static void saveFile(String fn,byte[] data,boolean bBackup) throws IOException
	{
		byte[] data2 = loadFile(fn);
		
		if(data2 == null || !Arrays.equals(data2, data))
		{
			if(bBackup)
				_backupFile(fn);
			
			saveFile(fn,data);
		}
	}
	
	/**
	 * Writes to a fresh temp file, then swaps it in: the old file is moved onto a second temp
	 * name, the new file takes fn, and the old copy is deleted. Errors are printed, not thrown.
	 */
	static void saveFile_old(String fn,boolean bGZip,byte[] data)
	{
		try {
			File file = createTempFile(fn);
			File file2 = createTempFile(fn);
			FileOutputStream fs = new FileOutputStream(file2);
			OutputStream os;
			File fileDest = new File(fn);
			
			if(bGZip)
				os = new GZIPOutputStream(fs);
			else
				os = fs;

			int nStart = 0,k = 10*1024*1024;
			
			while(true)
			{
				int nLen = k;
				
				if(nStart+k > data.length)
					nLen = data.length-nStart;
				
				os.write(data,nStart,nLen);
				os.flush();
				nStart += nLen;
				
				if(nStart >= data.length)
					break;
			}
			
			os.close();
			fs.close();
			
			// rename
			file.delete();
			fileDest.renameTo(file); // old
			file2.renameTo(fileDest);
			file.delete(); // delete the old file
		
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	static void saveGzipFile(String fn,byte[] data) throws IOException
	{
		saveFile(fn, true, data);
	}

	/**
	 * An unknown charset name throws UnsupportedEncodingException, which is an IOException.
	 */
	public static void saveString(String fn, String sFile,String sCharset) throws IOException   
	{ 
		byte[] content = sFile.getBytes(sCharset);
		
		saveFile(fn,content);
	}
	
	/**
	 * Lines are joined with the "\r\n" that GenStringUtil.println appends, not SPLIT, and no
	 * separator follows the last line.
	 */
	public static void saveStrings(String sFN,String[] aEcho,String sCharset) throws IOException
	{
		GenStringUtil echo = new GenStringUtil();
	    boolean bFirst = true;

	    for(String s : aEcho)
		{
	    	if(!bFirst)
	    		echo.println("");
	    	else
	    		bFirst = false;
	    	
	    	echo.print(s);
		}
	    
	    String sText = echo.toString();
	    
	    saveString(sFN,sText,sCharset);
	}
	
	/**
	 * Always returns at least one element, and a trailing separator gives an empty last element:
	 * "a\nb\n" gives "a","b","".
	 */
	static String[] splitLines(String s)
	{
		int i = 0;
		ArrayList<String> list = new ArrayList<String>();
		
		while(true)
		{
			int n = s.indexOf(SPLIT,i);
			
			if(n < 0)
				break;
			
			String sub = s.substring(0,n);
			
			list.add(sub);
			s = s.substring(n+SPLIT.length());
		};
		
		list.add(s);
		return list.toArray(new String[list.size()]);
	}
}
