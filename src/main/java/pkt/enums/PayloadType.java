/*
 * Distinguishes binary payloads from JSON ones; isBin tests for Binary.
 */
package pkt.enums;

public enum PayloadType {
	Binary,
	
	Json;
	
	public boolean isBin() {
		return this == Binary;
	}
	
}
