/*
 * Reacts to a broadcast whose action is this app's package name plus ".action.launcher_ad_first"
 * by posting a notification that opens ViewPageActivity. It posts only while the launcher is
 * neither installed nor downloaded and the NotificationInfo.txt marker under the storage path is
 * absent. After saving that marker it schedules a second broadcast and kills its own process.
 * Other actions return without doing anything.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.guide;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evrotia.goscreenlock.theme.gridy.getjar.LauncherAdUtil;
import com.evrotia.goscreenlock.theme.gridy.getjar.R;

import java.io.File;

/**
 * Launcher广播接收类
 *
 */
public class LauncherReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		String packageName = context.getApplicationInfo().packageName;
		
		//第一次接收到广播启动下载通知
		String broadcastSign = packageName + ".action.launcher_ad_first";
		// The expected action is built from the running package name, so each installed copy
		// listens for its own action.
		if (intent.getAction().equals(broadcastSign)) 
		{
			String path = LauncherAdUtil.getStoragePath();
			Log.d("zfh", "path : " + path);
			// With no storage path there is nowhere to keep the marker file, so nothing is posted.
			if(path == null)
			{
				return;
			}
			if (!LauncherAdUtil.isLauncherInstalled(context) && !LauncherAdUtil.isLauncherDownloaded(context))
			{
				File markerFile = new File(path + "NotificationInfo.txt");
				if (!markerFile.exists()){//是否存在NotificationInfo.txt
					
					String appName = context.getResources().getString(R.string.app_name);
					
					try {
						Intent guideIntent = new Intent(context, ViewPageActivity.class);
						// ViewPageActivity receives the extra type_download_launcher with the
						// value 1.
						guideIntent.putExtra("type_download_launcher", 1);
						guideIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						
						Log.d("zfh", "sendNotification start");
						PendingIntent pi = PendingIntent.getActivity(context, 0,
								guideIntent, 0);
						Notification notification = new Notification(
								R.drawable.icon, appName,System.currentTimeMillis());
						notification.setLatestEventInfo(context, context.getResources()
								.getString(R.string.app_name), context
								.getResources().getString(
										R.string.notification_content), pi);
						// Auto-cancel removes the notification once the user taps it.
						notification.flags |= Notification.FLAG_AUTO_CANCEL;
						NotificationManager notificationManager = (NotificationManager) context
								.getSystemService(Context.NOTIFICATION_SERVICE);
						notificationManager.notify(1, notification);
						Log.d("zfh", "sendNotification end");
					} catch (Exception e) {
						// A failure while posting is only printed; the marker is still saved
						// below, so this notification is not posted again later.
						e.printStackTrace();
					}
					
					LauncherAdUtil.saveNotificationInfo(path, context);
					
					//864000000毫秒即10天
					LauncherAdUtil.scheduleBroadcast(context, 864000000L, ".action.launcher_ad_second");
					
					//结束进程
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}
			return;
		}
	}

}
