/*
 * Handles an incoming video call. If the device audio is already in a call, it releases the new
 * call. If no queue type is stored, it drops the call silently. Otherwise it opens VideoActivity
 * with the caller name, an incoming-call flag, and the stored queue type and user data.
 */
package com.privinex.ui.video;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import imip.com.csd.manager.VideoCallManager;
import imip.com.csd.util.PreferencesUtil;
import imip.com.csd.util.VideoCallReceiver;

//incoming call receiver
public class IncomingVideoCallReceiver extends VideoCallReceiver {
	
	/*
	 * 有来电
	 */
	@Override
	public void onVideoCallReceived(final String name,final String participantId,final String mediaType,Context context) {
		android.media.AudioManager audioManager = (android.media.AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if(audioManager.getMode() == android.media.AudioManager.MODE_IN_CALL) {
			//already in a call, release the incoming video call
			VideoCallManager.getInstance().videoRelease(VideoActivity.callConnected, true, false, false);
			return;
		}
		String queueType = PreferencesUtil.getQueueType(context);
		if(queueType==null) {//没有登录成功
			return ;
		}
		
		String userData = PreferencesUtil.getUserData(context);
		// 自动打开 视频界面
		Intent intent = new Intent(context,VideoActivity.class).putExtra("username", name)
				.putExtra("isComingCall", true)
				.putExtra("KEY_QUEUE_TYPE", queueType).putExtra("KEY_USER_DATA", userData).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		// A receiver's context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is required for
		// startActivity to succeed here.
		context.startActivity(intent);
	}

}
