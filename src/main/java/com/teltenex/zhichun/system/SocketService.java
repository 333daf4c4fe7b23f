/*
 * Background service that owns the app's websocket and turns its messages into stored chat
 * letters, broadcasts and badge updates. onCreate publishes the instance in mInstance, opens the
 * connection through a SocketUtil, and starts a repeating one-minute alarm broadcast plus a timer
 * task on the same period. Receivers and the notification handler reach the running service
 * through mInstance. sendMessage queues text while offline, and onReceiveSocketMessage parses each
 * incoming text and dispatches on its type code. onDestroy undoes the setup and clears mInstance.
 */
package com.teltenex.zhichun.system;

import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;
import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.GirlWish;
import com.teltenex.zhichun.model.MomentModel;
import com.teltenex.zhichun.model.PrivateLetter;
import com.teltenex.zhichun.model.SocketMessage;
import com.teltenex.zhichun.ui.ChatActivity;
import com.teltenex.zhichun.ui.CoupleActivity;
import com.teltenex.zhichun.ui.CoupleChatActivity;
import com.teltenex.zhichun.ui.MainViewActivity;
import com.teltenex.zhichun.ui.NoticeActivity;
import com.teltenex.zhichun.util.DateUtils;
import com.teltenex.zhichun.util.MessageDao;
import com.teltenex.zhichun.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class SocketService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; other code reaches it through the
        // static mInstance instead.
        return null;
    }

    /**
     * Static so that code outside the service can see the connection; each onCreate replaces it
     * with a fresh SocketUtil.
     */
    public static SocketUtil mSocket;                       //socket连接对象
    public static boolean mFlag = true;                     //flag 判断是否需要开启
    /**
     * Set in onCreate and cleared in onDestroy; MyReceiver and LaunchClickHandler check it for
     * null before using it.
     */
    public static SocketService mInstance = null;

    @Override
    public void onCreate() {
        // Up to 10 simultaneous streams on the system audio stream; the sound is loaded once here,
        // and the pool is released in onDestroy.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        soundPool.load(SocketService.this, R.raw.sinaweibo_refresh, 1);

        context = getApplicationContext();
        // Reset here because the flag is static and can keep a value from an earlier instance of
        // the service.
        mFlag = true;
        mInstance = this;
        mSocket = new SocketUtil();          //实例试建立socket连接
        mSocket.startConnecting();           //开始连接
        // A repeating alarm fires this broadcast every heartbeatInterval. With request code 0 and
        // FLAG_UPDATE_CURRENT, a later onCreate gets the same PendingIntent, so its alarm replaces
        // the earlier one instead of adding a second.
        Intent intent = new Intent("ELITOR_CLOCK");
        intent.putExtra("msg", "你该打酱油了");
        pendingIntent = PendingIntent.getBroadcast(
                getApplicationContext(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The first run is one interval from now: a service created at time t first fires at t +
        // 60000 ms. RTC does not wake the device, so an alarm that comes due during sleep is
        // delivered at the next wake.
        long now = System.currentTimeMillis() + heartbeatInterval;
        //闹钟的第一次执行时间
        alarmManager.setRepeating(AlarmManager.RTC, now,
                heartbeatInterval, pendingIntent);
        // The check task is given this service; it first runs one minute after creation and then
        // every minute until onDestroy cancels the timer.
        timer = new Timer();
        timer.schedule(new ConnectionCheckTask(this), heartbeatInterval,
                heartbeatInterval);
    }

    /**
     * Application context rather than an activity; onReceiveSocketMessage hands it to MessageDao.
     */
    Context context;

    //判断屏幕是否锁屏
    public boolean isScreenLocked(Context c) {
        // Keyguard restricted input mode is true while the lock screen is shown, so it serves as
        // the screen-locked test.
        return ((KeyguardManager) c.getSystemService(Context.KEYGUARD_SERVICE))
                .inKeyguardRestrictedInputMode();
    }

    public boolean isConnected() {
        // Reads the static socket's connection, so onCreate must already have run.
        return mSocket.mConnection.isConnected();
    }

    public void disConnect() {
        mSocket.disConnect();
    }

    /**
     * 60000 ms, shared by the alarm, the check timer and the reconnect delay. As a field
     * initializer it is set at construction, before onCreate reads it.
     */
    private final int heartbeatInterval = 1 * 60 * 1000;
    Timer timer;
    private PendingIntent pendingIntent;
    private AlarmManager alarmManager;

    // 重新连接
    public void reConnect() {
        // On the service's own timer, which onDestroy cancels.
        timer.schedule(new ReconnectTask(this), heartbeatInterval);
    }

    /**
     * 发送socket 信息
     *
     * @param message
     */
    public void sendMessage(String message) {
        // Each call made while disconnected queues its text and calls startConnecting again, so
        // several offline sends queue several texts in call order.
        if (!mSocket.mConnection.isConnected()) {
            // Connecting is asynchronous: the text goes out once the connection opens.
            mSocket.pendingTexts.add(message);
            mSocket.startConnecting();
            return;
        }
        mSocket.sendText(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The alarm is cancelled and the socket flag cleared before the socket is closed; then the
        // timer and sounds are released. mInstance is cleared last, so MyReceiver and
        // LaunchClickHandler can still reach this instance until teardown ends.
        alarmManager.cancel(pendingIntent);
        mSocket.flag = false;
        mSocket.disConnect();
        timer.cancel();
        soundPool.release();
        mInstance = null;
    }

    /**
     * Holds the last parsed message; each successful parse overwrites it, and only the switch
     * below reads it.
     */
    private SocketMessage socketMessage = null;
    private SoundPool soundPool;

    //接受信息
    public void onReceiveSocketMessage(String text) {

        try {
            // Text that StringUtils.isNotEmpty rejects returns at once, without touching the UI or
            // storage.
            if (StringUtils.isNotEmpty(text)) {
                socketMessage = JSON.parseObject(text, SocketMessage.class);
            } else {
                return;
            }
        } catch (Exception e) {
            // A text that does not parse as a SocketMessage is still treated as news: the lock
            // screen gets the notice page, and the main view shows the tag for index 0, as a type
            // 1 message does.
            e.printStackTrace();

            // 屏幕锁住时显示通知页
            if (isScreenLocked(this)) {
                Intent noticeIntent = new Intent(this, NoticeActivity.class);
                // A service has no activity task of its own, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                noticeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(noticeIntent);
            }

            MainViewActivity.instance.showNewTag(true, 0);


            return;
        }


        // Opened once per message and closed after the switch, so all type codes share one DAO.
        MessageDao messageDao = new MessageDao(context, 0);
        Intent intent = new Intent();
        // Type codes are raw ints: 0 to 3 match SocketMessageType values, while 4 to 7 have no
        // constant there. An unlisted code does nothing beyond closing the DAO.
        switch (socketMessage.getType()) {
            case 0:
                // Private letters. When the chat screen is open, letters from the account it shows
                // are marked read and broadcast to it, and any letter from another account still
                // raises the tag for index 1. Example: with three letters, two of them from the
                // open chat partner, two are broadcast and the tag shows because 2 < 3.
                List<PrivateLetter> letters = JSON.parseArray(
                        socketMessage.getMessageJsonString(),
                        PrivateLetter.class);
                if (ChatActivity.mActive) {
                    List<PrivateLetter> chatLetters = new ArrayList<PrivateLetter>();
                    for (int i = 0; i < letters.size(); i++) {
                        if (ChatActivity.mAccountId.equals(letters.get(i).getAccountId())) {

                            // Marked before insertLetters below, so the stored copies of these
                            // letters already carry read status 1.
                            letters.get(i).setReadStatus(1);

                            chatLetters.add(letters.get(i));
                        }
                    }
                    intent.setAction("com.teltenex.zhichun.ui.ChatActivity");
                    intent.putExtra("socketMessages",
                            JSON.toJSONString(chatLetters));
                    sendBroadcast(intent);
                    if (chatLetters.size() < letters.size())
                        MainViewActivity.instance.showNewTag(true, 1);
                } else {
                    MainViewActivity.instance.showNewTag(true, 1);
                }
                // All letters are stored, not only the broadcast ones, and then the main view
                // reloads its chat sessions.
                messageDao.insertLetters(letters, 0);
                MainViewActivity.instance.loadChatSession();
                break;
            case 1:

                MainViewActivity.instance.showNewTag(true, 0);   //显示消息标志
                break;
            case 2:
                // Type 2 reads no payload here; it only sets the main view's new outside-view
                // status.
                MainViewActivity.instance.changeNewOutSideViewStatus(true);
                break;
            case 3:
                // Each wish invitation becomes a letter from the inviting account to the current
                // user, with sessionId set to the sender so that it joins that sender's session.
                // The letters carry the current time and are stored, but none is broadcast and no
                // tag is shown.
                List<GirlWish> girlWishActivities = JSON.parseArray(
                        socketMessage.getMessageJsonString(),
                        GirlWish.class);
                List<PrivateLetter> girlWishLetters = new ArrayList<PrivateLetter>();

                for (GirlWish wishActivity : girlWishActivities) {
                    PrivateLetter letter = new PrivateLetter();
                    letter.setAccountId(wishActivity.getAccountId());
                    letter.setDestAccountId(SysEnv.USER_DATA.getUserid());
                    letter.setHeadImg(wishActivity.getHeadImg());
                    letter.setNickName(wishActivity.getNickName());
                    letter.setSessionId(wishActivity.getAccountId());
                    letter.setText(wishActivity.getNickName() + "邀请您参加她的心愿墙活动 活动为" + wishActivity.getWishContent());
                    letter.setTime(DateUtils.getNow().toString());
                    girlWishLetters.add(letter);
                }

                messageDao.insertLetters(girlWishLetters, 0);
                MainViewActivity.instance.loadChatSession();
                break;

            case 4:
                // 一刻中的喜欢转为私信
                List<MomentModel> moments = JSON.parseArray(
                        socketMessage.getMessageJsonString(),
                        MomentModel.class);
                // These letters are built as in type 3 and then handled as type 0 letters are: the
                // open chat gets read-marking and a broadcast, other senders raise the tag for
                // index 1, and all of the letters are stored.
                List<PrivateLetter> momentLetters = new ArrayList<PrivateLetter>();

                for (MomentModel moment : moments) {
                    PrivateLetter letter = new PrivateLetter();
                    letter.setAccountId(moment.getAccountId());
                    letter.setDestAccountId(SysEnv.USER_DATA.getUserid());
                    letter.setHeadImg(moment.getImg());
                    letter.setNickName(moment.getNickName());
                    letter.setSessionId(moment.getAccountId());
                    letter.setText(moment.getNickName() + "在一刻中喜欢你哦，和ta聊聊吧");
                    letter.setTime(DateUtils.getNow().toString());
                    momentLetters.add(letter);
                }

                if (ChatActivity.mActive) {
                    List<PrivateLetter> chatMomentLetters = new ArrayList<PrivateLetter>();
                    for (int i = 0; i < momentLetters.size(); i++) {
                        if (ChatActivity.mAccountId.equals(momentLetters.get(i).getAccountId())) {

                            momentLetters.get(i).setReadStatus(1);

                            chatMomentLetters.add(momentLetters.get(i));
                        }
                    }
                    intent.setAction("com.teltenex.zhichun.ui.ChatActivity");
                    intent.putExtra("socketMessages",
                            JSON.toJSONString(chatMomentLetters));
                    sendBroadcast(intent);
                    if (chatMomentLetters.size() < momentLetters.size())
                        MainViewActivity.instance.showNewTag(true, 1);
                } else {
                    MainViewActivity.instance.showNewTag(true, 1);
                }
                messageDao.insertLetters(momentLetters, 0);
                MainViewActivity.instance.loadChatSession();
                break;

            case 6:
                // Couple letters are stored whether or not the couple chat is open, with 6 passed
                // to insertLetters instead of the 0 used for ordinary letters.
                List<PrivateLetter> coupleLetters = JSON.parseArray(
                        socketMessage.getMessageJsonString(),
                        PrivateLetter.class);

                // Here the whole SocketMessage, not a filtered JSON list, goes into the broadcast.
                if (CoupleChatActivity.active) {
                    intent.setAction("com.teltenex.zhichun.ui.CoupleChat");
                    intent.putExtra("socketMessages",
                            socketMessage);
                    sendBroadcast(intent);
                }
                messageDao.insertLetters(coupleLetters,
                        6);
                break;
            case 5:
                // Type 5 only forwards the raw payload string, under the name account, to an open
                // couple screen; nothing is stored, so nothing remains if that screen is closed.
                if (CoupleActivity.active) {
                    intent.setAction("com.teltenex.zhichun.ui.Couple");
                    intent.putExtra("account",
                            socketMessage.getMessageJsonString());
                    sendBroadcast(intent);
                }
                break;
            case 7:
                // Type 7 reaches the couple chat as type 6 does, but it is not stored.
                if (CoupleChatActivity.active) {
                    intent.setAction("com.teltenex.zhichun.ui.CoupleChat");
                    intent.putExtra("socketMessages",
                            socketMessage);
                    sendBroadcast(intent);
                }
                break;
        }

        // Reached after every case, unknown codes included, so the DAO opened above is closed
        // whenever the switch completes normally.
        messageDao.close();
    }

    // 发起连接websocket
    public void startConnect() {
        // Returns before the connection is open; SocketUtil logs a failure instead of throwing it.
        mSocket.startConnecting();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Returns the default start mode, so restarting after the system kills the service follows
        // the platform default.
        return super.onStartCommand(intent, flags, startId);
    }
}
