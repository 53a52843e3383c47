/*
 * Runs one connection session for a PushService on its own thread. It closes any native handle
 * left from before, opens a new one, resolves the server host and connects. It then logs in with
 * the service uid, a digest of the service password and a packed three-part number. On success it
 * loops on RecvPush, handing each received length to the service until an error or interrupt.
 * Every path ends by closing the handle and calling onDisconnected. The handle lives in
 * service.connHandle, which ServiceHandler can also stop and close from another thread, and server
 * address and keep-alive settings come from static fields of PushService.
 */
package cn.jpush.android.service;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import cn.jpush.android.util.Logger;

public final class ConnectThread extends Thread {

	/**
	 * Service whose connHandle, uid, password, recvBuffer and callbacks this thread uses; a
	 * connHandle of 0 means no native connection is open, and each PushProtocol.Close result is
	 * written back to it.
	 */
	final PushService service;

	public ConnectThread(PushService paramPushService) {
		this.service = paramPushService;
	}

	/**
	 * Digests the password bytes with the algorithm named by strings[9] and formats each digest
	 * byte with strings[13]. It calls LogPush with the uid, that text and the packed number, and
	 * returns its status. A NoSuchAlgorithmException, or any parse error below, is not caught here
	 * and ends the session through the outer catch in run.
	 */
	private int sendLog() throws NoSuchAlgorithmException {
		MessageDigest localMessageDigest = MessageDigest.getInstance(
				strings[9]);
		byte[] arrayOfByte = localMessageDigest.digest(this.service.password
				.getBytes());
		// Capacity of two characters per digest byte; the builder still grows if the per-byte
		// format yields more.
		StringBuilder localStringBuilder = new StringBuilder(
				2 * arrayOfByte.length);
		int j = arrayOfByte.length;
		for (int i = 0; i < j; i++) {
			byte b = arrayOfByte[i];
			localStringBuilder.append(String.format(strings[13], new Object[] {Byte.valueOf(b) }));
		}
		String str = localStringBuilder.toString();
		String.format(strings[12], Long.valueOf(this.service.uid), str); 
		Logger.debug();
		// pack three numbers into one int
		String[] parts = strings[11].split(strings[14]);
		// Parts "1", "2", "3" give (1 << 16) + (2 << 8) + 3 = 65536 + 512 + 3 = 66051; a part
		// above 255 spills into the next field's bits.
		int k = (Integer.parseInt(parts[0]) << 16)
				+ (Integer.parseInt(parts[1]) << 8)
				+ Integer.parseInt(parts[2]);		
		int l = -1;
		// Without an open handle LogPush is not called and -1 is returned, which run treats as a
		// login error.
		if (this.service.connHandle != 0)
			l = PushProtocol.LogPush(this.service.connHandle, this.service.uid, str, k);
		else
			l = -1;
		String.format(strings[10], Integer.valueOf(l)); 
		Logger.debug();
		return l;
	}

	@Override
	public final void run() {
		Logger.info();
		PushService.onConnectStart();
		try {
			// Closes a handle from an earlier session before opening a new one; an exception here
			// is only logged so the new attempt still goes ahead.
			if (this.service.connHandle != 0)
				this.service.connHandle = PushProtocol.Close(this.service.connHandle);
		} catch (Exception localException5) {
			Logger.debug();
		}
		try {
			// prepareConnection runs before InitConn creates the handle that every later
			// PushProtocol call uses.
			this.service.prepareConnection();
			this.service.connHandle = PushProtocol.InitConn();
			
			// The host is resolved again on each attempt; if it cannot be resolved, the serverIp
			// from an earlier resolution (or its prior value) is used unchanged.
			if (PushService.serverHost != null) {
				try {
					PushService.serverIp = InetAddress.getByName(PushService.serverHost).getHostAddress();
					new StringBuilder(strings[3]).append(PushService.serverIp);
					Logger.debug();
				} catch (UnknownHostException localException2) {
				}
			}
			new StringBuilder(strings[1]).append(PushService.serverIp).append(
					strings[5]).append(PushService.serverPort); 
			Logger.debug();
			int k = PushProtocol
					.InitPush(this.service.connHandle, PushService.serverIp, PushService.serverPort);
			// A nonzero InitPush result is a connect failure: the handle is closed and the service
			// told it is disconnected, with no login attempted.
			if (k != 0) {
				Logger.debug();
				if (this.service.connHandle != 0)
					this.service.connHandle = PushProtocol.Close(this.service.connHandle);
				this.service.onDisconnected();
			} else {
				String.format(strings[2], Integer.valueOf(k)); 
				Logger.debug();
				// The result is stored on the service; a failed initialize reports onInitFailed
				// but does not stop the login below.
				this.service.initialized = this.service.initialize();				
				if (!this.service.initialized) {
					Logger.debug();
					this.service.onInitFailed();
				}
				// A uid of 0 skips login entirely; the code falls through to close the handle and
				// call onDisconnected.
				if (this.service.uid != 0L) {
					int n = sendLog();
					// Both 0 and 9999 count as a successful login; 9999 also triggers
					// onLoginNotice once afterLogin has run.
					if ((n == 0) || (n == 9999)) {
						Logger.log(strings[6], strings[4]); 
						PushService.onLoginSuccess(this.service);
						// Keep-alive is reset here at login and again on every received packet, so
						// only quiet periods let it expire.
						if (PushService.keepAliveEnabled)
							this.service.resetKeepAlive();
						try {
							// Exceptions from afterLogin are swallowed so they cannot prevent the
							// receive loop from starting.
							this.service.afterLogin();
						} catch (Exception localException1) {
						}
						if (n == 9999)
							PushService.onLoginNotice(this.service);
						// receive until an error other than -994 or an interrupt
						while (true) {
							// The third argument 86400 is passed as RecvPush's wait limit. A
							// positive result is the length in recvBuffer, as in 120 leading to
							// onPushReceived(120); -994 just repeats the call; 0 or any other
							// negative ends the loop.
							int i1 = PushProtocol.RecvPush(this.service.connHandle,
									this.service.recvBuffer, 86400);
							String.format(strings[7], Integer.valueOf(i1)); 
							Logger.debug();
							if (i1 > 0) {
								if (PushService.keepAliveEnabled)
									this.service.resetKeepAlive();
								this.service.onPushReceived(i1);
							} else if (i1 != -994)
								break;
							try {
								// A 100 ms pause follows every pass, including passes that
								// received data. An interrupt, such as the one sent by
								// ServiceHandler on message 1001, ends the loop.
								sleep(100L);
							} catch (InterruptedException localInterruptedException) {
								Logger.warn();
								break;
							}
						}
						Logger.verbose();
					} else {
						Logger.log(strings[6], new StringBuilder(strings[8]).append(PushProtocol.GetEsg(this.service.connHandle)).toString());
						// A positive status counts as a rejection and a negative one as an error;
						// both log the text from GetEsg first.
						if (n > 0)
							this.service.onLoginRejected();
						else if (n < 0)
							PushService.onLoginError(this.service);
					}
				} else {
					Logger.log(strings[6], strings[0]);
				}
				// Reached after a login attempt, whether it succeeded or not, so the service
				// always learns the session ended.
				if (this.service.connHandle != 0)
					this.service.connHandle = PushProtocol.Close(this.service.connHandle);
				this.service.onDisconnected();
			}
		} catch (Exception localException3) {
			// Any exception in the session, including digest or parse failures from sendLog, is
			// logged, then the handle is closed and the service told it is disconnected.
			Logger.warn();
			if (this.service.connHandle != 0)
				this.service.connHandle = PushProtocol.Close(this.service.connHandle);
			this.service.onDisconnected();
		}
	}

	/**
	 * Fifteen strings read by index: 9 names the digest algorithm, 13 is the per-byte format, 11
	 * is the three-part number text and 14 its split pattern; the others feed log messages and
	 * formats.
	 */
	private static final String[] strings;

	// decode the string table
	static {
		// Each entry is built by XORing character i with a key chosen by i % 5 (4, 4, 117, 20,
		// 55), then interned and stored at its index.
		char[] arrayOfChar = null;
		String str = null;
		String[] arrayOfString = null;
		int i=0;
		arrayOfChar = "".toCharArray();
		i = 0;
		do {
			switch (i % 5) {
			case 0 :
				arrayOfChar[i] = (char) (4 ^ arrayOfChar[i]);
				break;
			case 1 :
				arrayOfChar[i] = (char) (4 ^ arrayOfChar[i]);
				break;
			case 2 :
				arrayOfChar[i] = (char) (117 ^ arrayOfChar[i]);
				break;
			case 3 :
				arrayOfChar[i] = (char) (20 ^ arrayOfChar[i]);
				break;
			default :
				arrayOfChar[i] = (char) (55 ^ arrayOfChar[i]);
				break;
			}
			i++;
		} while (i < arrayOfChar.length);
		str = (new String(arrayOfChar)).intern();
		arrayOfString = new String[15];
		arrayOfString[0] = str;
		arrayOfChar = "".toCharArray();
		i = 0;
		do {
			switch (i % 5) {
			case 0 :
				arrayOfChar[i] = (char) (4 ^ arrayOfChar[i]);
				break;
			case 1 :
				arrayOfChar[i] = (char) (4 ^ arrayOfChar[i]);
				break;
			case 2 :
				arrayOfChar[i] = (char) (117 ^ arrayOfChar[i]);
				break;
			case 3 :
				arrayOfChar[i] = (char) (20 ^ arrayOfChar[i]);
				break;
			default :
				arrayOfChar[i] = (char) (55 ^ arrayOfChar[i]);
				break;
			}
			i++;
		} while (i < arrayOfChar.length);
		str = (new String(arrayOfChar)).intern();
		arrayOfString[1] = str;
		arrayOfChar = "".toCharArray();
		i = 0;
		do {
			switch (i % 5) {
			case 0 :
				arrayOfChar[i] = (char) (4 ^ arrayOfChar[i]);
				break;
			case 1 :
				arrayOfChar[i] = (char) (4 ^ arrayOfChar[i]);
				break;
			case 2 :
				arrayOfChar[i] = (char) (117 ^ arrayOfChar[i]);
				break;
			case 3 :
				arrayOfChar[i] = (char) (20 ^ arrayOfChar[i]);
				break;
			default :
				arrayOfChar[i] = (char) (55 ^ arrayOfChar[i]);
				break;
			}
			i++;
		} while (i < arrayOfChar.length);
		str = (new String(arrayOfChar)).intern();
		arrayOfString[2] = str;
		arrayOfChar = "".toCharArray();
		i = 0;
		do {
			switch (i % 5) {
			case 0 :
				arrayOfChar[i] = (char) (4 ^ arrayOfChar[i]);
				break;
			case 1 :
				arrayOfChar[i] = (char) (4 ^ arrayOfChar[i]);
				break;
			case 2 :
				arrayOfChar[i] = (char) (117 ^ arrayOfChar[i]);
				break;
			case 3 :
				arrayOfChar[i] = (char) (20 ^ arrayOfChar[i]);
				break;
			default :
				arrayOfChar[i] = (char) (55 ^ arrayOfChar[i]);
				break;
			}
			i++;
		} while (i < arrayOfChar.length);
		str = (new String(arrayOfChar)).intern();
		arrayOfString[3] = str;
		arrayOfChar = "".toCharArray();
		i = 0;
		do {
			switch (i % 5) {
			case 0 :
				arrayOfChar[i] = (char) (4 ^ arrayOfChar[i]);
				break;
			case 1 :
				arrayOfChar[i] = (char) (4 ^ arrayOfChar[i]);
				break;
			case 2 :
				arrayOfChar[i] = (char) (117 ^ arrayOfChar[i]);
				break;
			case 3 :
				arrayOfChar[i] = (char) (20 ^ arrayOfChar[i]);
				break;
			default :
				arrayOfChar[i] = (char) (55 ^ arrayOfChar[i]);
				break;
			}
			i++;
		} while (i < arrayOfChar.length);
		str = (new String(arrayOfChar)).intern();
		arrayOfString[4] = str;
		arrayOfChar = "".toCharArray();
		i = 0;
		do {
			switch (i % 5) {
			case 0 :
				arrayOfChar[i] = (char) (4 ^ arrayOfChar[i]);
				break;
			case 1 :
				arrayOfChar[i] = (char) (4 ^ arrayOfChar[i]);
				break;
			case 2 :
				arrayOfChar[i] = (char) (117 ^ arrayOfChar[i]);
				break;
			case 3 :
				arrayOfChar[i] = (char) (20 ^ arrayOfChar[i]);
				break;
			default :
				arrayOfChar[i] = (char) (55 ^ arrayOfChar[i]);
				break;
			}
			i++;
		} while (i < arrayOfChar.length);
		str = (new String(arrayOfChar)).intern();
		arrayOfString[5] = str;
		arrayOfChar = "".toCharArray();
		i = 0;
		do {
			switch (i % 5) {
			case 0 :
				arrayOfChar[i] = (char) (4 ^ arrayOfChar[i]);
				break;
			case 1 :
				arrayOfChar[i] = (char) (4 ^ arrayOfChar[i]);
				break;
			case 2 :
				arrayOfChar[i] = (char) (117 ^ arrayOfChar[i]);
				break;
			case 3 :
				arrayOfChar[i] = (char) (20 ^ arrayOfChar[i]);
				break;
			default :
				arrayOfChar[i] = (char) (55 ^ arrayOfChar[i]);
				break;
			}
			i++;
		} while (i < arrayOfChar.length);
		str = (new String(arrayOfChar)).intern();
		arrayOfString[6] = str;
		arrayOfChar = "".toCharArray();
		i = 0;
		do {
			switch (i % 5) {
			case 0 :
				arrayOfChar[i] = (char) (4 ^ arrayOfChar[i]);
				break;
			case 1 :
				arrayOfChar[i] = (char) (4 ^ arrayOfChar[i]);
				break;
			case 2 :
				arrayOfChar[i] = (char) (117 ^ arrayOfChar[i]);
				break;
			case 3 :
				arrayOfChar[i] = (char) (20 ^ arrayOfChar[i]);
				break;
			default :
				arrayOfChar[i] = (char) (55 ^ arrayOfChar[i]);
				break;
			}
			i++;
		} while (i < arrayOfChar.length);
		str = (new String(arrayOfChar)).intern();
		arrayOfString[7] = str;
		arrayOfChar = "".toCharArray();
		i = 0;
		do {
			switch (i % 5) {
			case 0 :
				arrayOfChar[i] = (char) (4 ^ arrayOfChar[i]);
				break;
			case 1 :
				arrayOfChar[i] = (char) (4 ^ arrayOfChar[i]);
				break;
			case 2 :
				arrayOfChar[i] = (char) (117 ^ arrayOfChar[i]);
				break;
			case 3 :
				arrayOfChar[i] = (char) (20 ^ arrayOfChar[i]);
				break;
			default :
				arrayOfChar[i] = (char) (55 ^ arrayOfChar[i]);
				break;
			}
			i++;
		} while (i < arrayOfChar.length);
		str = (new String(arrayOfChar)).intern();
		arrayOfString[8] = str;
		arrayOfChar = "".toCharArray();
		i = 0;
		do {
			switch (i % 5) {
			case 0 :
				arrayOfChar[i] = (char) (4 ^ arrayOfChar[i]);
				break;
			case 1 :
				arrayOfChar[i] = (char) (4 ^ arrayOfChar[i]);
				break;
			case 2 :
				arrayOfChar[i] = (char) (117 ^ arrayOfChar[i]);
				break;
			case 3 :
				arrayOfChar[i] = (char) (20 ^ arrayOfChar[i]);
				break;
			default :
				arrayOfChar[i] = (char) (55 ^ arrayOfChar[i]);
				break;
			}
			i++;
		} while (i < arrayOfChar.length);
		str = (new String(arrayOfChar)).intern();
		arrayOfString[9] = str;
		arrayOfChar = "".toCharArray();
		i = 0;
		do {
			switch (i % 5) {
			case 0 :
				arrayOfChar[i] = (char) (4 ^ arrayOfChar[i]);
				break;
			case 1 :
				arrayOfChar[i] = (char) (4 ^ arrayOfChar[i]);
				break;
			case 2 :
				arrayOfChar[i] = (char) (117 ^ arrayOfChar[i]);
				break;
			case 3 :
				arrayOfChar[i] = (char) (20 ^ arrayOfChar[i]);
				break;
			default :
				arrayOfChar[i] = (char) (55 ^ arrayOfChar[i]);
				break;
			}
			i++;
		} while (i < arrayOfChar.length);
		str = (new String(arrayOfChar)).intern();
		arrayOfString[10] = str;
		arrayOfChar = "".toCharArray();
		i = 0;
		do {
			switch (i % 5) {
			case 0 :
				arrayOfChar[i] = (char) (4 ^ arrayOfChar[i]);
				break;
			case 1 :
				arrayOfChar[i] = (char) (4 ^ arrayOfChar[i]);
				break;
			case 2 :
				arrayOfChar[i] = (char) (117 ^ arrayOfChar[i]);
				break;
			case 3 :
				arrayOfChar[i] = (char) (20 ^ arrayOfChar[i]);
				break;
			default :
				arrayOfChar[i] = (char) (55 ^ arrayOfChar[i]);
				break;
			}
			i++;
		} while (i < arrayOfChar.length);
		str = (new String(arrayOfChar)).intern();
		arrayOfString[11] = str;
		arrayOfChar = "".toCharArray();
		i = 0;
		do {
			switch (i % 5) {
			case 0 :
				arrayOfChar[i] = (char) (4 ^ arrayOfChar[i]);
				break;
			case 1 :
				arrayOfChar[i] = (char) (4 ^ arrayOfChar[i]);
				break;
			case 2 :
				arrayOfChar[i] = (char) (117 ^ arrayOfChar[i]);
				break;
			case 3 :
				arrayOfChar[i] = (char) (20 ^ arrayOfChar[i]);
				break;
			default :
				arrayOfChar[i] = (char) (55 ^ arrayOfChar[i]);
				break;
			}
			i++;
		} while (i < arrayOfChar.length);
		str = (new String(arrayOfChar)).intern();
		arrayOfString[12] = str;
		arrayOfChar = "".toCharArray();
		i = 0;
		do {
			switch (i % 5) {
			case 0 :
				arrayOfChar[i] = (char) (4 ^ arrayOfChar[i]);
				break;
			case 1 :
				arrayOfChar[i] = (char) (4 ^ arrayOfChar[i]);
				break;
			case 2 :
				arrayOfChar[i] = (char) (117 ^ arrayOfChar[i]);
				break;
			case 3 :
				arrayOfChar[i] = (char) (20 ^ arrayOfChar[i]);
				break;
			default :
				arrayOfChar[i] = (char) (55 ^ arrayOfChar[i]);
				break;
			}
			i++;
		} while (i < arrayOfChar.length);
		str = (new String(arrayOfChar)).intern();
		arrayOfString[13] = str;
		arrayOfChar = "".toCharArray();
		i = 0;
		do {
			switch (i % 5) {
			case 0 :
				arrayOfChar[i] = (char) (4 ^ arrayOfChar[i]);
				break;
			case 1 :
				arrayOfChar[i] = (char) (4 ^ arrayOfChar[i]);
				break;
			case 2 :
				arrayOfChar[i] = (char) (117 ^ arrayOfChar[i]);
				break;
			case 3 :
				arrayOfChar[i] = (char) (20 ^ arrayOfChar[i]);
				break;
			default :
				arrayOfChar[i] = (char) (55 ^ arrayOfChar[i]);
				break;
			}
			i++;
		} while (i < arrayOfChar.length);
		str = (new String(arrayOfChar)).intern();
		arrayOfString[14] = str;
		// The static field is assigned only after all fifteen slots are filled.
		strings = arrayOfString;
	}

}
