/*
 * Holds the content URI of the school table under the fdtschooldb authority that SchoolRepository
 * uses.
 */
package com.gallerex.web.manager.school.model;

import android.net.Uri;

public class SchoolContract {

	public static final Uri CONTENT_URI = Uri.parse("content://fdtschooldb/school");

}
