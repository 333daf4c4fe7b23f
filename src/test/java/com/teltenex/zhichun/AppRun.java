/*
 * Launches the app's start screen against the local back end, follows it to the screen it opens
 * and reports that screen. The two seconds of main-looper time come before the started intent is
 * read, so anything Appstart posts with a delay up to then has run. The next activity is built
 * from that intent, its visible texts are printed depth first, and its decor view is drawn into a
 * PNG under target.
 */
package com.teltenex.zhichun;

import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;
import java.time.Duration;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import com.teltenex.zhichun.ui.Appstart;

/**
 * The README's start command: starts the back end's replacement, launches Appstart, follows it
 * to the screen it opens, prints that screen's activity and visible texts and draws it to
 * target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun extends AppCase {

	@Test
	public void run() throws Exception {
		System.out.println("Back end listening on " + com.teltenex.zhichun.util.NetworkClient.BASE_URL);
		Appstart appstart = start(Appstart.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent intent = next(appstart);
		// Robolectric only records a started intent and does not launch it, so the screen is built
		// here from the intent's component class name; asSubclass throws if that class is not an
		// Activity.
		Activity screen = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Screen: " + screen.getClass().getName());
		View root = screen.getWindow().getDecorView();
		printTexts(root);
		// A view that has not been laid out reports a size of 0, and createBitmap rejects a zero
		// width or height, so the bitmap is at least 320 by 480.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 320), Math.max(root.getHeight(), 480),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// FileOutputStream throws if the target directory does not exist.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Drawn to target/start.png");
	}

	/**
	 * Returns at a hidden view before looking at its children, so a hidden group's whole subtree
	 * is skipped; only non-empty texts are printed, each indented by two spaces.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
