/*
 * Hands one value from a producer thread to waiting threads. setObject stores it, marks it
 * complete and wakes all waiters.
 */
package share.util;

public class Waiter<T> {
	private T m_obj = null;
	private boolean m_bComplete = false;

	public synchronized T getObject()
	{
		return m_obj;
	}

	public synchronized boolean isComplete()
	{
		return m_bComplete;
	}

	public synchronized void setObject(T obj)
	{
		m_obj = obj;
		m_bComplete = true;
		this.notifyAll();
	}

	public synchronized T waitObject()
	{
		return waitObject(0);
	}

	/**
	 * Returns once set, or the current (possibly null) object after a timeout or interrupt.
	 * Timeout 0 waits without limit, rechecking every 100 ms.
	 */
	public synchronized T waitObject(int nTimeout)
	{
		long lBegin = System.currentTimeMillis();
		
		while(!m_bComplete)
		{
			try {
				if(nTimeout == 0)
					wait(100);
				else
				{
					// Remaining time, e.g. 500 ms timeout after 200 ms elapsed leaves a 300 ms
					// wait.
					long ms = nTimeout-(System.currentTimeMillis()-lBegin);
					
					if(ms <= 0)
						break;
					
					wait(ms);
				}
			} catch (InterruptedException e) {
				// Restores the interrupt flag so the caller can still see it.
				Thread.currentThread().interrupt();
				break;
			}
		}

		return m_obj;
	}
}
