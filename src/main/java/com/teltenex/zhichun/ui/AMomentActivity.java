/*
 * Runs a swipe-card matching screen: loadMoments starts AMomentUserDataTask, setupCards turns
 * momentList into swipe cards, and likeCard and passCard both go through advanceCard, which counts
 * remainingCount down and swaps the card area for the actions panel at zero. A like on someone
 * whose model says they already like the user stores a private letter and opens
 * TinderMatchSucActivity with the liked list. The retry button clears state and reloads with
 * SPENDDUCK. SendLikeIdEvent can replace likedList while the activity is registered, between
 * onCreate and onDestroy.
 */
package com.teltenex.zhichun.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.MomentModel;
import com.teltenex.zhichun.model.PrivateLetter;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.ui.common.ClickThrottle;
import com.teltenex.zhichun.ui.common.DialogBuilder;
import com.teltenex.zhichun.ui.common.LoadingDialogUtil;
import com.teltenex.zhichun.ui.common.andtinder.CardContainer;
import com.teltenex.zhichun.ui.common.andtinder.SimpleCardStackAdapter;
import com.teltenex.zhichun.ui.common.andtinder.SwipeCardItem;
import com.teltenex.zhichun.ui.event.SendLikeIdEvent;
import com.teltenex.zhichun.util.DateUtils;
import com.teltenex.zhichun.util.MessageDao;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AMomentActivity extends BaseActivity
    implements android.view.View.OnClickListener
{

    /**
     * The handler is built here with a reference to this activity, so it exists before onCreate
     * runs.
     */
    public AMomentActivity()
    {
        remainingCount = 0;
        animateSwipe = false;
        loaded = false;
        pendingHint = false;
        refreshed = false;
        handler = new AMomentHandler(this);
    }

    private void initViews()
    {
        passButton = (Button)findViewById(R.id.btn_ignore);
        likeButton = (Button)findViewById(R.id.btn_like);
        cardsLayout = (RelativeLayout)findViewById(R.id.rl_main);
        actionsLayout = (RelativeLayout)findViewById(R.id.rl_playoncetip);
        exitButton = (Button)actionsLayout.findViewById(R.id.btn_exit);
        backImage = (ImageView)findViewById(R.id.btn_write_back);
        refreshButton = (Button)findViewById(R.id.btn_try);
        passButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        // Both buttons start not clickable and ignore presses until setClickable(true) is called
        // on them; the fields are package-visible.
        passButton.setClickable(false);
        likeButton.setClickable(false);
        exitButton.setOnClickListener(this);
        backImage.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        emptyText = (TextView)findViewById(R.id.no_data);
        cardContainer = (CardContainer)findViewById(R.id.cc_head);
        likedList = new ArrayList<MomentModel>();
    }

    /**
     * The argument goes to the task unchanged: onCreate passes an empty string and a retry passes
     * SPENDDUCK.
     */
    private void loadMoments(String spendDuck)
    {
        (new AMomentUserDataTask(this, spendDuck)).execute(new String[0]);
    }

    void setEmptyHidden(boolean hidden)
    {
        if(hidden)
            emptyText.setVisibility(View.GONE);
        else
            emptyText.setVisibility(View.VISIBLE);
    }

    private void showExitDialog()
    {
        DialogBuilder dialogBuilder = new DialogBuilder(this);
        dialogBuilder.setTitle(getResources().getString(R.string.quit_act));
        dialogBuilder.setMessage(getResources().getString(R.string.tip));
        dialogBuilder.setPositiveButton(getResources().getString(R.string.ok), new AMomentExitListener(this));
        dialogBuilder.setNegativeButton(getResources().getString(R.string.cancel), new AMomentCancelListener(this));
        dialogBuilder.create().show();
    }

    /**
     * Counts one decided card; the card area hides and the actions panel shows once the count is
     * zero or less, e.g. the third decision on three cards takes 3 down to 0.
     */
    private void advanceCard()
    {
        remainingCount--;
        if(remainingCount <= 0)
        {
            cardsLayout.setVisibility(View.INVISIBLE);
            actionsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The decrement comes first, so the count after it is the index of the card being liked: with
     * 3 cards the first like reads momentList.get(2), then get(1), then get(0), walking the list
     * from its end. The model is added to likedList before the match check, so the match screen's
     * list includes it.
     */
    final void likeCard()
    {
        advanceCard();
        MomentModel moment = momentList.get(remainingCount);
        likedList.add(moment);
        if(moment.isWhetherAlreadyLikeMe())
        {
            // On a match with the last card, the panel advanceCard just showed is hidden again,
            // and pendingHint makes onResume show it once the user returns from the match screen.
            if(remainingCount == 0)
            {
                actionsLayout.setVisibility(View.INVISIBLE);
                pendingHint = true;
            }
            // The letter is stored as coming from the other account to the current user, with the
            // other account id as session id and the current time; the DAO is closed right after
            // the single insert.
            MessageDao messageDao = new MessageDao(this, 0);
            PrivateLetter letter = new PrivateLetter();
            letter.setAccountId(moment.getAccountId());
            letter.setDestAccountId(SysEnv.USER_DATA.getUserid());
            letter.setHeadImg(moment.getImg());
            letter.setNickName(moment.getNickName());
            letter.setSessionId(moment.getAccountId());
            letter.setText(getResources().getString(R.string.like_you));
            letter.setTime(DateUtils.getNow().toString());
            messageDao.insertLetter(letter, 0);
            messageDao.close();
            Intent intent = new Intent(this, TinderMatchSucActivity.class);
            intent.putExtra("accountId", moment.getAccountId());
            intent.putExtra("nickname", moment.getNickName());
            intent.putExtra("headImg", moment.getImg());
            // The whole list goes as a Serializable extra, so the match screen gets every like
            // made so far, not just this one.
            intent.putExtra("likeId", (Serializable)likedList);
            startActivity(intent);
        }
        // animateSwipe is true only while onClick handles a button, so the container animation
        // plays for button presses and not for other callers of likeCard or passCard.
        if(animateSwipe)
            cardContainer.clickRightAnimation();
    }

    final void passCard()
    {
        advanceCard();
        if(animateSwipe)
            cardContainer.clickLeftAnimation();
    }

    final void fetchMomentList()
    {
        (new AMomentLikeTask(this)).execute(new String[0]);
    }

    /**
     * Resets the countdown to the list size and builds a fresh adapter, giving each card its own
     * callback and listener bound to this activity.
     */
    final void setupCards()
    {
        int cardCount = momentList.size();
        remainingCount = cardCount;
        cardAdapter = new SimpleCardStackAdapter(this);
        for(int i = 0; i < cardCount; i++)
        {
            SwipeCardItem cardItem = new SwipeCardItem(momentList.get(i));
            cardItem.setSwipeCallback(new AMomentSwipeCallback(this));
            cardItem.setSwipeListener(new AMomentSwipeListener(this));
            cardAdapter.add(cardItem);
        }

        cardContainer.setAdapter(cardAdapter);
    }

    /**
     * The panel is hidden and the loading dialog shown before the state reset; refreshed marks
     * that this load came from the retry button.
     */
    private void resetAndRefresh()
    {
        actionsLayout.setVisibility(View.GONE);
        loadingDialog.show();
        resetState();
        refreshed = true;
        loadMoments(SPENDDUCK);
    }

    /**
     * The null checks let this run before either list has been assigned; lists that exist are
     * cleared in place, not replaced.
     */
    private void resetState()
    {
        if(momentList != null)
            momentList.clear();
        if(likedList != null)
            likedList.clear();
        remainingCount = 0;
        loaded = false;
        pendingHint = false;
    }

    public void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.btn_write_back: 
            showExitDialog();
            break;

        case R.id.btn_exit: 
            showExitDialog();
            break;

        case R.id.btn_ignore: 
            if(!ClickThrottle.isTooFrequent())
            {
                animateSwipe = true;
                passCard();
                animateSwipe = false;
            }
            break;

        case R.id.btn_like: 
            if(!ClickThrottle.isTooFrequent())
            {
                animateSwipe = true;
                likeCard();
                animateSwipe = false;
            }
            break;

        case R.id.btn_try: 
            resetAndRefresh();
            break;

        default:
            break;
        }
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.today_theme_a_moment);
        loadMoments("");
        loadingDialog = LoadingDialogUtil.createLoadingDialog(this, getResources().getString(R.string.match_now));
        loadingDialog.show();
        initViews();
        // Registering an already registered subscriber makes EventBus throw, which the
        // isRegistered check avoids.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        finish();
    }

    /**
     * Replaces the list object outright, so later likes are added to the list that came with the
     * event.
     */
    public void onEvent(SendLikeIdEvent event)
    {
        likedList = event.mLikeId;
    }

    /**
     * BACK opens the exit dialog, and every key returns false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK)
            showExitDialog();
        return false;
    }

    protected void onResume()
    {
        super.onResume();
        // pendingHint stays true until resetState clears it, so every later resume shows the panel
        // too.
        if(pendingHint)
            actionsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Value passed to loadMoments on a retry.
     */
    public static final String SPENDDUCK = "true";
    public static boolean ifAsk = true;
    public static boolean ifAttended = true;
    RelativeLayout actionsLayout;
    private boolean animateSwipe;
    Button passButton;
    Button likeButton;
    private ImageView backImage;
    private TextView emptyText;
    private CardContainer cardContainer;
    private SimpleCardStackAdapter cardAdapter;
    private Button exitButton;
    private Button refreshButton;
    RelativeLayout cardsLayout;
    Dialog loadingDialog;
    private int remainingCount;
    List<MomentModel> momentList;
    List<MomentModel> likedList;
    boolean loaded;
    private boolean pendingHint;
    boolean refreshed;
    Handler handler;
}
