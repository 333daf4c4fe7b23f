package com.teltenex.zhichun.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.ui.common.LoadingDialogUtil;

/**
 * Feedback form. Taps on the submit text go to SendFeedBackClickListener, and submitFeedback
 * starts SendFeedBackTask. The input field and progressDialog are package-visible so those classes
 * can reach them.
 */
public class SendFeedBackActivity extends BaseActivity {
	EditText feedbackInput;
	private TextView submitView;
    Dialog progressDialog;

    final void submitFeedback(){
        new SendFeedBackTask(this).execute();
    }
	public void backToSettings(View v){
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_second);
        // The loading dialog is created here but not shown; showing and closing it are left to the
        // code that submits.
        progressDialog = LoadingDialogUtil.createLoadingDialog(this, getResources().getString(R.string.loading_title));
		feedbackInput = (EditText) findViewById(R.id.feedback_input);
		submitView = (TextView) findViewById(R.id.submit_feedback);
		submitView.setOnClickListener(new SendFeedBackClickListener(this));
	}
}
