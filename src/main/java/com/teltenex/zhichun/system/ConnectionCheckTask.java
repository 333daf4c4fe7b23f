/*
 * Timer task that keeps the shared socket in step with the screen lock, working through the static
 * SocketService instance and socket and using the stored service only for its application context.
 * When the screen is locked and the socket is already closed, a run does nothing, so reconnecting
 * waits for a run that sees the screen unlocked.
 */
package com.teltenex.zhichun.system;

import java.util.TimerTask;

// Drops the socket while the screen is locked, otherwise sends a keep-alive or reconnects.
class ConnectionCheckTask extends TimerTask
{
    ConnectionCheckTask(SocketService socketservice)
    {
        super();
        service = socketservice;
    }

    public void run()
    {
        try
        {
            if(SocketService.mInstance.isScreenLocked(service.getApplicationContext()))
            {
                if(SocketService.mSocket.mConnection.isConnected())
                {
                    SocketService.mSocket.disConnect();
                    return;
                }
            } else
            if(SocketService.mSocket.mConnection.isConnected())
            {
                // An empty text frame is the keep-alive payload.
                SocketService.mSocket.sendText("");
                return;
            } else
            {
                SocketService.mSocket.startConnecting();
                return;
            }
        }
        catch(Exception exception)
        {
            // Catching here keeps an exception from ending the Timer's thread, so later scheduled
            // runs still happen.
            exception.printStackTrace();
        }
    }

    final SocketService service;
}
