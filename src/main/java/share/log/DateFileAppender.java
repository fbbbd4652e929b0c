/*
 * Log4j appender that queues events in memory and writes them in batches to a file in one
 * directory, named from prefix, the current date and suffix. append only enqueues; a Timer started
 * by activateOptions calls flushLog every flushInterval seconds, or append flushes at once when
 * the interval is 0. flushLog snapshots the queue, and writeLog opens the current file in append
 * mode, points the inherited QuietWriter at it, writes each event and closes it again. close stops
 * the timer and does a final flush.
 */
package share.log;

import com.google.common.base.Strings;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.log4j.WriterAppender;
import org.apache.log4j.helpers.LogLog;
import org.apache.log4j.helpers.QuietWriter;
import org.apache.log4j.spi.LoggingEvent;

public class DateFileAppender extends WriterAppender {
	/**
	 * Shared across instances only to give each timer thread a distinct name.
	 */
	private static final AtomicInteger m_threadCount = new AtomicInteger(0);
	
	private String m_directory = "log";
	private String m_prefix = "";
	private String m_datePattern = "yyyyMMdd";
	private String m_suffix = ".log";
	/**
	 * Seconds between timed flushes. A value of 0 flushes on every append, and a negative value
	 * starts no timer, so events are written only on close.
	 */
	private int m_flushInterval = 10;
    
	private Timer m_timerFlush = null;
    private List<LoggingEvent> m_listLogs = new LinkedList<LoggingEvent>();
    /**
     * Serializes whole flushes, so the timer thread, append and close never use the shared qw
     * field at the same time.
     */
    private final Object m_flushLock = new Object();
    
    public DateFileAppender() {
    }
    
    /**
     * Configures the appender in code and starts it at once. The no-argument constructor instead
     * relies on log4j calling the setters and then activateOptions.
     */
    public DateFileAppender(
    		String directory, 
    		String prefix, 
    		String datePattern, 
    		String suffix, 
    		int flushInterval) {
    	
    	m_directory = directory;
    	m_prefix = prefix;
    	m_datePattern = datePattern;
    	m_suffix = suffix;
    	m_flushInterval = flushInterval;
    	
    	activateOptions();
    }
    
    private void flushLog() {
    	synchronized(m_flushLock) {
	    	List<LoggingEvent> listLogs;
	    	
	    	listLogs = getQueuedLogs();
	    	if(listLogs == null || listLogs.isEmpty())
	    		return;
	    	
	    	// 開始寫入資料
	    	try {
	    		writeLog(listLogs);
	    	}
	    	catch(Exception e) {
	    		LogLog.error(
	    			String.format("<DateFileAppender> writeLog exception:[%s]", e.getMessage()));
	    	}
    	}
    }

    /**
     * Uses the date at write time, not the event's time, so events queued just before the date
     * changes go into the next file. For example, prefix app- gives app-<formatted date>.log.
     */
    private String getFilename() {
    	SimpleDateFormat dateFormat;
    	
    	dateFormat = new SimpleDateFormat(m_datePattern);
    	return new StringBuilder()
    			.append(m_prefix)
    			.append(dateFormat.format(new Date()))
    			.append(m_suffix)
    			.toString();
    }
    
    /**
     * Snapshots and empties the queue under the same lock append uses. The file is then written
     * outside that lock, under m_flushLock, and events added meanwhile wait for the next flush.
     */
    private List<LoggingEvent> getQueuedLogs() {
    	List<LoggingEvent> listLogs;
    	
    	synchronized(m_listLogs) {
	    	if(m_listLogs.size() == 0) {
	    		listLogs = null;
	    	}
	    	else {
	    		listLogs = new LinkedList<LoggingEvent>(m_listLogs);
	        	m_listLogs.clear();
	    	}
    	}
    	return listLogs;
    }
    
    private Writer getWriter() {
    	BufferedWriter writer;
		File file;
		OutputStreamWriter osWriter;
		
		try {
			file = new File(m_directory, getFilename());
			// Append mode makes each flush add to the existing file. createWriter applies the
			// appender's configured encoding.
			osWriter = createWriter(new FileOutputStream(file, true));
			writer = new BufferedWriter(osWriter);
		}
		catch (Exception e) {
			LogLog.error(
					String.format("<DateFileAppender> getWriter exception:[%s]", e.getMessage()));
			// A null writer makes writeLog return, and the events already taken from the queue are
			// not written.
			writer = null;
		}
		return writer;
    }
    
    private void writeLog(List<LoggingEvent> listLogs) {
    	Writer writer;
    	
    	// 開始寫入資料
    	writer = null;
    	try {
    		writer = getWriter();
    		if(writer == null)
    			return;
    		// subAppend, writeHeader and writeFooter all write through the inherited qw, so it
    		// must point at this file during the loop and is cleared afterwards.
    		qw = new QuietWriter(writer, errorHandler);
        	for(LoggingEvent log : listLogs) {
        		// The layout's header and footer surround each event, not the whole batch.
        		writeHeader();
        		subAppend(log);
        		writeFooter();
        	}
    	}
    	finally {
    		if (qw != null) {
    			try {qw.close();}catch (Exception e1) {}
    			qw = null;
    		}
    		if (writer != null) {
    			try {writer.close();}catch (Exception e) {}
    		}
    	}
    }

    @Override
    public void activateOptions() {
    	// Cancelling the previous timer keeps a second activation from running two flush timers.
    	if(m_timerFlush != null) {
    		try {
    			m_timerFlush.cancel();
    		}
    		catch(Exception e) {
    			LogLog.error(
    				String.format("<DateFileAppender> cancelTimer exception:[%s]", e.getMessage()));
    		}
    		finally {
    			m_timerFlush = null;
    		}
    	}
    	
    	if(!Strings.isNullOrEmpty(m_directory)) {
	    	try {
	    		File file;
	
	    		file = new File(m_directory);
	    		if(!file.exists())
	    			file.mkdirs();
	    	}
	    	catch(Exception e) {
	    		LogLog.error(
	    			String.format("<DateFileAppender> create folder [%s] exception:[%s]", m_directory, e.getMessage()));
	    	}
    	}
    	
    	if(m_flushInterval > 0) {
    		// 啟動計時器
    		m_timerFlush = new Timer("DateFileAppender-" + m_threadCount.getAndIncrement());
    		// The first flush runs after one second and then every m_flushInterval seconds; for
    		// example, 10 gives a 10000 ms period.
    		m_timerFlush.schedule(new TimerTask() {
    			@Override
    			public void run() {
    				flushLog();
    			}
    		}, 1000, m_flushInterval * 1000);
    	}
    }

    @Override
    public void append(final LoggingEvent event) {
    	if (this.layout == null) {
			errorHandler.error("No layout set for the appender named [" + this.name + "].");
		} else {
			// These calls fix the thread name, NDC, MDC, rendered message and location now,
			// because the event is formatted later on the timer thread, where thread-local values
			// differ.
			event.getThreadName();
			event.getNDC();
			event.getMDCCopy();
			event.getRenderedMessage();
			event.getLocationInformation();
			synchronized(m_listLogs) {
				m_listLogs.add(event);
			}
			
			// With an interval of 0 no timer exists, so the write happens synchronously on the
			// logging thread.
			if(m_flushInterval == 0) {
				flushLog();
			}
		}
    }

    @Override
    public void close() {
    	if(m_timerFlush != null) {
    		try {
    			m_timerFlush.cancel();
    		}
    		catch (Exception e) {
    		}
    		finally {
    			m_timerFlush = null;
    		}
    	}
    	
    	// Writes whatever is still queued. A timer flush already running finishes first, because
    	// both take m_flushLock.
    	flushLog();
    	
    	this.closed = true;
    }

	public String getDatePattern() {
		return m_datePattern;
	}

	public String getDirectory() {
		return m_directory;
	}

	public int getFlushInterval() {
		return m_flushInterval;
	}

	public String getPrefix() {
		return m_prefix;
	}

	public String getSuffix() {
		return m_suffix;
	}

	public void setDatePattern(String datePattern) {
		m_datePattern = datePattern;
	}

	public void setDirectory(String directory) {
		m_directory = directory;
	}

	public void setFlushInterval(int flushInterval) {
		m_flushInterval = flushInterval;
	}

	public void setPrefix(String prefix) {
		m_prefix = prefix;
	}

	public void setSuffix(String suffix) {
		m_suffix = suffix;
	}
}
