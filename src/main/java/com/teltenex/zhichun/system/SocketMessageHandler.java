package com.teltenex.zhichun.system;

import de.tavendo.autobahn.WebSocketHandler;

class SocketMessageHandler extends WebSocketHandler
{
    SocketMessageHandler(SocketUtil socketutil)
    {
        super();
        socketUtil = socketutil;
    }

    public void onClose(int i, String s)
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
    public void onTextMessage(String s)
    {
        SocketService.mInstance.onReceiveSocketMessage(s);
    }

    final SocketUtil socketUtil;
}
