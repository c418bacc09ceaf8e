/*
 * Records performance measurements in a local SQLite database through a lazily created singleton
 * and reads them back as lists of string-valued JSON arrays. Three tables hold the data:
 * performance_timer for latency events, performance_counter for per-event counts, and
 * performance_rich_media for fetch and shown timings keyed by placement, ad type and UDID. The
 * database handle, its helper and the cached session id live in static fields shared by every
 * instance. getInstance must run after MonetizationSharedDataManager has a context, and release
 * drops the handles until the next getInstance reopens them. While the handle is null, every
 * method does nothing, returns -1 or returns an empty list.
 */
package com.nativex.monetization.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.nativex.common.Log;
import com.nativex.monetization.database.PerformanceDatabase;
import com.nativex.monetization.enums.PerformanceEvents;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/*
 * Class PerformanceDBManager
 * SQLite Database Management for performance events
 */
public class PerformanceDBManager {

	/**
	 * Shared singleton; it is reset to null by release, so the next getInstance builds a new one.
	 */
	private static PerformanceDBManager instance = null;
	private static PerformanceDatabase performanceDBCreator = null;

	/**
	 * Writable handle used by every query; it stays null when open found no context, and after
	 * release.
	 */
	private static SQLiteDatabase performanceDB = null;
	/**
	 * Session id cached across calls; it is filled lazily from the timer table or set directly
	 * when a CREATE_SESSION latency event is recorded.
	 */
	private static String performanceSessionId = null;

	/**
	 * Retrieves a singleton Database Manager which allows for DB Transactions
	 * 
	 * @return - PerformanceDBManager instance
	 */
	public static PerformanceDBManager getInstance() {
		// The constructor already calls open, so on the first call this branch opens the database.
		if(instance == null) {
			instance = new PerformanceDBManager();
		}
		
		// Retries opening on every call while the helper is still null, for example when no
		// context was available the first time; a failure here is only logged.
		if( performanceDBCreator == null) {
			try {
			open(); 
			} catch(SQLException e ) {
				Log.v("Exception in opening performance database access.");
			}
		}
		
		return instance;
	}
	
	/**
	 * Constructor for our singleton. Opens the database.
	 */
	public PerformanceDBManager() {
		// Opens on construction too, so a directly created instance shares the same static handles
		// as the singleton.
		open();
	}
	
	/**
	 * Needs the shared context; without it both static fields keep their previous values, which
	 * are null before the first successful open.
	 */
	private static void open()
	{
		if (MonetizationSharedDataManager.getContext() != null) {
			
	        	performanceDBCreator = new PerformanceDatabase(MonetizationSharedDataManager.getContext());
	        	performanceDB = performanceDBCreator.getWritableDatabase();

		}

	}
	
	/**
	 * Closes the helper, then the handle, and clears both together with the singleton so that
	 * getInstance will reopen from scratch.
	 */
	public static void release()
	{
		if(performanceDBCreator != null) {
			performanceDBCreator.close();
		}
		
		if(performanceDB != null) {
			performanceDB.close();
		}
		
		performanceDBCreator=null;
		performanceDB=null;
		instance = null;
	}
	
	public String getSessionId() {
		// Reads the timer table at most until a non-null id is found; while no CREATE_SESSION row
		// exists, each call queries again and returns null.
		if (performanceSessionId == null) {
			performanceSessionId = getSessionIdFromTimerTable();
		}
		
		return performanceSessionId;
	}

	/**
	 * Looks up the sessionId column of the first performance_timer row whose eventId equals
	 * CREATE_SESSION's id, or returns null when there is no handle or no such row.
	 */
	private String getSessionIdFromTimerTable()
	{
		String sessionIdString = null;
		
		if (performanceDB != null) {
			Cursor cursor = null;
			
			String[] queryArgs = new String[] 
            {
					Integer.toString(PerformanceEvents.CREATE_SESSION.getEventId())
            };
			
			cursor = performanceDB.query("performance_timer", null, "eventId=?", queryArgs, null, null, null);
			
	        if (cursor != null) {
	        	if (cursor.moveToFirst()) {
		        	sessionIdString = cursor.getString(cursor.getColumnIndex("sessionId"));
		        }
		    }

	        if(cursor != null) {
	            cursor.close();
	        }

		}
			
		return sessionIdString;
	}
	
	//*************************************************************************************
	// Performance Timer
	//*************************************************************************************
	
	public long addPerformanceLatencyEvent(PerformanceEvents event, long startTime)
	{
		// Tags the event with the cached session id, which may be null if no session has been
		// recorded yet.
		return addPerformanceLatencyEvent(event, getSessionId(), startTime);
	}
	
	/**
	 * Latency is measured against the current clock: with startTime 5000 and a clock of 5300, the
	 * stored row gets finishTime 5300 and latency 300. Returns the new row id, or -1 when the
	 * database is not open.
	 */
	public long addPerformanceLatencyEvent(PerformanceEvents event, String sessionId, long startTime)
	{
		long rowID = -1;
		
		if (performanceDB != null) {
			long finishTime = System.currentTimeMillis();
			long latency = finishTime - startTime;
			
			ContentValues row = new ContentValues();
			row.put("eventId", event.getEventId());	
			row.put("sessionId", sessionId);
			row.put("startTime", startTime);
			row.put("latency", latency);
			row.put("finishTime", finishTime);

			// Recording a CREATE_SESSION event also makes its id the session id used by all later
			// rows; the cache is set before the insert runs.
			if (PerformanceEvents.CREATE_SESSION == event) {
				performanceSessionId = sessionId;
			}
			
			try {
				rowID = performanceDB.insertOrThrow("performance_timer", null, row);
			} catch (SQLException e) {
				e.printStackTrace();
				// Insert failures are printed and then propagated to the caller, so no row id is
				// returned in that case.
				throw e;
			}
		}
		
		return rowID;
	}

	/**
	 * Each array holds eventId, latency and finishTime, all as strings.
	 */
	public List<JSONArray> getPerformanceLatencyEvents()
	{
		List<JSONArray> performanceLatencyEvents = new ArrayList<JSONArray>();
		
		if (performanceDB != null) {
			Cursor cursor = null;
			
			cursor = performanceDB.query("performance_timer", null, null, null, null, null, null);
	        if (cursor != null) {
	        	while (cursor.moveToNext()) {
	        		int latency = cursor.getInt(cursor.getColumnIndex("latency"));
	        		long finishTime = cursor.getLong(cursor.getColumnIndex("finishTime"));
	        		int eventId = cursor.getInt(cursor.getColumnIndex("eventId"));
	        		
	        		JSONArray event = new JSONArray();
	        		event.put(Integer.toString(eventId));
	        		event.put(Integer.toString(latency));
	        		event.put(Long.toString(finishTime));

	        		performanceLatencyEvents.add(event);
		        }
		    }

	        if(cursor != null) {
	            cursor.close();
	        }
			
		}
		
		return performanceLatencyEvents;
	}

	//*************************************************************************************
	// Performance Counter
	//*************************************************************************************
	
	private void addPerformanceCountEvent(int eventId)
	{
		// A new counter row starts at 1, so the first call for an event stores 1 and later calls
		// raise it to 2, 3 and so on.
		if (performanceDB != null) {
			ContentValues row = new ContentValues();
			row.put("eventId", eventId);	
			row.put("sessionId", getSessionId());
			row.put("count", "1");
			
			try {
				performanceDB.insertOrThrow("performance_counter", null, row);
			} catch (SQLException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Increments the counter for the event, inserting the row the first time; the lookup and the
	 * increment match on eventId only, so one row per event is shared across sessions.
	 */
	public void updatePerformanceCountEvent(PerformanceEvents event) {
		if (performanceDB != null) {
			Cursor c = null;
			
			String[] queryArgs = new String[] { Long.toString(event.getEventId()) };
			
			c = performanceDB.query("performance_counter", null, "eventId=?", queryArgs, null, null, null);
			
			boolean recordExists = false;
			if (c != null) {
				// On a fresh cursor moveToNext lands on the first row, so any match counts as
				// existing.
				if(c.moveToNext())
					recordExists = true;
			}
			
			if (!recordExists) {
				addPerformanceCountEvent(event.getEventId());
			} else {
				// The increment is done inside SQL, so the current value never has to be read into
				// Java.
				String sql = "UPDATE performance_counter set count=count+1 WHERE eventId=" + event.getEventId();
				performanceDB.execSQL(sql);
			}
			
			if(c!=null)
				c.close();
		}
	}
	
	/**
	 * Returns one array per counter row, holding eventId and count as strings.
	 */
	public List<JSONArray> getPerformanceCountEvents()
	{
		List<JSONArray> performanceCountEvents = new ArrayList<JSONArray>();
		
		if (performanceDB != null) {
			Cursor cursor = null;
			
			cursor = performanceDB.query("performance_counter", null, null, null, null, null, null);
	        if (cursor != null) {
	        	if (cursor.moveToFirst()) {
		        	do {
		        		JSONArray event = new JSONArray();
		        		int count = cursor.getInt(cursor.getColumnIndex("count"));
		        		int eventId = cursor.getInt(cursor.getColumnIndex("eventId"));
		        		event.put(Integer.toString(eventId));
		        		event.put(Integer.toString(count));
		        		performanceCountEvents.add(event);
		        		
		            } while (cursor.moveToNext());
		        }
		    }

	        if(cursor != null) {
	            cursor.close();
	        }
			
		}
		
		return performanceCountEvents;
	}

	//*************************************************************************************
	// Performance RichMedia Fetch
	//*************************************************************************************
	
	public void updatePerformanceRichMediaFetchEvent(PerformanceEvents event, String placement, String adType, String UDID, long startTime, long finishTime)
	{
		// Overwrites the row matching event, placement, ad type and UDID with fresh timings and
		// the current session id, or inserts one when none matches.
		if (performanceDB != null) {
			String[] queryArgs = new String[] 
            {
				Long.toString(event.getEventId()),
				placement,
				adType,
				UDID,
            };
			
			String sessionId = getSessionId();
			
			long latency = finishTime - startTime;
			
			ContentValues row = new ContentValues();
			row.put("eventId", event.getEventId());	
			row.put("sessionId", sessionId);
			row.put("placement", placement);
			row.put("adType", adType);
			row.put("UDID", UDID);
			row.put("startTime", startTime);
			row.put("finishTime", finishTime);
			row.put("latency", latency);
			
			int updateCount = performanceDB.update("performance_rich_media", row, 
					"eventId=? AND placement=? AND adType=? AND UDID=? ",
					queryArgs);
			
			// Zero updated rows means no matching row exists yet, so a new one is inserted
			// instead.
			if (updateCount == 0) {
				addPerformanceRichMediaFetchEvent(event, placement, adType, UDID, startTime, finishTime);
			}
		}
	}
	
	/**
	 * Latency is finishTime minus startTime: 1000 and 1250 give 250. Returns the row id, or -1
	 * without a database, and rethrows insert failures.
	 */
	public long addPerformanceRichMediaFetchEvent(PerformanceEvents event, String placement, String adType, String UDID, long startTime, long finishTime)
	{
		long rowID = -1;
		
		if (performanceDB != null) {
			String sessionId = getSessionId();
			
			long latency = finishTime - startTime;
			
			ContentValues row = new ContentValues();
			row.put("eventId", event.getEventId());	
			row.put("sessionId", sessionId);
			row.put("placement", placement);
			row.put("adType", adType);
			row.put("UDID", UDID);
			row.put("startTime", startTime);
			row.put("finishTime", finishTime);
			row.put("latency", latency);
			
			try {
				rowID = performanceDB.insertOrThrow("performance_rich_media", null, row);
			} catch (SQLException e) {
				e.printStackTrace();
				throw e;
			}
		}
		
		return rowID;
	}
	
	//*************************************************************************************
	// Performance RichMedia Shown
	//*************************************************************************************
	
	public void updatePerformanceRichMediaShownEvent(PerformanceEvents event, String placement, String adType, String UDID, long startTime, long finishTime)
	{
		// Same upsert as the fetch variant, keyed on the shown event id, so a fetch row and a
		// shown row for one ad are stored separately.
		if (performanceDB != null) {
			String[] queryArgs = new String[] 
            {
				Long.toString(event.getEventId()),
				placement,
				adType,
				UDID,
            };
			
				
			String sessionId = getSessionId();
			
			long latency = finishTime - startTime;
			
			ContentValues row = new ContentValues();
			row.put("eventId", event.getEventId());	
			row.put("sessionId", sessionId);
			row.put("placement", placement);
			row.put("adType", adType);
			row.put("UDID", UDID);
			row.put("startTime", startTime);
			row.put("finishTime", finishTime);
			row.put("latency", latency);
			
			int updateCount = performanceDB.update("performance_rich_media", row, 
					"eventId=? AND placement=? AND adType=? AND UDID=? ",
					queryArgs);
			
			if (updateCount == 0) {
				addPerformanceRichMediaShownEvent(event, placement, adType, UDID, startTime, finishTime);
			}
		}
	}
	
	/**
	 * Inserts a shown row with latency finishTime minus startTime; returns -1 without a database
	 * and rethrows insert failures.
	 */
	public long addPerformanceRichMediaShownEvent(PerformanceEvents event, String placement, String adType, String UDID, long startTime, long finishTime)
	{
		long rowID = -1;
		
		if (performanceDB != null) {
			String sessionId = getSessionId();
			
			long latency = finishTime - startTime;
			
			ContentValues row = new ContentValues();
			row.put("eventId", event.getEventId());	
			row.put("sessionId", sessionId);
			row.put("placement", placement);
			row.put("adType", adType);
			row.put("UDID", UDID);
			row.put("startTime", startTime);
			row.put("finishTime", finishTime);
			row.put("latency", latency);
			
			try {
				rowID = performanceDB.insertOrThrow("performance_rich_media", null, row);
			} catch (SQLException e) {
				e.printStackTrace();
				throw e;
			}
		}
		
		return rowID;
	}

	/**
	 * Returns all rows for one randomly chosen placement, ad type and UDID that has both a fetched
	 * and a shown row, or an empty list when no such pair exists.
	 */
	public List<JSONArray> getRichMediaPerformanceEvents()
	{
		List<JSONArray> performanceRichMediaEvents = new ArrayList<JSONArray>();
		
		if (performanceDB != null) {
			Cursor cursor = null;
			
			// Get a random fetched row that also has a matching shown row.
			String sql = "SELECT * "
									+ "FROM performance_rich_media r1 "
									+ "WHERE r1.eventId=" + PerformanceEvents.RICHMEDIA_FETCHED.getEventId() 
										 + " AND EXISTS " 
													+ "(SELECT * "
													+ "FROM performance_rich_media r2 "
													+ "WHERE r2.adType=r1.adType" 
														+ " AND r2.placement=r1.placement" 
														+ " AND r2.UDID=r1.UDID"
														+ " AND r2.eventId=" + PerformanceEvents.RICHMEDIA_SHOWN.getEventId()
											+ ") order by random() limit 1";
			
			cursor = performanceDB.rawQuery(sql, null);
						
	        if (cursor != null) {
	        	if (cursor.moveToFirst()) {
	        		String placement = cursor.getString(cursor.getColumnIndex("placement"));
	        		String adType = cursor.getString(cursor.getColumnIndex("adType"));
	        		String UDID = cursor.getString(cursor.getColumnIndex("UDID"));
	        		// The empty list is replaced by the full set of rows for the chosen key, which
	        		// covers both fetched and shown events.
	        		performanceRichMediaEvents = getPerformanceEvents(placement, adType, UDID);
		        }
		    }

	        if(cursor != null) {
	            cursor.close();
	        }
			
		}
		
		return performanceRichMediaEvents;
	}

	/**
	 * Collects every rich media row for the given key as arrays of eventId, latency and startTime
	 * strings.
	 */
	private List<JSONArray> getPerformanceEvents(String placement, String adType, String UDID)
	{
		List<JSONArray> performanceRichMediaEvents = new ArrayList<JSONArray>();

		if (performanceDB != null) {
			Cursor cursor = null;
			
			String[] queryArgs = new String[] 
              {
  				placement,
  				adType,
  				UDID
              };			
			
			cursor = performanceDB.query("performance_rich_media", null, 
					"placement=? AND adType=? AND UDID=? ",
					queryArgs, null, null, null);
			
			
	        if (cursor != null) {
	        	if (cursor.moveToFirst()) {
		        	do {
		        		JSONArray event = new JSONArray();
		        		int eventId = cursor.getInt(cursor.getColumnIndex("eventId"));
		        		long latency = cursor.getLong(cursor.getColumnIndex("latency"));
		        		long startTime = cursor.getLong(cursor.getColumnIndex("startTime"));
		        		event.put(Integer.toString(eventId));
		        		event.put(Long.toString(latency));
		        		event.put(Long.toString(startTime));
		        		performanceRichMediaEvents.add(event);		        		
		            } while (cursor.moveToNext());
		        }
		    }

	        if(cursor != null) {
	            cursor.close();
	        }
	        
		}
		
		return performanceRichMediaEvents;
	}
	
	/**
	 * Empties all three tables in turn; the cached session id is kept.
	 */
	public void deleteAllPerformanceEvents() 
	{
		if (performanceDB != null) {
			performanceDB.delete("performance_counter", null, null);
			performanceDB.delete("performance_rich_media", null, null);
			performanceDB.delete("performance_timer", null, null);
		}
	}
}
