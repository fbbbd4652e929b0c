/*
 * Pairs each of three action kinds with the integer code 1, 2 or 3, and maps a code back.
 */
package pkt.lgwcluster;

public enum LGWClusterMsgActionType {
	Insert(1),Update(2),Delete(3);

	int m_type;
	LGWClusterMsgActionType(int type) {
		m_type = type;
	}
	
	/**
	 * Tests the codes in order; any other value returns null.
	 */
	static public LGWClusterMsgActionType getActionType(int type) {
		if ( type == Insert.getType() ) {
			return Insert;
		}
		if ( type == Update.getType() ) {
			return Update;
		}
		if ( type == Delete.getType() ) {
			return Delete;
		}
		return null;
	}
	
	public int getType() {return m_type;}
}
