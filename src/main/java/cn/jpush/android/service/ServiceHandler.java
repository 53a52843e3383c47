/*
 * Runs control messages for a PushService on the handler's looper. Message 1001 stops the
 * connection and the service, and 1002 sends a heartbeat while the connect thread lives. 1003
 * stops the service, 1004 and 1005 set the active flag on or off, and 1006 drops a stored callback
 * record.
 */
package cn.jpush.android.service;

import android.os.Handler;
import android.os.Message;

import java.util.Set;

import cn.jpush.android.api.ApiConstants;
import cn.jpush.android.api.CallbackRecord;
import cn.jpush.android.util.Logger;

final class ServiceHandler extends Handler {
	final PushService service;

	ServiceHandler(PushService paramPushService) {
		this.service = paramPushService;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		switch (paramMessage.what) {
		default:
			new StringBuilder(tag).append(paramMessage.what);
			Logger.verbose();
			return;
		case 1001:
			Logger.debug();
			// The handle is stopped and closed before the thread is interrupted, and the interrupt
			// ends the receive loop in ConnectThread.
			if (this.service.connectThread != null)
				if (this.service.connectThread.isAlive()) {
					if (this.service.connHandle != 0) {
						PushProtocol.Stop(this.service.connHandle);
						this.service.connHandle = PushProtocol.Close(this.service.connHandle);
					}
					this.service.connectThread.interrupt();
				}
			this.service.stopSelf();
			return;
		case 1002:
			// A heartbeat is sent only while a connect thread exists and is alive.
			if (this.service.connectThread != null)
				if (this.service.connectThread.isAlive())
					this.service.sendHeartbeat();
			return;
		case 1003:
			this.service.stopSelf();
			return;
		case 1004:
			PushService.setActive(this.service, true);
			return;
		case 1005:
			PushService.setActive(this.service, false);
			return;
		case 1006:
			// The id stays 0 when obj is null or not an Integer, and an id of 0 is ignored;
			// otherwise the record is removed whether or not it was found.
			int callbackId = 0;
			try {
				callbackId = ((Integer) paramMessage.obj).intValue();
			} catch (Exception localException) {
			}
			if (callbackId != 0) {
				CallbackRecord localCallbackRecord = PushServiceHelper.getCallback(callbackId);
				if (localCallbackRecord != null)
					if (localCallbackRecord.callback != null) {
						int i = ApiConstants.resultCode;
						String str = localCallbackRecord.name;
						Set localSet = localCallbackRecord.items;
					}
				PushServiceHelper.removeCallback(callbackId);
			}
			return ;
		}
	}

	private static final String tag;

	// decode the tag string
	static {
		// Builds the tag by XORing character j with a key chosen by j % 5 (53, 107, 54, 11, 52),
		// then interning it.
		char[] arrayOfChar = null;
		int j = 0;
		arrayOfChar = "".toCharArray();
		do {
			switch (j % 5) {
			case 0:
				arrayOfChar[j] = (char) (arrayOfChar[j] ^ 53);
				break;
			case 1:
				arrayOfChar[j] = (char) (arrayOfChar[j] ^ 107);
				break;
			case 2:
				arrayOfChar[j] = (char) (arrayOfChar[j] ^ 54);
				break;
			case 3:
				arrayOfChar[j] = (char) (arrayOfChar[j] ^ 11);
				break;
			default:
				arrayOfChar[j] = (char) (arrayOfChar[j] ^ 52);
				break;
			}
			j = (j + 1);
		} while (j < arrayOfChar.length);
		tag = new String(arrayOfChar).intern();
	}
}
