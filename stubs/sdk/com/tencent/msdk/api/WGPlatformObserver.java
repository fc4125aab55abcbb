package com.tencent.msdk.api;

import com.tencent.msdk.remote.api.RelationRet;

/** Stand-in for Tencent MSDK's WGPlatformObserver (the SDK is not served by any registry): the game's receiver of MSDK's answers. */
public interface WGPlatformObserver {
	void OnLoginNotify(LoginRet loginRet);

	void OnShareNotify(ShareRet shareRet);

	void OnWakeupNotify(WakeupRet wakeupRet);

	void OnRelationNotify(RelationRet relationRet);

	void OnLocationNotify(RelationRet locationRet);

	void OnLocationGotNotify(LocationRet locationRet);

	void OnFeedbackNotify(int feedbackState, String feedbackInfo);

	String OnCrashExtMessageNotify();
}
