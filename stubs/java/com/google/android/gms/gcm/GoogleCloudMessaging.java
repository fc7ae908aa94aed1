// Stand-in for Google Cloud Messaging's GoogleCloudMessaging (not served here): no push service is reached.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Registration and message typing for push messages. A registration id is computed from the
 * package name and the sender ids, so the same app and senders always get the same id.
 */
public class GoogleCloudMessaging {

	/** The action of a push message broadcast. */
	private static final String INTENT_ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	public static final String MESSAGE_TYPE_MESSAGE = "gcm";
	public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
	public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

	private static GoogleCloudMessaging instance;

	private final Context context;

	private GoogleCloudMessaging(Context context) {
		this.context = context;
	}

	public static synchronized GoogleCloudMessaging getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleCloudMessaging(context);
		}
		return instance;
	}

	/**
	 * Returns "APA91b" followed by the SHA-1 of "packageName:sender1,sender2,...".
	 */
	public String register(String... senderIds) throws IOException {
		StringBuilder source = new StringBuilder(context.getPackageName()).append(':');
		for (int i = 0; i < senderIds.length; i++) {
			if (i > 0) {
				source.append(',');
			}
			source.append(senderIds[i]);
		}
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(source.toString().getBytes("UTF-8"));
			StringBuilder result = new StringBuilder("APA91b");
			for (byte b : digest) {
				result.append(String.format("%02x", b & 0xff));
			}
			return result.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Null for anything but a push message broadcast (action INTENT_ACTION_RECEIVE). Otherwise
	 * the "message_type" extra, or MESSAGE_TYPE_MESSAGE when it is absent.
	 */
	public String getMessageType(Intent intent) {
		if (!INTENT_ACTION_RECEIVE.equals(intent.getAction())) {
			return null;
		}
		String type = intent.getStringExtra("message_type");
		return type != null ? type : MESSAGE_TYPE_MESSAGE;
	}
}
