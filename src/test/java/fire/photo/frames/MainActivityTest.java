/*
 * Robolectric tests for the main screen. They cover the button labels and the gallery and camera
 * paths through the frame chooser into the editor. They also check that a cancelled step opens
 * nothing, and they cover the rate and exit buttons. answer clicks a button, takes the intent that
 * button started and sends a result back. chooseFrameAndEdit then carries the chain through the
 * chooser into a built editor.
 */
package fire.photo.frames;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
	/**
	 * JUnit creates a new test object for each test, so every test gets a fresh activity.
	 * MainActivity's static BITMAP and posi, however, keep their values across tests.
	 */
	MainActivity main = Robolectric.setupActivity(MainActivity.class);

	String text(int id) {
		return ((Button) main.findViewById(id)).getText().toString();
	}

	/** Clicks the button, answers the request that it starts, and returns it. */
	Intent answer(int button, int resultCode, Intent data) {
		main.findViewById(button).performClick();
		// getNextStartedActivity removes the intent it returns. Each call therefore sees the next
		// intent, or null once none is left.
		Intent request = shadowOf(main).getNextStartedActivity();
		shadowOf(main).receiveResult(request, resultCode, data);
		return request;
	}

	/** Picks frame 3 in the chooser that the main screen opened, and checks the editor it opens. */
	void chooseFrameAndEdit() {
		Intent frames = shadowOf(main).getNextStartedActivity();
		assertEquals(FireActivity1.class.getName(), frames.getComponent().getClassName());
		// Index 3 must reach the editor as fire4, through posi.
		shadowOf(main).receiveResult(frames, Activity.RESULT_OK, new Intent().putExtra("id", 3));
		Intent edit = shadowOf(main).getNextStartedActivity();
		FireActivity2 editor = Robolectric.buildActivity(FireActivity2.class, edit).setup().get();
		assertEquals(R.drawable.fire4, FireActivity2Test.frameOf(editor));
	}

	@Test
	public void opensTheMainScreen() {
		assertEquals("Gallery", text(R.id.btn1));
		assertEquals("Camera", text(R.id.btn2));
		assertEquals("Rate Now", text(R.id.btn3));
		assertEquals("Exit", text(R.id.btn4));
		assertNotNull(main.findViewById(R.id.startAppBanner));
	}

	@Test
	public void galleryPhotoGoesToTheEditor() {
		Bitmap photo = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// The photo is encoded as PNG bytes, so the activity decodes a real image stream, as it
		// would from a gallery file.
		photo.compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// After registration, openInputStream on this Uri returns these bytes.
		shadowOf(main.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
		Intent pick = answer(R.id.btn1, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A width of 30 shows that BITMAP came from the decoded stream.
		assertEquals(30, MainActivity.BITMAP.getWidth());
		chooseFrameAndEdit();
	}

	@Test
	public void cameraPhotoGoesToTheEditor() {
		Bitmap photo = Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888);
		Intent capture = answer(R.id.btn2, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// assertSame checks that the camera's extra Bitmap is used as the very same object, not a
		// copy.
		assertSame(photo, MainActivity.BITMAP);
		chooseFrameAndEdit();
	}

	@Test
	public void cancelledChoicesOpenNothing() {
		// A cancelled gallery pick starts no chooser.
		answer(R.id.btn1, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(main).getNextStartedActivity());
		answer(R.id.btn2, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888)));
		// The camera result opens the chooser. Cancelling the chooser must then start no editor.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void rateNowOpensTheStorePage() {
		main.findViewById(R.id.btn3).performClick();
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=fire.photo.frames", store.getDataString());
	}

	@Test
	public void exitClosesTheApp() {
		main.findViewById(R.id.btn4).performClick();
		// finish() marks the activity as finishing, and that is all the Exit button does here.
		assertTrue(main.isFinishing());
	}
}
