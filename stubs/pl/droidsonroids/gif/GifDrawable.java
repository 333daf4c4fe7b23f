// Stand-in for android-gif-drawable's drawable: the GIF file decoded and animated by Android's own ImageDecoder.
package pl.droidsonroids.gif;

import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.DrawableWrapper;

import java.io.File;
import java.io.IOException;

public class GifDrawable extends DrawableWrapper {

	/** Throws IOException when the file is missing or is not an image Android can decode. */
	public GifDrawable(String filePath) throws IOException {
		super(ImageDecoder.decodeDrawable(ImageDecoder.createSource(new File(filePath))));
		if (getDrawable() instanceof Animatable) {
			((Animatable) getDrawable()).start();
		}
	}
}
