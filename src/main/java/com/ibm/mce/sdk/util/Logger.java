/*
 * Routes SDK log messages by level to Android's Log and, when file logging is on, to rotating
 * files in a per-session folder written on one background thread. initFileLogging must run first:
 * it sets the level flags and the file switch, picks or creates the log folder stored in
 * SessionPreferences, and installs the LogFileWriter that every file path checks before writing.
 * Each log call first tests its level flag, then queues a formatted line. The writer thread
 * handles rotation, periodic flushing and reopening after failures. The file index and rotation
 * deadline are kept in SessionPreferences, so a restarted process keeps appending to the same file
 * until the deadline passes.
 */
package com.ibm.mce.sdk.util;

import android.content.Context;
import android.util.Log;

import com.ibm.mce.sdk.SessionPreferences;
import com.ibm.mce.sdk.api.MceSdk;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Logger that writes to Android Logs and to a file
 */
public class Logger {
    /**
     * Built once at class load from the SDK version and put in front of every tag the level
     * methods send to Android Log and to file; event and profile lines use their own tags instead.
     */
    public final static String tagPrefix = "IBM.MCE " + MceSdk.getSdkVerNumber() + " : "; 

    /**
     * Null until initFileLogging gets past folder setup; every file path checks it, so file output
     * is skipped, not failed, before then.
     */
    private static LogFileWriter fileWriter;
    /**
     * Gates file output only and is separate from the levels; console output depends on the level
     * flags alone.
     */
    private static boolean enabled;
    
	/**
	 * List of Events that can be logged
	 */
	public enum MceEvent {
		SDK_REG,
		MCE_LOC_UPDATE,
		MCE_SEND_EVENTS,
		DEVICE_BOOT_COMPLETE,
		C2DM_REG,
		C2DM_ERROR,
		C2DM_MSG
	};


	/**
	 * Log levels
	 */
	public enum LogLevel {
		none,
		error,
		warn,
		info,
		verbose
	}	
	
	
	/**
	 * Gives each level a rank; applyLevel turns on every level whose rank is at or below the
	 * chosen one.
	 */
	private static final Map<LogLevel, Integer> levelValues = new HashMap<LogLevel, Integer>();
	static {
		levelValues.put(LogLevel.none, 0);
		levelValues.put(LogLevel.error, 1);
		levelValues.put(LogLevel.warn, 2);
		levelValues.put(LogLevel.info, 3);
		levelValues.put(LogLevel.verbose, 4);
	}

	/**
	 * All flags start false, so nothing reaches Android Log until setLevel or initFileLogging
	 * runs.
	 */
	private static boolean errorEnabled = false;
	private static boolean warnEnabled = false;
	private static boolean infoEnabled = false;
	private static boolean verboseEnabled = false;

	/**
	 * The thresholds add up: value 2 (warn) turns on error and warn and leaves info and verbose
	 * off, and 0 turns everything off.
	 */
	private static void applyLevel(int value) {
		errorEnabled = value >= 1;
		warnEnabled = value >= 2;
		infoEnabled = value >= 3;
		verboseEnabled = value >= 4;
	}

	/**
	 * Android Log gets the whole throwable, but the file gets only its toString after " / ", with
	 * no stack trace; tr must be non-null whenever file output is active.
	 */
	public static void logError(String tag, String message, Throwable tr) {
		if (errorEnabled) {
			Log.e(tagPrefix + tag, message, tr);
			if (enabled && fileWriter != null) {
				fileWriter.writeLog(Log.ERROR, tagPrefix + tag, message + " / " + tr.toString());
			}
		}
	}

	public static void logError(String tag, String message) {
		if (errorEnabled) {
			Log.e(tagPrefix + tag, message);
			if (enabled && fileWriter != null) {
				fileWriter.writeLog(Log.ERROR, tagPrefix + tag, message);
			}
		}
	}

	public static void logWarn(String tag, String message) {
		if (warnEnabled) {
			Log.w(tagPrefix + tag, message);
			if (enabled && fileWriter != null) {
				fileWriter.writeLog(Log.WARN, tagPrefix + tag, message);
			}
		}
	}
	
	public static void logWarn(String tag, String message, Throwable tr) {
		if (warnEnabled) {
			Log.w(tagPrefix + tag, message, tr);
			if (enabled && fileWriter != null) {
				fileWriter.writeLog(Log.WARN, tagPrefix + tag, message + " / " + tr.toString());
			}
		}
	}

	public static void logInfo(String tag, String message) {
		if (infoEnabled) {
			Log.i(tagPrefix + tag, message);
			if (enabled && fileWriter != null) {
				fileWriter.writeLog(Log.INFO, tagPrefix + tag, message);
			}
		}
	}

	/**
	 * Debug output shares the verbose flag; there is no separate debug threshold.
	 */
	public static void logDebug(String tag, String message) {
		if (verboseEnabled) {
			Log.d(tagPrefix + tag, message);
			if (enabled && fileWriter != null) {
				fileWriter.writeLog(Log.DEBUG, tagPrefix + tag, message);
			}
		}
	}

	public static void logDebug(String tag, String message, Throwable e) {
		if (verboseEnabled) {
			Log.d(tagPrefix + tag, message, e);
			if (enabled && fileWriter != null) {
				fileWriter.writeLog(Log.DEBUG, tagPrefix + tag, message + " / " + e.toString());
			}
		}
	}

	public static void logVerbose(String tag, String message) {
		if (verboseEnabled) {
			Log.v(tagPrefix + tag, message);
			if (enabled && fileWriter != null) {
				fileWriter.writeLog(Log.VERBOSE, tagPrefix + tag, message);
			}
		}
	}

	/**
	 * Ignores the level flags; only the file switch and an installed writer gate it, and nothing
	 * goes to Android Log.
	 */
	public static void logProfile(String tag, String message) {
		if (enabled && fileWriter != null) {
			fileWriter.writeProfile(tag, message);
		}
	}

	/**
	 * Written at any level setting; 0xde is the code the writer's switch formats as a
	 * comma-separated event line, with the event name in the level position.
	 */
	public static void logEvent(MceEvent mceEvent, String value) {
		if (enabled && fileWriter != null) {
			fileWriter.writeLog(0xde, mceEvent.toString(), value);
		}
	}

	public static void logEventDetail(MceEvent mceEvent, String extra, String value) {
		// For example, extra "id" and value "abc" give the message id, "abc" with the value in
		// quotes.
		String message = extra + ", \"" + value + "\"";
		logEvent(mceEvent, message);
	}

	public static void setEnabled(boolean isEnabled) {
		enabled = isEnabled;
	}
	
	public static void setLevel(Logger.LogLevel iLevel) {
		// Looks up the rank for the level; every enum constant has an entry in levelValues.
		applyLevel(levelValues.get(iLevel));
	}

	/**
	 * Owns the open log and profile writers and the rotation state; after construction, these are
	 * changed only inside tasks on writerExecutor.
	 */
	private static class LogFileWriter {
		private Context context;
		private File logFolder;
		private int maxFiles, currentFileIndex, flushInterval, linesWritten;
		private long rotationMillis;
		private Date rotationDate;
		private BufferedWriter logWriter, profileWriter;
		/**
		 * Static, so all writers share one thread; tasks run in the order they were submitted,
		 * which keeps lines in order and keeps writes to the BufferedWriters from overlapping.
		 */
		private static ExecutorService writerExecutor = Executors.newSingleThreadExecutor();

		public LogFileWriter(Context context, int maxFiles, long rotationMillis, int flushInterval, File logFolder) throws IOException {
			this.context = context;
			this.maxFiles = maxFiles;
			this.rotationMillis = rotationMillis;
			this.flushInterval = flushInterval;
			this.logFolder = logFolder;

			// The stored index and deadline come from SessionPreferences, and an index of -1 is
			// treated below as no stored file.
			currentFileIndex = SessionPreferences.getLogFileIndex(context);
			rotationDate = new Date(SessionPreferences.getLogRotationTime(context));

			File profileFile = new File(logFolder, "profile.log");
			boolean append = true;
			if (profileFile.exists() == false) {
				append = true;
			}
			else {
				append = false;
			}
			profileWriter = new BufferedWriter(new FileWriter(profileFile, append));

			// Without a stored index or once the stored deadline has passed, a new file starts.
			// Otherwise the current file is reopened and appended to.
			if (currentFileIndex == -1 || new Date(System.currentTimeMillis()).after(rotationDate)) {
				rotateFile();
			}
			else {
				File logFile = new File(logFolder, currentFileName());
				logWriter = new BufferedWriter(new FileWriter(logFile, true));
			}
		}

		/**
		 * Files are numbered from 1: index 0 is 1.log and index 2 is 3.log.
		 */
		private String currentFileName() {
			return (currentFileIndex + 1) + ".log";
		}

		private void rotateFile() throws IOException {
			if (logWriter != null) {
				logWriter.flush();
				logWriter.close();
			}

			// Cycles through maxFiles names and appends to an old file when it comes round again:
			// with maxFiles 3, index 2 goes to 0 (1.log), and the first index of -1 also goes to
			// 0.
			currentFileIndex = (currentFileIndex + 1) % maxFiles;
			File logFile = new File(logFolder, currentFileName());
			logWriter = new BufferedWriter(new FileWriter(logFile, true));
			// The flush counter restarts with each file; the previous writer was already flushed
			// above.
			linesWritten = 0;
			if (rotationMillis > 0) {
				rotationDate = new Date(System.currentTimeMillis() + rotationMillis);
			}
			else {
				rotationDate = new Date(System.currentTimeMillis() + 1094004736L);
			}

			// Saving the index and deadline lets the next process start reopen this same file
			// until the deadline passes.
			SessionPreferences.setLogFileIndex(context, currentFileIndex);
			SessionPreferences.setLogRotationTime(context, rotationDate.getTime());
		}

		public void writeLog(final int tag, final String level, final String message) {
			if (logWriter != null) {
				writerExecutor.submit(new Runnable() {
					public void run() {
						try {
							long currentTimeMillis = System.currentTimeMillis();
							// Rotation is checked only when a line is written, so an idle app
							// keeps the old file past its deadline.
							if (new Date(currentTimeMillis).after(rotationDate)) {
								rotateFile();
							}
							// The event branch below does not use this timestamp and formats its
							// own with a fixed pattern.
							String sTime = DateFormat.getDateTimeInstance().format(currentTimeMillis);
							switch (tag) {
							case Log.ERROR:
								logWriter.write(sTime + " ERROR   / " + level + " " + message);
								logWriter.newLine();
								break;
							case Log.WARN:
								logWriter.write(sTime + " WARN    / " + level + " " + message);
								logWriter.newLine();
								break;
							case Log.INFO:
								logWriter.write(sTime + " INFO    / " + level + " " + message);
								logWriter.newLine();
								break;
							case Log.DEBUG:
								logWriter.write(sTime + " DEBUG   / " + level + " " + message);
								logWriter.newLine();
								break;
							case Log.VERBOSE:
								logWriter.write(sTime + " VERBOSE / " + level + " " + message);
								logWriter.newLine();
								break;
							case 0xde:
								SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
								String dateStamp = fmt.format(new Date());
								logWriter.write("event, " + dateStamp + " , " + level + " , " + message);
								logWriter.newLine();
								break;	
							}
							linesWritten++;
							// With flushInterval 5, lines stay buffered until the fifth one, and
							// then all five are flushed together.
							if (linesWritten >= flushInterval) {
								linesWritten = 0;
								logWriter.flush();
							}
						}
						catch (Exception e) {
							// Recovery runs only when the file itself has vanished: the folder and
							// file are recreated and the writer replaced, but the line that failed
							// is not written again. If the folder can't be made, logWriter becomes
							// null and later calls take the reopen path.
							File logFile = new File(logFolder, currentFileName());
							if (logFile.exists() == false) {
								try {
									if (logFolder.exists() || logFolder.mkdirs()) {
										logWriter = new BufferedWriter(new FileWriter(logFile, true));
									}
									else {
										Log.e(Logger.tagPrefix, "Can't create log folder. Disabling logging", e);
										logWriter = null;
									}
								}
								catch (Exception ee) {
									Log.e(Logger.tagPrefix, "Can't write to log file. Disabling logging", e);
									logWriter = null;
								}
							}
						}
					}
				});
			}
			else {
				// Runs on the writer thread. It appends if the file exists, then re-enters
				// writeLog, which now queues the line.
				writerExecutor.submit(new Runnable() {
					public void run() {
						// The null check is repeated because several reopen tasks can be queued;
						// the first one to run reopens the writer, and the rest go straight to
						// requeueing their line.
						if (logWriter == null && (logFolder.exists() || logFolder.mkdirs())) {
							try {
								File logFile = new File(logFolder, currentFileName());
								logWriter = new BufferedWriter(new FileWriter(logFile, logFile.exists()));
								Log.i(Logger.tagPrefix, "Re-enabling logging");
							}
							catch (Exception e) {
								// Keep logWriter disabled
							}
						}
						if (logWriter != null) {
							writeLog(tag, level, message);
						}
					}
				});
			}
		}

		/**
		 * Unlike log lines, every profile line is flushed at once, and profile.log never rotates.
		 */
		public void writeProfile(final String tag, final String message) {
			if (profileWriter != null) {
				writerExecutor.submit(new Runnable() {
					public void run() {
						try {
							long currentTimeMillis = System.currentTimeMillis();
							String sTime = DateFormat.getDateTimeInstance().format(currentTimeMillis);

							profileWriter.write("[" + sTime + "] " + tag + " : " + message);
							profileWriter.newLine();
							profileWriter.flush();
						}
						catch (Exception e) {
							// Same recovery as writeLog: only a missing profile.log is recreated,
							// and any other write error is dropped.
							File profileFile = new File(logFolder, "profile.log");
							if (profileFile.exists() == false) {
								try {
									if (logFolder.exists() || logFolder.mkdirs()) {
										profileWriter = new BufferedWriter(new FileWriter(profileFile, true));
									}
									else {
										Log.e(Logger.tagPrefix, "Can't create log folder. Disabling profile logging", e);
										profileWriter = null;
									}
								}
								catch (Exception ee) {
									Log.e(Logger.tagPrefix, "Can't write to profile file. Disabling profile logging", e);
									profileWriter = null;
								}
							}
						}
					}
				});
			}
			else {
				writerExecutor.submit(new Runnable() {
					public void run() {
						// Mirrors the log reopen path; if the folder can't be made, this message
						// is dropped.
						if (profileWriter == null && (logFolder.exists() || logFolder.mkdirs())) {
							try {
								File profileFile = new File(logFolder, "profile.log");
								profileWriter = new BufferedWriter(new FileWriter(profileFile, profileFile.exists()));
								Log.i(Logger.tagPrefix, "Re-enabling profile logging");
							}
							catch (Exception e) {
								// Keep profileWriter disabled
							}
						}
						if (profileWriter != null) {
							writeProfile(tag, message);
						}
					}
				});
			}
		}
	}

	/**
	 * The level and switch are applied before any folder work, so console logging follows
	 * consoleLogLevel even when file setup fails. Returns true only when a new session folder was
	 * created and stored; reusing a stored folder installs the writer but returns false, and a
	 * failed folder step returns false without a writer.
	 */
	public static boolean initFileLogging(Context context, LogLevel consoleLogLevel, boolean logToFile, int maxFiles, long rotationDuration, int flushInterval) throws IOException {
		boolean result = false;
		Logger.setLevel(consoleLogLevel);
		Logger.setEnabled(logToFile);

		StringBuilder error = new StringBuilder("MCE SDK Log to File initialization failed:\n");

		if (logToFile) {
			// determine current log session folder
			File logFolder = null;
			String logFolderPath = SessionPreferences.getLogFolder(context);
			error.append("Current log folder: ").append(logFolderPath).append("\n");
			// A folder stored by an earlier call is reused, and recreated if it was deleted, so
			// one session keeps writing to the same place.
			if (logFolderPath != null) {
				logFolder = new File(logFolderPath);
				if (logFolder.exists() == false) {
					error.append("Current log folder does not exist\n");
					if (logFolder.mkdirs() == false) {
						error.append("Current log folder failed to create");
						Log.e(Logger.tagPrefix, error.toString());
						return result;
					}
				}
			}
			else {
				error.append("External Cache Dir = ").append(context.getExternalCacheDir()).append("\n");
				// Without external cache storage there is nowhere to write, so setup stops after
				// logging the collected error text.
				if (context.getExternalCacheDir() != null) {
					File logRootFolder = new File(context.getExternalCacheDir() + "/ibm-mce-android-sdk/logs");
					DateFormat logSessionFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
					Date now = new Date(System.currentTimeMillis());
					logFolder = new File(logRootFolder, logSessionFormat.format(now));
					error.append("Log Folder = ").append(logFolder).append("\n");

					// mkdirs returns false if the folder already exists, so a second call within
					// the same second, which builds the same name, also counts as a failure.
					if (logFolder.mkdirs()) {
						SessionPreferences.setLogFolder(context, logFolder.getAbsolutePath());
						result = true;
					}
					else {
						error.append("Log folder does not exist: " + logFolder);
						Log.e(Logger.tagPrefix, error.toString());
						return result;
					}
					
				}
				else {
					Log.e(Logger.tagPrefix, error.toString());
					return result;
				}
			}
			
			// maxFiles and flushInterval are raised to at least 1. A rotation period of 0 uses the fixed
			// default. An IOException from opening files propagates to the caller.
			LogFileWriter lfw = new LogFileWriter(context, Math.max(1, maxFiles), Math.max(0, rotationDuration), Math.max(1, flushInterval), logFolder);
			// Assigned only after the constructor returns, so an IOException it throws leaves any
			// earlier writer in place.
			Logger.fileWriter = lfw;
		}
		return result;
	}

}
