/*
 * Holds packet layout and compression constants. Each index constant is derived from the previous
 * one, so every header field starts right after the one before it.
 */
package pkt;

import pkt.java.CompressMode;

public class PktParam
{
	public final static CompressMode COMPRESS_MODE = CompressMode.AutoSelect;
	
	/**当内容超过多少字节时启动压缩*/
	public final static int GZIP_CONTENT_MINSIZE = 1024;// 1k
	
	/**包头大小*/
	public final static int PACKET_SHELL_SIZE = 2;
	
	/**包长度占几个字节*/
	public final static int PACKET_LENGTH_SIZE = 2;
	
	/**Version占几个字节*/
	public final static int PACKET_VERSION_SIZE = 1;
	
	/**FNumber占几个字节*/
	public final static int PACKET_NUMBER_SIZE = 1;
	
	/**length在数组中的位置*/
	public final static int PACKET_LENGTH_INDEX = 1;
	
	/**Version在数组中的位置*/
	public final static int PACKET_VERSION_INDEX = 1 + PACKET_LENGTH_SIZE;
	
	/**FNumber在数组中的位置*/
	public final static int PACKET_NUMBER_INDEX = PACKET_VERSION_INDEX + PACKET_VERSION_SIZE;
	
	/**包内容在数组中的位置*/
	public final static int PACKET_CONTENT_INDEX = PACKET_NUMBER_INDEX + PACKET_NUMBER_SIZE;
}
