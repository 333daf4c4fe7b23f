/*
 * Timer task that, on each run, asks the socket held statically by SocketService to start
 * connecting.
 */
package com.teltenex.zhichun.system;

import java.util.TimerTask;

class ReconnectTask extends TimerTask
{
    ReconnectTask(SocketService socketservice)
    {
        super();
        service = socketservice;
    }

    public void run()
    {
        SocketService.mSocket.startConnecting();
    }

    final SocketService service;
}
