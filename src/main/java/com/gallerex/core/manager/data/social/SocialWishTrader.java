/*
 * Extends the basic trader entry with followers, roi, type and popularity strings, and gives a
 * one-line toString.
 */
package com.gallerex.core.manager.data.social;

public class SocialWishTrader extends SocialTrader {
		public String followers;
		public String roi;
		public String type;
		public String popular_sum; 
		
		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append("SocialTopTrader::");
			builder.append("user_id=").append(user_id);
			builder.append(",username=").append(username);
			builder.append(",serving_url=").append(serving_url);
			builder.append(",isfollowing=").append(isfollowing);
			builder.append(",followers=").append(followers);
			builder.append(",roi=").append(roi);
			builder.append(",type=").append(type);
			builder.append(",popular_sum=").append(popular_sum);
			return builder.toString();
		}
	
}
