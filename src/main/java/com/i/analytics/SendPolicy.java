/*
 * Defines interchangeable rules that decide whether a send may happen. Each rule answers
 * isAllowed, a general on/off check, and isAllowedGiven, a timing or condition check that receives
 * whether a flush was requested. Several rules compare the clock with lastSendTime from a shared
 * SessionState, which they read here but never update.
 */
package com.i.analytics;

import android.content.Context;

import analytics.internal.NetworkHelper;
import analytics.internal.OnlineConfig;
import analytics.internal.SessionState;

public class SendPolicy {

	public static class Policy {

		/**
		 * The base rule allows everything; subclasses override one or both checks.
		 */
		public boolean isAllowed() {
			return true;
		}

		public boolean isAllowedGiven(boolean flush) {
			return true;
		}
	}

	public static class ImmediatePolicy extends Policy {
		@Override
		public boolean isAllowedGiven(boolean flush) {
			// Allows a send only when the caller requests a flush.
			return flush;
		}
	}

	public static class MinIntervalPolicy extends Policy {

		private SessionState sessionInfo;
		private long intervalMillis;

		private long minIntervalMillis = 90 * 1000;

		public MinIntervalPolicy(SessionState sessionInfo, long intervalMillis) {
			this.sessionInfo = sessionInfo;
			// Intervals under 90 seconds are raised to 90 seconds, so 30000 becomes 90000.
			if (intervalMillis < minIntervalMillis) {
				intervalMillis = minIntervalMillis;
			}

			this.intervalMillis = intervalMillis;

		}

		@Override
		public boolean isAllowedGiven(boolean flush) {
			long now = System.currentTimeMillis();
			
			return now - sessionInfo.lastSendTime >= intervalMillis ;
		}
	}

	public static class DailyPolicy extends Policy {
		private SessionState sessionInfo;
		/**
		 * Equals 86,400,000 milliseconds; a send is allowed once that much time has passed since
		 * lastSendTime.
		 */
		private long oneDayMillis = 24 * 60 * 60 * 1000;

		public DailyPolicy(SessionState sessionInfo) {
			this.sessionInfo = sessionInfo;
		}

		@Override
		public boolean isAllowedGiven(boolean flush) {
			long now = System.currentTimeMillis();
			return now - sessionInfo.lastSendTime >= oneDayMillis;
		}
	}

	public static class NetworkPolicy extends Policy {

		private Context context = null;

		public NetworkPolicy(Context context) {
			this.context = context;
		}

		@Override
		public boolean isAllowedGiven(boolean flush) {
			// Ignores the flush flag and depends only on current connectivity.
			return NetworkHelper.isNetworkAvailable(context);
		}
	}

	public static class ConfigPolicy extends Policy {
		private SessionState sessionInfo;
		private OnlineConfig configService;
		
		public ConfigPolicy(SessionState sessionInfo, OnlineConfig configService) {
			this.sessionInfo = sessionInfo;
			this.configService = configService;
		}

		@Override
		public boolean isAllowed() {
			// Both checks read the config service at call time, so changes there take effect
			// without rebuilding the rule.
			return this.configService.isEnabled();
		}

		@Override
		public boolean isAllowedGiven(boolean flush) {
			long now = System.currentTimeMillis();
			long interval = configService.getSendInterval();
			
			return now - sessionInfo.lastSendTime >= interval;
		}
	}

	public static class IntervalPolicy extends Policy {
		private long intervalMillis;

		private long startTime = 0;

		public IntervalPolicy(int intervalMillis) {
			this.intervalMillis = intervalMillis;
			// The clock starts at construction; isAllowed holds only before intervalMillis has
			// elapsed and isAllowedGiven only afterwards, so the two checks are complementary.
			this.startTime = System.currentTimeMillis();
		}

		@Override
		public boolean isAllowed() {
			long now = System.currentTimeMillis();
			return (now - startTime) < intervalMillis;
		}
		
		@Override
		public boolean isAllowedGiven(boolean flush) {
			long now = System.currentTimeMillis();
			return (now - startTime) >= intervalMillis;
		}
	}
}
