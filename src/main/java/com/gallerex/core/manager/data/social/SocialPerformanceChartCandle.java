package com.gallerex.core.manager.data.social;

/**
 * One point of a performance chart.
 */
public class SocialPerformanceChartCandle {
	public String date;
	public String pl_per;
}
