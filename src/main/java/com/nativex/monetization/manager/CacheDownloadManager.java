/*
 * Queues cache files and hands them to the Android DownloadManager, keeping at most
 * MAX_PARALLEL_DOWNLOADS counted as active. push adds a file to the queue and starts one if a slot
 * is free; download enqueues the request, stores the id-to-file mapping in CacheDBManager and
 * marks the file DOWNLOADING. updateDownloadStatus reads each stored id back from DownloadManager,
 * moves finished files into the internal cache, records the new status by MD5 and frees the slot,
 * which starts the next queued file. All state is static, so getInstance must run before any
 * instance method and again after release.
 */
package com.nativex.monetization.manager;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.nativex.common.Log;
import com.nativex.monetization.business.CacheFile;
import com.nativex.monetization.business.DownloadMap;
import com.nativex.monetization.enums.FileStatus;
import com.nativex.monetization.enums.PerformanceEvents;
import com.nativex.monetization.receivers.DownloadReceiver;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedList;

public class CacheDownloadManager {

	private static CacheDownloadManager instance = null;
	private static LinkedList<CacheFile> downloadQueue;
	private static ArrayList<CacheFile> activeDownloads;		// the active downloads, they are removed from this queue when they are completed (success or failed)
	private static int MAX_PARALLEL_DOWNLOADS = 1;
	private static DownloadManager downloadManager;
	private static DownloadReceiver downloadReceiver;
	/**
	 * Guards only the loops over the stored download map in updateDownloadStatus(Context) and
	 * stopAllDownloads; push and cancelDownload do not take it.
	 */
	private static Object lock = new Object();

	/**
	 * Lazy and unsynchronized; the constructor builds fresh static collections and needs the
	 * shared context already set, since it calls getSystemService on it.
	 */
	public static CacheDownloadManager getInstance()
	{
		if(instance == null) instance = new CacheDownloadManager();
		return instance;
	}

	private CacheDownloadManager()
	{
		downloadQueue = new LinkedList<CacheFile>();
		activeDownloads = new ArrayList<CacheFile>();
		downloadManager = (DownloadManager) MonetizationSharedDataManager.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
	}

	/**
	 * Drops the queue, active list and manager, so push or stopAllDownloads before the next
	 * getInstance would dereference null; the receiver stays registered.
	 */
	public static void release()
	{
		if(downloadQueue != null) downloadQueue.clear();
		if(activeDownloads != null) activeDownloads.clear();

		downloadQueue = null;
		activeDownloads = null;
		downloadManager = null;
		instance = null;
	}

	public void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE); 

		// The same DownloadReceiver is reused; with no context it is created but not registered.
		if(downloadReceiver == null) downloadReceiver = new DownloadReceiver();

		if(MonetizationSharedDataManager.getContext() !=null) 	
		{
			MonetizationSharedDataManager.getContext().registerReceiver(downloadReceiver, filter);
		}
	}

	public void unregisterReceiver(){
		if(downloadReceiver != null){
			if(MonetizationSharedDataManager.getContext() != null) MonetizationSharedDataManager.getContext().unregisterReceiver(downloadReceiver);
			downloadReceiver = null;
		}
	}


	/**
	 * Only later push calls compare against the new limit.
	 */
	public void setMaxParallelDownloads(int maxParallelDownloads)
	{
		MAX_PARALLEL_DOWNLOADS = maxParallelDownloads;
	}

	/**
	 * With the limit 1 and one file active, the new file waits in the queue until
	 * removeActiveDownload frees the slot.
	 */
	public void push(CacheFile cacheFile)
	{
		downloadQueue.add(cacheFile);
		if(activeDownloads.size() < MAX_PARALLEL_DOWNLOADS) startNext();

	}

	private void startNext()
	{
		if(!downloadQueue.isEmpty()){
			CacheFile currentCacheFile = downloadQueue.poll();
			activeDownloads.add(currentCacheFile);
			initiateDownload(currentCacheFile);
		}
	}

	/**
	 * DownloadManager writes into the external cache directory, so read-only or shared media would
	 * leave nowhere to write.
	 */
	private void initiateDownload(CacheFile cacheFile)
	{
		String state = Environment.getExternalStorageState();
		if(Environment.MEDIA_MOUNTED_READ_ONLY.equals(state) || Environment.MEDIA_SHARED.equals(state)){
			Log.i("Ignoring download as External Media is either Shared or Read only.");
			activeDownloads.remove(cacheFile);
		}else{
			download(cacheFile);
		}
	}


	@TargetApi(11)
	private void download(CacheFile cacheFile)
	{
		if(CacheFileManager.getExternalNativeXCacheDirectoryPath() == null)
		{
			Log.i("Ignoring download as ExternalNativeXCacheDirectoryPath is not found.");
			activeDownloads.remove(cacheFile);
		}
		else
		{
			String url = cacheFile.getDownloadUrl();
			String fileName = cacheFile.getFileName();

			Uri file = Uri.parse(url);
			// The file name is appended directly to the directory path string.
			Uri destinationFile = Uri.fromFile(new File(CacheFileManager.getExternalNativeXCacheDirectoryPath()+fileName));
			DownloadManager.Request request = new DownloadManager.Request(file).
					setAllowedOverRoaming(false).
					setDestinationUri(destinationFile);
			
			// Level 11 and later hide the notification with setNotificationVisibility; older
			// levels use setShowRunningNotification.
			if (Build.VERSION.SDK_INT >= 11) {
				request.setVisibleInDownloadsUi(false).
				setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
			} else {
				request.setVisibleInDownloadsUi(false).
				setShowRunningNotification(false);
			}
			
			// The returned id is stored so status updates can map back to this CacheFile; the
			// status update hits every row with this MD5.
			long downloadId = downloadManager.enqueue(request);
			CacheDBManager.getInstance().addDownloadId(downloadId, cacheFile);
			CacheDBManager.getInstance().updateFileStatusWithMD5(cacheFile.getMD5(), FileStatus.STATUS_DOWNLOADING);
		}
	}


	/**
	 * Freeing a slot immediately starts the next queued file, which keeps the queue moving.
	 */
	private void removeActiveDownload(CacheFile cacheFile)
	{
		activeDownloads.remove(cacheFile);
		startNext();
	}

	public void removeDownloadId(long downloadId){

		CacheDBManager.getInstance().deleteDownloadId(downloadId) ;
	}
	
	/**
	 * Matches the stored download by MD5, relative URL and offer id and handles only the first
	 * match. A successful remove resets the file to PENDING, frees its slot and deletes the id; if
	 * remove returns 0, nothing changes.
	 */
	public void cancelDownload(CacheFile cacheFile)
	{
		for(DownloadMap currentDownloadMap: CacheDBManager.getInstance().getDownloadMap()){

			CacheFile currentCacheFile = currentDownloadMap.getCacheFile();
			if(cacheFile != null && cacheFile.getMD5().equals(currentCacheFile.getMD5()) && cacheFile.getRelativeUrl().equals(currentCacheFile.getRelativeUrl()) && (cacheFile.getOfferId() == currentCacheFile.getOfferId()))
			{
				if(downloadManager != null)
				{
					if(downloadManager.remove(currentDownloadMap.getDownloadId()) == 1) // 1 if successfully removed, 0 if id is invalid
					{
						Log.v(" Successfully cancelled "+currentDownloadMap.getCacheFile().getFileName());
						CacheDBManager.getInstance().updateFileStatusWithMD5(currentDownloadMap.getCacheFile().getMD5(), FileStatus.STATUS_PENDING); 
						removeActiveDownload(cacheFile);
						removeDownloadId(currentDownloadMap.getDownloadId());
					}
				}

				break; 
			}
		}	
	}

	/**
	 * Both the method monitor and lock are held while each stored id is refreshed.
	 */
	public synchronized void updateDownloadStatus(Context ctx){

		synchronized (lock) {
			for(DownloadMap currentDownloadMap: CacheDBManager.getInstance().getDownloadMap())
			{
				updateDownloadStatus(currentDownloadMap.getDownloadId(), ctx);
			}
		}	
	}
	
	public synchronized void updateDownloadStatus(long downloadId, Context ctx){
		DownloadManager dM = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE); 
		
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(downloadId);
		Cursor cursor = dM.query(query);
		CacheFile cacheFile = CacheDBManager.getInstance().getCacheFileForDownloadId(downloadId);
		
		if(cacheFile != null && cursor!= null && cursor.moveToFirst()) {
			int statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
			int status = cursor.getInt(statusIndex);
			if(status == DownloadManager.STATUS_SUCCESSFUL)
			{
				String fileURI = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
				String extCacheDownloadedFile = URI.create(fileURI).getPath();
				if(cacheFile != null)
				{
					if(CacheFileManager.transferFile(extCacheDownloadedFile, cacheFile.getFileName()))
					{
						CacheDBManager.getInstance().updateFileStatusWithMD5(cacheFile.getMD5(), FileStatus.STATUS_READY);
						removeDownloadId(downloadId);
						removeActiveDownload(cacheFile);

						// The external copy is deleted only after the database shows READY.
						CacheFileManager.removeDownloadedFileFromSDCard(extCacheDownloadedFile);
					}
					else
					{
						Log.e("TRANSFER from external nativex cache directory "+cacheFile.getFileName()+" to internal cache directory failed.");
					}
				}	
			} 
			else if(status == DownloadManager.STATUS_FAILED)
			{
				Log.e("DownloadManager.STATUS_FAILED observed for cache file " + cacheFile.getFileName());
				PerformanceDBManager.getInstance().updatePerformanceCountEvent(PerformanceEvents.CACHING_MAX_FAILED_RETRIES);
				CacheDBManager.getInstance().updateFileStatusWithMD5(cacheFile.getMD5(), FileStatus.STATUS_DELETED);
				dM.remove(downloadId);
				removeActiveDownload(cacheFile);
				removeDownloadId(downloadId);
			} 
			else if(status == DownloadManager.STATUS_PAUSED)
			{
				Log.e("DownloadManager.STATUS_PAUSED observed for cache file " + cacheFile.getFileName());
				CacheDBManager.getInstance().updateFileStatusWithMD5(cacheFile.getMD5(), FileStatus.STATUS_PAUSED);
			}
			else if(status == DownloadManager.STATUS_RUNNING)
			{
				CacheDBManager.getInstance().updateFileStatusWithMD5(cacheFile.getMD5(), FileStatus.STATUS_DOWNLOADING);
			}
		}
		if(cursor != null) cursor.close();
	}

	/**
	 * Cancels every stored download, resetting each one that is removed to PENDING and dropping
	 * its id. Clearing activeDownloads does not start queued files; they wait for the next push.
	 */
	public void stopAllDownloads(){
		synchronized (lock) {
			for(DownloadMap currentDownloadMap: CacheDBManager.getInstance().getDownloadMap()){

				if(downloadManager != null)
				{
					if(downloadManager.remove(currentDownloadMap.getDownloadId()) == 1) // 1 if successfully removed, 0 if id is invalid
					{
						Log.v(" Successfully cancelled "+currentDownloadMap.getCacheFile().getFileName());
						CacheDBManager.getInstance().updateFileStatusWithMD5(currentDownloadMap.getCacheFile().getMD5(), FileStatus.STATUS_PENDING); 
						removeDownloadId(currentDownloadMap.getDownloadId());
					}
				}
			}
			activeDownloads.clear();
		}
	}
}
