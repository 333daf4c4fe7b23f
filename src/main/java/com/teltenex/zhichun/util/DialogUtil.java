/*
 * Two dialogs: one lets the user choose between the camera and the image gallery and starts the
 * chosen one for a result, the other sends a guest to the registration screen. Results reach the
 * given activity's onActivityResult, which must tell the two sources apart by request code.
 */
package com.teltenex.zhichun.util;

import java.io.File;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.teltenex.zhichun.ui.RegisterFirstActivity;

public class DialogUtil {

	/** Where the camera writes a photo taken for the app; onActivityResult request 0 reads it. */
	public static String SAVE_CAMERA_DIR = new File(Environment.getExternalStorageDirectory(), "zhichun_camera.jpg").getPath();

	/** Camera (request 0, written to SAVE_CAMERA_DIR) or album (request 1). */
	public static void showPhotoDialog(final Activity activity, String title, String cameraLabel, String albumLabel) {
		new AlertDialog.Builder(activity).setTitle(title)
				.setItems(new String[] { cameraLabel, albumLabel }, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// which is the tapped item's index: 0 is the camera label, any other the
						// album.
						if (which == 0) {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							// With EXTRA_OUTPUT the camera writes the full photo to that file, so
							// the caller reads the file rather than the result intent.
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(SAVE_CAMERA_DIR)));
							activity.startActivityForResult(intent, 0);
						} else {
							// Picking from external image storage returns the chosen image's
							// content URI in the result data.
							Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							activity.startActivityForResult(intent, 1);
						}
					}
				}).show();
	}

	/** A guest may only read: this asks them to register. */
	public static void showRegister(final Activity activity) {
		// Cancel has no listener, so it only closes the dialog.
		new AlertDialog.Builder(activity).setMessage("游客没有权限，请先注册或登录")
				.setPositiveButton("注册", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Registration opens on top of the current activity, which stays in the
						// back stack.
						activity.startActivity(new Intent(activity, RegisterFirstActivity.class));
					}
				}).setNegativeButton("取消", null).show();
	}
}
