/*
 * Shown after a match. The chat option forwards the accountId, nickname, headImg and likeId extras
 * to ChatActivity, starting TinderMatchLikeTask on the way. The back option and the back key both
 * call MainViewActivity.instance to show a new tag and reload chat sessions before closing. Both
 * of those paths rely on that static instance being set.
 */
package com.teltenex.zhichun.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.MomentModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TinderMatchSucActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout chatLayout;
    private RelativeLayout backLayout;
    private String accountId, nickname, headImg;
    /**
     * Replaced by the "likeId" extra on chat click; a missing extra makes it null, and that null
     * is forwarded.
     */
    List<MomentModel> likeList = new ArrayList<>();


    private void initViews() {
        chatLayout = (RelativeLayout) findViewById(R.id.rl_go_chat);
        backLayout = (RelativeLayout) findViewById(R.id.rl_go_back);
        backLayout.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
    }

    private void runMatchTask() {
        TinderMatchLikeTask likeTask = new TinderMatchLikeTask(this);
        likeTask.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tinder_match_suc);
        initViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_go_chat: {
                // The extras are read at click time, not in onCreate, and passed on unchanged.
                accountId = getIntent().getStringExtra("accountId");
                nickname = getIntent().getStringExtra("nickname");
                headImg = getIntent().getStringExtra("headImg");
                likeList = (List<MomentModel>) getIntent().getSerializableExtra("likeId");

                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("accountId", accountId);
                intent.putExtra("nickname", nickname);
                intent.putExtra("headImg", headImg);
                intent.putExtra("likeId", (Serializable) likeList);

                // The task is started before ChatActivity opens; this activity then finishes.
                runMatchTask();
                startActivity(intent);
                finish();
                break;
            }
            case R.id.rl_go_back: {
                // Runs before finish() so the main screen is updated by the time it comes back to
                // the front.
                MainViewActivity.instance.showNewTag(true, 1);
                MainViewActivity.instance.loadChatSession();
                finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                MainViewActivity.instance.showNewTag(true, 1);
                MainViewActivity.instance.loadChatSession();
                finish();
                break;

            default:
                break;
        }
        // Returns false for every key, including back after it has already finished, and other
        // keys are not passed to the superclass.
        return false;

    }
}
