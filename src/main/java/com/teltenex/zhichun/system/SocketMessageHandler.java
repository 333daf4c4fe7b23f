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

    public void onOpen()
    {
    }

    /**
     * Every text frame goes to the service; open and close events are ignored.
     */
    public void onTextMessage(String s)
    {
        SocketService.mInstance.onReceiveSocketMessage(s);
    }

    final SocketUtil socketUtil;
}
