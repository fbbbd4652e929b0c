/*
 * Reuses the group list screen, but forces the SCHOOL type after the parent reads its arguments.
 */
package com.gallerex.fragments;

import android.os.Bundle;

import com.gallerex.core.manager.data.social.account.GroupApi;

public class Fragment_Discover_School extends Fragment_Discover_Group {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_enType = GroupApi.GroupListType.SCHOOL;
	}
}
