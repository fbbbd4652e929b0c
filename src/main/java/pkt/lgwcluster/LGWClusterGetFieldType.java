/*
 * Lists nine constants, one per field that LGWServerMeta holds.
 */
package pkt.lgwcluster;

public enum LGWClusterGetFieldType {
	Field_ServerName,
	Field_Market, 
	Field_AreaCode,
	Field_ServerIP,
	Field_ServerPort,
	Field_UserLevel,
	Field_ServerStatus,
	Field_BulletID,
	Field_DefaultFlag
}
