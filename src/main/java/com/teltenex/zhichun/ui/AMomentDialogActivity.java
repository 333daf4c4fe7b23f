/*
 * Shows a series of moments one at a time and lets the user either start a chat with the current
 * one's owner or skip to the next. The moments arrive as a JSON array in the "momentActivity"
 * intent extra. onCreate parses that array, binds the views and then displays the entry at
 * currentIndex. currentIndex is the cursor that openChat, ignoreMoment and showCurrentMoment all
 * read. Opening a chat hands the current entry to ChatActivity and closes this screen, while
 * ignoring advances the cursor and closes the screen once no entries remain.
 */
package com.teltenex.zhichun.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.MomentModel;
import com.teltenex.zhichun.system.SysEnv;

import java.util.List;

public class AMomentDialogActivity extends Activity {
	private Button startChatButton;
	private Button ignoreButton;
	private TextView messageText;
	private ImageView avatarImage;
	List<MomentModel> moments;
	
	private TextView constellationText;
	private TextView effectText;
	private TextView schoolText;
	private TextView nicknameText;
	private ImageView genderIcon;
	/**
	 * Zero-based position in moments of the entry on screen; only ignoreMoment advances it.
	 */
	private int currentIndex = 0;
	
	/**
	 * Passes the moment's image as the chat's "headImg", the same image this screen shows as the
	 * avatar.
	 */
	final void openChat(){
		Intent intent = new Intent(this, ChatActivity.class);
		intent.putExtra("accountId", moments.get(currentIndex).getAccountId());//对方ID
		intent.putExtra("nickname", moments.get(currentIndex).getNickName());
		intent.putExtra("headImg", moments.get(currentIndex).getMomentImg());
		startActivity(intent);
		finish();
	}
	
	final void ignoreMoment(){
		// Refreshes the main screen's chat session and shows its new-item tag through
		// MainViewActivity's static instance before moving to the next entry.
		MainViewActivity.instance.loadChatSession();
		MainViewActivity.instance.showNewTag(true, 1);
		//忽略推送
		currentIndex++;
		// This is currentIndex < size: with 3 moments, skipping the third makes currentIndex 3,
		// and 3 >= 4 fails, so the screen finishes.
		if(moments.size() >= currentIndex+1){
			showCurrentMoment();
		}else{
			finish();
		}
	}
	
	private void showCurrentMoment(){
		// Does nothing when the cursor is past the end, leaving the views as they were.
		if(moments.size() >= currentIndex+1){
			constellationText.setText(moments.get(currentIndex).getConstellation());
			nicknameText.setText(moments.get(currentIndex).getNickName());
			schoolText.setText(moments.get(currentIndex).getSchoolNo());
			effectText.setText(String.valueOf(moments.get(currentIndex).getEffect()));
			SysEnv.imageLoader.displayImage(moments.get(currentIndex).getMomentImg(), avatarImage, SysEnv.options, null);
			// Each moment shows its own owner's gender, as initViews does for the first.
			genderIcon.setBackgroundResource("male".equals(moments.get(currentIndex).getGender()) ? R.drawable.male : R.drawable.female);
		}
	}
	
	private void parseMoments(){
		// Reads the JSON array text that fastjson turns into MomentModel objects.
		final String momentString= getIntent().getExtras().getString("momentActivity");
		moments = JSON.parseArray(momentString, MomentModel.class);
	}
	
	public void initViews(){
		constellationText = (TextView) findViewById(R.id.tv_lightning_activity_constellation);
		nicknameText = (TextView) findViewById(R.id.tv_lightning_activity_nickname);
		schoolText = (TextView) findViewById(R.id.tv_lightning_activity_school);
		effectText = (TextView) findViewById(R.id.tv_lightning_activity_effect);
		genderIcon = ((ImageView)findViewById(R.id.iv_lightning_activity_gender));
		// The moment owner's gender; any value other than "male" gets the female icon.
		if("male".equals(moments.get(currentIndex).getGender())){
			genderIcon.setBackgroundResource(R.drawable.male);
		}else{
			genderIcon.setBackgroundResource(R.drawable.female);
		}
		startChatButton = (Button)findViewById(R.id.btn_send_letter_activity_send);
		ignoreButton = (Button)findViewById(R.id.btn_send_letter_activity_cancel);
		messageText = (TextView)findViewById(R.id.tv_send_letter_activity_message);
		messageText.setText("对方喜欢你\t");
		startChatButton.setText("开始聊天");
		ignoreButton.setText("忽略");
		avatarImage = ((ImageView)findViewById(R.id.iv_set_main_background_activity_avater));
		
		startChatButton.setOnClickListener(new StartChatClickListener(this));
		
		ignoreButton.setOnClickListener(new IgnoreMomentClickListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lightning_activity_linglayout);
		// parseMoments has to run before initViews, because initViews reads moments to pick the
		// gender icon.
		parseMoments();
		initViews();
		// Runs after initViews so the view fields it writes to are already bound.
		showCurrentMoment();
	}
	

}
