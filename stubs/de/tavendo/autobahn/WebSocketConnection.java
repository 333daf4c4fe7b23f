// Stand-in for autobahn's WebSocket connection: hands on to Java-WebSocket's client and delivers its events to the handler on the main thread.
package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

public class WebSocketConnection {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private WebSocketClient client;
	private boolean open;

	/** Opens a new connection in the background, closing any earlier one; a bad URI throws. */
	public synchronized void connect(String wsUri, final WebSocketHandler handler) {
		if (client != null) {
			client.close();
		}
		open = false;
		client = new WebSocketClient(URI.create(wsUri)) {
			@Override
			public void onOpen(ServerHandshake handshake) {
				synchronized (WebSocketConnection.this) {
					if (client != this) {
						return;
					}
					open = true;
				}
				mainHandler.post(new Runnable() {
					public void run() {
						handler.onOpen();
					}
				});
			}

			@Override
			public void onMessage(final String text) {
				mainHandler.post(new Runnable() {
					public void run() {
						handler.onTextMessage(text);
					}
				});
			}

			@Override
			public void onClose(final int code, final String reason, boolean remote) {
				synchronized (WebSocketConnection.this) {
					if (client == this) {
						open = false;
					}
				}
				mainHandler.post(new Runnable() {
					public void run() {
						handler.onClose(code, reason);
					}
				});
			}

			@Override
			public void onError(Exception e) {
				// A failure is followed by onClose, which reports it.
			}
		};
		client.connect();
	}

	public synchronized boolean isConnected() {
		return open;
	}

	/** Text sent while the connection is not open is lost, as with autobahn. */
	public synchronized void sendTextMessage(String payload) {
		if (open) {
			client.send(payload);
		}
	}

	public synchronized void disconnect() {
		if (client != null) {
			client.close();
		}
	}
}
