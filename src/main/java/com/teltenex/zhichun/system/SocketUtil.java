/*
 * Wraps one websocket connection: it builds the server address from the current user's token,
 * connects with a handler that receives this object, and sends text. pendingTexts and flag are
 * shared with that handler and with SocketService.
 */
package com.teltenex.zhichun.system;

import com.teltenex.zhichun.util.NetworkClient;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketHandler;

/**
 * 创建socket连接的工具类。
 */
class SocketUtil {

    int attempts = 0;

    public boolean flag = true;

    /**
     * Given this object so the handler can reach mConnection and pendingTexts.
     */
    WebSocketHandler handler = new SocketMessageHandler(this);  //连接的事件处理对象

    public WebSocketConnection mConnection = new WebSocketConnection();    //webSocket连接对象

    /** Text sent while not connected; SocketMessageHandler sends it once the connection opens. */
    List<String> pendingTexts = new ArrayList<String>();

    public SocketUtil() {


    }

    // 发送信息
    public void sendText(String message) {
        mConnection.sendTextMessage(message);
    }

    // 开始连接
    public void startConnecting() {
        try {

            String token = SysEnv.USER_DATA.getToken();
            // The token becomes the tail of the socket URL, e.g. a token "a#%#b" connects to
            // socketUrl() + "a___b".
            token = token.replaceAll("#%#", "___");
            mConnection.connect(NetworkClient.socketUrl()
                    + token, handler);
        } catch (Exception e) {
            // Any exception, a null token included, is only logged, and the caller gets no signal.
            Log.e("ws connect", "connect error");
        }


    }
    // 断开连接
    public void disConnect() {
        mConnection.disconnect();
    }

}
