/*
 * Robolectric tests for the editor, FireActivity2. Native graphics mode is used so that composed
 * pixels can be read back. Each test seeds MainActivity's static photo and frame index, as the
 * main screen does, and then builds the editor. The helpers read the resource behind the frame
 * layer, render mainLayout through bm_forSave to sample pixels, and dispatch synthetic multi-touch
 * events to the photo view. The tests cover frame display, dragging and zooming, the chooser round
 * trip, save, wallpaper, share, rate and back.
 */
package fire.photo.frames;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.GridView;

import com.bornander.gestures.SandboxView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FireActivity2Test {

	/** Opens the editor as MainActivity does, on a white 200x200 photo. */
	static FireActivity2 open(int frame) {
		// The statics are set before the activity is built, just as MainActivity sets them before
		// starting the editor.
		MainActivity.BITMAP = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		MainActivity.BITMAP.eraseColor(Color.WHITE);
		MainActivity.posi = frame;
		return Robolectric.buildActivity(FireActivity2.class).setup().get();
	}

	static int frameOf(FireActivity2 editor) {
		// getCreatedFromResId gives the drawable resource that built frontlay's background, so it
		// can be compared with R.drawable ids.
		return shadowOf(editor.frontlay.getBackground()).getCreatedFromResId();
	}

	/** The picture that Save, Wallpaper and Share capture, at (x, y). */
	static int pixel(FireActivity2 editor, int x, int y) {
		// The capture is taken first, so each call samples the layout as it is at that moment,
		// after any earlier gestures.
		editor.bm_forSave(editor.mainLayout);
		return editor.for_save.getPixel(x, y);
	}

	/**
	 * xy holds one x,y pair per finger, and finger i gets pointer id i. For example, (150, 150,
	 * 250, 250) makes two pointers.
	 */
	static void touch(FireActivity2 editor, int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
		}
		// The event has zero times and flags and unit precision. It goes through
		// dispatchTouchEvent, so the view handles it as a real touch.
		editor.sandbox.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void opensWithThePhotoUnderTheChosenFrame() {
		FireActivity2 editor = open(4);
		assertTrue(editor.imageBack.getChildAt(0) instanceof SandboxView);
		assertEquals(R.drawable.fire5, frameOf(editor));
		assertEquals(Color.WHITE, pixel(editor, 100, 100));
		// The corner at (1, 1) is not the photo's white, so something is drawn over the photo's
		// edge there.
		assertNotEquals(Color.WHITE, pixel(editor, 1, 1));
	}

	@Test
	public void oneFingerMovesThePhotoAndTwoZoomIt() {
		FireActivity2 editor = open(0);
		touch(editor, MotionEvent.ACTION_DOWN, 100, 100);
		touch(editor, MotionEvent.ACTION_MOVE, 200, 200);
		touch(editor, MotionEvent.ACTION_UP, 200, 200);
		// A drag from (100, 100) to (200, 200) moves the photo by 100 each way. The point (60, 60)
		// now shows the black behind it, and (250, 250) is inside the photo.
		assertEquals(Color.BLACK, pixel(editor, 60, 60));
		assertEquals(Color.WHITE, pixel(editor, 250, 250));
		// The photo spans 100..300 now; fingers spreading about its middle double it to 0..400.
		touch(editor, MotionEvent.ACTION_DOWN, 150, 150);
		// The second finger goes down at (250, 250), with its pointer index 1 shifted into the
		// action bits. The fingers' spacing grows from 100√2 to 200√2, a scale of 2.
		touch(editor, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 150, 150, 250, 250);
		touch(editor, MotionEvent.ACTION_MOVE, 100, 100, 300, 300);
		assertEquals(Color.WHITE, pixel(editor, 60, 60));
	}

	@Test
	public void framesButtonChangesTheFrameAndBackKeepsIt() {
		FireActivity2 editor = open(0);
		// The first pass taps frame 7. The second presses back, and the cancelled result must
		// leave fire8 in place.
		for (boolean tap : new boolean[] { true, false }) {
			editor.Frames.performClick();
			Intent request = shadowOf(editor).getNextStartedActivity();
			FireActivity1 chooser = Robolectric.buildActivity(FireActivity1.class, request).setup().get();
			GridView grid = chooser.findViewById(R.id.select);
			if (tap) {
				// Position 7 is fire8 in FireActivity1's frame_Images.
				grid.performItemClick(grid.getChildAt(7), 7, 7);
			} else {
				chooser.onBackPressed();
			}
			assertTrue(chooser.isFinishing());
			// The chooser's result code and intent are handed to the editor, as the system would
			// deliver them.
			shadowOf(editor).receiveResult(request, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
			assertEquals(R.drawable.fire8, frameOf(editor));
		}
	}

	@Test
	public void saveWritesNumberedJpegs() throws Exception {
		FireActivity2 editor = open(0);
		File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/Fire Photo Frames");
		folder.getParentFile().mkdirs();
		folder.createNewFile(); // a file in the folder's place makes the write fail
		editor.save.performClick();
		assertEquals("Sorry! An error occurred.", ShadowToast.getTextOfLatestToast());
		folder.delete();
		editor.save.performClick();
		// Two saves after the folder is cleared must create image_0.jpg and then image_1.jpg.
		editor.save.performClick();
		for (String name : new String[] { "image_0.jpg", "image_1.jpg" }) {
			Bitmap saved = BitmapFactory.decodeFile(new File(folder, name).getPath());
			assertEquals(editor.mainLayout.getWidth(), saved.getWidth());
			// JPEG is lossy. ORing with 0x0f0f0f sets the low four bits of each colour, so any
			// channel from 0xF0 to 0xFF counts as white; for example, 0xFFF8F4F2 becomes
			// 0xFFFFFFFF.
			assertEquals(Color.WHITE, saved.getPixel(100, 100) | 0x0f0f0f);
		}
		assertEquals("Save successfully", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wallpaperButtonSetsTheComposedPicture() {
		FireActivity2 editor = open(0);
		editor.wall.performClick();
		// The shadow keeps the bitmap last set for the system wallpaper.
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(editor)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertEquals(Color.WHITE, wallpaper.getPixel(100, 100));
		assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rateButtonOpensTheStorePage() {
		FireActivity2 editor = open(0);
		editor.rate.performClick();
		Intent store = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=fire.photo.frames", store.getDataString());
	}

	@Test
	public void shareButtonSendsTheComposedPng() {
		FireActivity2 editor = open(0);
		editor.shareOn.performClick();
		File png = new File(Environment.getExternalStorageDirectory(), "fire.PNG");
		assertEquals(Color.WHITE, BitmapFactory.decodeFile(png.getPath()).getPixel(100, 100));
		// The started intent is a chooser, and the send intent travels inside its EXTRA_INTENT.
		Intent send = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(png), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void backClosesTheEditor() {
		FireActivity2 editor = open(0);
		editor.onBackPressed();
		assertTrue(editor.isFinishing());
	}
}
