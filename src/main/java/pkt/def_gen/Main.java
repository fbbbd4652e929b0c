/*
 * Command-line entry point that writes one Java source file for each packet definition that needs
 * generation. It also has helpers that print generated code or round-trip saved packet bytes. main
 * initialises logging, adds a missing trailing separator to the output folder and calls gen. gen
 * checks the definitions for duplicates, iterates PacketDef.values() and hands the building of
 * each class to PacketGen.
 */
package pkt.def_gen;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import pkt.codec.msgpack.InvalidMsgPackDataException;
import pkt.def.PacketDef;
import pkt.java.CompressMode;
import pkt.java.InterfacePacket;
import pkt.java.PacketDecodeException;
import pkt.java.PacketEncodeException;
import pkt.util.BArray;

import share.log.SLog4J;
import share.util.FileUtil;

public class Main {
	public static void gen(String szPath, boolean bPrintPacketInfo, boolean bPrintCode) throws IOException {
		// Duplicate checking runs before any definition is generated or any file is written.
		PacketDef.checkDuplicated();
		
		for(PacketDef p : PacketDef.values()) {
			if(bPrintPacketInfo)
				System.out.println("p=" + p);
			
			if(p.needCodeGen()) {
				String code = genJavaCode("public", p);
				if(bPrintCode)
					System.out.println(code);
				// The file name is the enum constant name plus "Packet.java" in the given folder,
				// written as UTF-8; for example, a constant Login with folder out/ gives
				// out/LoginPacket.java.
				FileUtil.saveString(szPath + p.name() + "Packet.java", code, "UTF-8");
			}
		}
	}
	
	static String genJavaCode(String szAccess, PacketDef p) {
		String code = PacketGen.genPacketClass(szAccess, p);
		return code;
	}
	
	static String genJavaCode(PacketDef p) {
		String code = PacketGen.genPacketClass(p);
		return code;
	}
	
	/**
	 * Prints one definition and its generated code to standard output without writing a file.
	 */
	public static void gen_one(PacketDef p) throws IOException {		
		System.out.println("p=" + p);
		if(p.needCodeGen()) {
			String code = genJavaCode("public", p);
			System.out.println(code);
		}		
	}
	
	/**
	 * args[0] is the output folder; a missing trailing separator is added.
	 */
	public static void main(String[] args) throws IOException, PacketDecodeException, PacketEncodeException {
		System.out.println("Main...start");
		
		SLog4J.init();
		
		String szPath = args[0].endsWith(File.separator) ? args[0] : args[0] + File.separator;
		gen(szPath, false, false);
	}

	/**
	 * Prints a separator line, the raw bytes as hex, and the decoded packet as JSON.
	 */
	static void printPkt(byte[] content) throws PacketDecodeException, InvalidMsgPackDataException {
		System.out.println("------------------------------------");
		System.out.println(new BArray(content).toHexString());
		
		InterfacePacket pkt = InterfacePacket.fromBinary(content);
		
		System.out.println(pkt.toJsonString());
	}
	
	static void testAll() throws PacketDecodeException, PacketEncodeException, InvalidMsgPackDataException {
	}
	
	/**
	 * Loads saved packet bytes, decodes them and re-encodes them uncompressed. It then decodes the
	 * result again and reports whether the re-encoded bytes equal the loaded ones.
	 */
	static void testSavedPacket(String szFile) throws PacketDecodeException, InvalidMsgPackDataException {
		byte[] content = FileUtil.loadBytes(szFile);
		System.out.println(new BArray(content).toHexString());
		
		InterfacePacket pkt = InterfacePacket.fromBinary(content);
		
		System.out.println(pkt.toJsonString());
		
		byte[] message = pkt.toBinary(CompressMode.NoCompress);
		InterfacePacket pkt1 = InterfacePacket.fromBinary(message);
		System.out.println("equal=" + Arrays.equals(content, message));
		System.out.println(new BArray(message).toHexString());
		System.out.println(pkt1.toJsonString());
		
		// Both byte arrays are printed again through printPkt so the original and the re-encoded
		// form can be compared side by side.
		printPkt(content);
		printPkt(message);
	}
}
