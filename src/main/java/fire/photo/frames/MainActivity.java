/*
 * Runs the app's main flow. A button fetches a photo from the gallery or camera, and the result is
 * kept in the static BITMAP. The frame chooser then starts for a result, and the index it returns
 * goes into posi before the editor, FireActivity2, opens. These steps chain through two
 * onActivityResult calls, and any result other than RESULT_OK ends the chain at that point.
 */
package fire.photo.frames;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import java.io.FileNotFoundException;

public class MainActivity extends Activity {
	// The photo and the chosen frame's index, read by FireActivity2.
	static Bitmap BITMAP;
	static int posi;
	static final int GALLERY = 1, CAMERA = 2, FRAME = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewById(R.id.btn1).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY);
			}
		});
		findViewById(R.id.btn2).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA);
			}
		});
		findViewById(R.id.btn3).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=fire.photo.frames")));
			}
		});
		findViewById(R.id.btn4).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		if (requestCode == FRAME) {
			// If the extra is missing, the default 0 selects the first frame.
			posi = data.getIntExtra("id", 0);
			// This starts without a result, so BITMAP and posi must already hold the photo and
			// frame that the editor will show.
			startActivity(new Intent(this, FireActivity2.class));
			return;
		}
		if (requestCode == GALLERY) {
			try {
				// If the Uri cannot be opened, the trace is printed and the chain stops. The
				// chooser never opens, and BITMAP keeps its earlier value.
				BITMAP = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return;
			}
		} else if (requestCode == CAMERA) {
			// When no output location is given, the camera app returns its picture as a Bitmap in
			// the "data" extra.
			BITMAP = (Bitmap) data.getExtras().get("data");
		}
		// Any OK result whose code is not FRAME, GALLERY or CAMERA also reaches this line, with
		// BITMAP unchanged.
		startActivityForResult(new Intent(this, FireActivity1.class), FRAME);
	}
}
