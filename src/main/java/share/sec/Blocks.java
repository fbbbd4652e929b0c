/*
 * Packs byte arrays into one array as length-prefixed blocks and reads them back by index or by a
 * preceding marker block. Each block is a 4-byte length from Bytes.int2Bytes followed by that many
 * bytes; writeBlocks writes -1 for a null array.
 */
package share.sec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.Arrays;

import share.log.FLog;
import share.util.Bytes;

/**
 * 字节数组块工具
 */
public class Blocks {

	/**
	 * 读取第n个数据块，转为BigInteger
	 */
	public static BigInteger readBigInteger(byte[] all, int nBlockId) {
		byte[] datain = readBlock(all, nBlockId);
		BigInteger bi = new BigInteger(datain);
		return bi;
	}

	/**
	 * 读取第nBlockId个数组块
	 */
	public static byte[] readBlock(byte[] data, int nBlockId) {
		byte[] dataR = null;

		int nLen = data.length;
		int id = 0;
		int pos = 0;

		int nBlockLen = 0;
		int nTotalReadLen = 0;
		nBlockLen = Bytes.bytes2Int(data, 0);
		while (id < nBlockId) {

			// A -1 marker carries no payload, so the walk advances by the 4 header bytes only.
			// With blocks of length 3, -1 and 2, reaching block 2 passes offsets 0, 7 and 11 and
			// copies from offset 15.
			if (nBlockLen < 0) {
				nBlockLen = 0;
			}
			pos += nBlockLen;

			pos += 4;

			nTotalReadLen = pos;
			id++;

			// Running past the end of the data returns null instead of reading another header.
			if (nTotalReadLen >= nLen) {
				// data illegal
				return dataR;
			}

			nBlockLen = Bytes.bytes2Int(data, nTotalReadLen);
		}

		if (nBlockLen >= 0) {
			// copyOfRange pads with zeros if the declared length runs past the array's end.
			dataR = Arrays.copyOfRange(data, nTotalReadLen + 4, nTotalReadLen
					+ 4 + nBlockLen);
		}

		return dataR;

	}

	/**
	 * 查找与sMark相同的标记块，返回其后的数据块
	 */
	public static byte[] readBlock(byte[] all, String sMark) {

		byte[] markIn = sMark.getBytes();
		int nId = 0;
		byte[] blockTemp;

		while (true) {
			blockTemp = readBlock(all, nId);
			if (blockTemp == null) {
				return null;
			}

			if (Arrays.equals(markIn, blockTemp)) {
				break;
			}

			// Markers are compared only at even indices, each paired with the data block after it.
			nId += 2;
		}

		// 返回下一个
		blockTemp = readBlock(all, nId + 1);

		return blockTemp;
	}

	/**
	 * 写入多个数据块
	 */
	public static byte[] writeBlocks(byte[]... datas) {
		try {
			ByteArrayOutputStream bOut = new ByteArrayOutputStream();
			int nLen;
			for (byte[] data : datas) {
				nLen = -1;
				if (data != null) {
					nLen = data.length;
				}

				bOut.write(Bytes.int2Bytes(nLen));
				if (nLen >= 0) {
					bOut.write(data);
				}

			}
			bOut.flush();

			return bOut.toByteArray();
		} catch (IOException e) {
			FLog.assertException(e);
			return null;
		}
	}
}
