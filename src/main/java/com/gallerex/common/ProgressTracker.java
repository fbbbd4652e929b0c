/*
 * Stores a progress value, a target and a limit; setting progress and target marks the tracker
 * inactive once progress reaches the target.
 */
package com.gallerex.common;

/***
 * tracks progress towards a target
 */
public class ProgressTracker {

	protected int progress = 0, target = 0;
	protected boolean active = true;
	protected final int initialLimit = 30;
	protected int limit = initialLimit;
	
	public ProgressTracker()
	{		
		setLimit(initialLimit);
	}
	
	public int getProgress()
	{
		return progress;
	}
	
	protected void setLimit(int amount)
	{
		limit = amount;
		reset();
	}
	
	/**
	 * Example: (5, 5) or (0, 0) leave it inactive, while reset() restores active with both values
	 * at 0.
	 */
	public void setProgressAndTarget(int value, int max)
	{
		progress = value;
		target = max;
		
		active = progress < target;
	}
	
	public int getLimit()
	{
		return limit;
	}
	
	public void reset()
	{
		active = true;
		progress = 0;
		target = 0;
	}
	
	public boolean isActive()
	{
		return active;
	}
}
