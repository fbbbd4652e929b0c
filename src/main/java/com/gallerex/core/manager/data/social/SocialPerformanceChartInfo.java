/*
 * Holds one user id and the date and pl_per points of that user's chart.
 */
package com.gallerex.core.manager.data.social;

import java.util.List;

/**
 * A user's performance chart.
 */
public class SocialPerformanceChartInfo {
	public String userid;
	public List<SocialPerformanceChartCandle> data;
}
