/*
 * Builds a loading dialog from the dialog_loading layout, with a rotating image and the given tip
 * text in the loading_dialog style. The back key can cancel it but touching outside cannot. The
 * caller must call show() on it.
 */
package com.teltenex.zhichun.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltenex.zhichun.R;

public class LoadingDialogUtil
{
  public static Dialog createLoadingDialog(Context context, String msg)
  {
    View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
    // Only this container is set as the dialog's content, not the whole inflated root view.
    LinearLayout dialogView = (LinearLayout)view.findViewById(R.id.dialog_view);
    ImageView imageView = (ImageView)view.findViewById(R.id.img);
    TextView tipText = (TextView)view.findViewById(R.id.tipTextView);
    // The rotation starts while the dialog is built, before it is shown.
    imageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading_rotate));
    tipText.setText(msg);
    Dialog dialog = new Dialog(context, R.style.loading_dialog);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(true);
    // The content fills the dialog window in both directions.
    dialog.setContentView(dialogView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    return dialog;
  }
}
