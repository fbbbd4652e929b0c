/*
 * Enumerates message kinds by name only, with no attached codes. The first block lists seven
 * topics' requests, then one on-prefixed constant for each of those seven topics.
 */
package pkt.lgwcluster;

public enum LGWClusterMsgType {
    LGWReActivateMsg,
    LGWSetAreaMetaMsg,
    LGWGetAreaMetaMsg,
    LGWSetLocaleMapMsg,
    LGWGetLocaleMapMsg,
    LGWSetServerMetaMsg,
    LGWGetServerMetaMsg,
    LGWSetBulletinMsg,
    LGWGetBulletinMsg,
    LGWSetUserToServerMsg,
    LGWGetUserToServerMsg,
    LGWGetServerForConnectMsg,
    onLGWReActivateUpdate,
    onLGWAreaUpdate,
    onLGWLocaleMapUpdate,
    onLGWServerMetaUpdate,
    onLGWBulletinUpdate,
    onLGWUserToServerUpdate,
    onLGWServerForConnectUpdate,
	
	/**
	 * From here on, each request constant is directly followed by its on-prefixed counterpart.
	 */
	GetUesrMapping,
	onUserMappingUpdate,
	GetUserMappingList,
	onUserMappingListUpdate,
	DetachUserMapping,
	onUserMappingDetachUpdate,
	ChangeUserPassword,
	onUserPasswordChangeUpdate,
	CreateUser,
	onUserCreateUpdate,
	UserLogin,
	onUserLoginUpdate,
	UserCreateAndLogin,
	onUserCreateAndLogin,
	GetPhoneUsage,
	onPhoneUsageUpdate,
	GetEmailUsage,
	onEmailUsageUpdate,	

	AttachUnionId,
	onAttachUnionIdUpdate,
}
