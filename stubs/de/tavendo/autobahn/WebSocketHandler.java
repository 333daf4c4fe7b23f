// Stand-in for autobahn's WebSocket event handler: a base class whose callbacks run on the main thread.
package de.tavendo.autobahn;

public class WebSocketHandler {

	public void onOpen() {
	}

	public void onClose(int code, String reason) {
	}

	public void onTextMessage(String payload) {
	}
}
