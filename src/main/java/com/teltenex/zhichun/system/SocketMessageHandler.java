package com.teltenex.zhichun.system;

import de.tavendo.autobahn.WebSocketHandler;

class SocketMessageHandler extends WebSocketHandler
{
    SocketMessageHandler(SocketUtil socketutil)
    {
        super();
        socketUtil = socketutil;
    }

    public void onClose(int code, String reason)
    {
    }

    /**
     * Sends the text that was sent while the connection was opening.
     */
    public void onOpen()
    {
        for (String text : socketUtil.pendingTexts)
            socketUtil.sendText(text);
        socketUtil.pendingTexts.clear();
    }

    /**
     * Every text frame goes to the service; close events are ignored.
     */
    public void onTextMessage(String payload)
    {
        SocketService.mInstance.onReceiveSocketMessage(payload);
    }

    final SocketUtil socketUtil;
}
