/*
 * Starts MainMenu with native graphics, draws its decor view into an ARGB bitmap of the same size,
 * and writes it out as a PNG.
 */
package com.teldevan.chiletravel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app in its host: Robolectric opens MainMenu as the launcher would and saves a picture
 * of the screen as target/mainmenu.png. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ScreenTestSupport {

	@Test
	public void start() throws Exception {
		startApp();
		View screen = menu.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The path is relative to the working directory; FileOutputStream fails if target does not
		// exist.
		FileOutputStream out = new FileOutputStream("target/mainmenu.png");
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
