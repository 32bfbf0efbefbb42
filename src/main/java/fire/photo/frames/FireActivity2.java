/*
 * Shows a picked bitmap inside a gesture-driven SandboxView, places it under a frame image, and
 * captures the combined mainLayout as one bitmap to save, set as wallpaper or share. onCreate
 * builds the sandbox from MainActivity.BITMAP, sets the frame given by MainActivity.posi, then
 * wires five buttons. Each output path first calls bm_forSave, which fills the shared for_save
 * field, and only then reads that field, so bm_forSave must run before any use of for_save. The
 * frame picker FireActivity1 is started for a result, and the index it returns replaces the frame
 * drawable. StartAppAd calls follow button presses and the back, pause and resume events.
 */
package fire.photo.frames;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bornander.gestures.SandboxView;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FireActivity2 extends Activity implements View.OnClickListener {
	Button Frames,save,wall,rate,shareOn;
	FrameLayout backLayout,mainLayout,imageBack;
	SandboxView sandbox;
	String file,filenam;
	Bitmap for_save,thumbnail,from_uri,bt;
	File dir;
	View view;
	ImageView frontlay;
    Button sharebtn;
	File filename=null;
	Display metrics;
	int width,height;
	private static final String TAG = "Touch"; 
	static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    PointF start = new PointF();
    PointF mid = new PointF();
    float newDist;
	float oldDist = 1f;
	String selectedImagePath;
    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    private StartAppAd startAppAd ;
    int mode = NONE;
    float scale = 0.0f,gogglesize=0.0f;
    int SELECT_PICTURE = 1;
    private static File APP_FILE_PATH = new File(Environment.getExternalStorageDirectory().getPath()+"/Frames/");
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        startAppAd = new StartAppAd(this);
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true); 
        System.gc();  
        setContentView(R.layout.fire_activity2);
        imageBack=findViewById(R.id.backlayout);
        frontlay=findViewById(R.id.frontlayout);
        Frames=findViewById(R.id.inbtn1);
        save=findViewById(R.id.inbtn2);
        wall=findViewById(R.id.inbtn3);
        rate=findViewById(R.id.inbtn4);
        shareOn=findViewById(R.id.inbtn5);
        mainLayout=findViewById(R.id.mainlayout);
        // Dragview must run after setContentView, because it looks up backlayout in the inflated
        // layout and adds the sandbox to it.
        Dragview(MainActivity.BITMAP);
    	// MainActivity.posi indexes FireActivity1.frame_Images, so a value outside that array's
    	// range throws here.
    	frontlay.setBackgroundResource(FireActivity1.frame_Images[MainActivity.posi]);
    	rate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v1) {
				startAppAd.showAd();
				startAppAd.loadAd();	
		        Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=fire.photo.frames"));
		        startActivity(rate);
			}
		});
    	Frames.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v1) {
				Intent back = new Intent(FireActivity2.this,FireActivity1.class);
				// Request code 5 lets onActivityResult recognise the frame picker's answer.
				startActivityForResult(back,5);
			}
		});
    	save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v1) {
				// The photo is written before showAd is called, while the wallpaper handler below
				// shows the ad first.
				savePhoto();
				startAppAd.showAd();
				startAppAd.loadAd();
			}
		});
    	wall.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v1) {
				startAppAd.showAd();
				startAppAd.loadAd();
				set_wallpaper();
			}
		});
    	shareOn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v1) {
				share_editedImage();
				startAppAd.showAd();
				startAppAd.loadAd();
			}
		});
	}

	
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 5 and 10 take the same action: the "id" extra, or 0 when it is absent, indexes
        // frame_Images to pick the new frame.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 5) {
            	int pos = data.getIntExtra("id", 0);
            	frontlay.setBackgroundResource(FireActivity1.frame_Images[pos]);
            	android.util.Log.d("Hello", "pos"+pos );
            }
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10) {
            	int pos = data.getIntExtra("id", 0);
            	frontlay.setBackgroundResource(FireActivity1.frame_Images[pos]);
            }
        }
    }
    
//////////////////Function to hold Draggable View\\\\\\\\\\\\\\\\\	
	
	
	public void Dragview(Bitmap bm)
	{
		
		// backlayout is the same view already bound to imageBack; each call adds another
		// wrap-content sandbox as a child, so repeated calls stack views.
		backLayout=findViewById(R.id.backlayout);
		view=sandbox=new SandboxView(this,bm);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
		          FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		
		view.setLayoutParams(params);
		backLayout.addView(view);
		
	}
	
	/////// Rendering the given view into the bitmap to save\\\\\\\\
	
	
	public void bm_forSave(View v)
    {
         // Captures the view at its current laid-out size; RGB_565 keeps no alpha and uses 16 bits
         // per pixel, and a view with zero width or height makes createBitmap throw.
         for_save = Bitmap.createBitmap(v.getWidth(),
         v.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(for_save);
        // draw renders the view with all its children, so the frame overlay and the sandbox image
        // end up in one flat bitmap.
        v.draw(canvas);
    }
    
    
	@SuppressLint("NewApi") private void savePhoto() {
		bm_forSave(mainLayout);
	    int imageNum = 0;
	    File savedPhotos = new File(Environment.getExternalStorageDirectory()
	             + File.separator + "DCIM",getString(R.string.app_name) );
	    // If the folder cannot be created, the FileOutputStream below throws
	    // FileNotFoundException, an IOException, and the error toast is shown.
	    savedPhotos.mkdirs();
	    String fileName = "image_" + String.valueOf(imageNum) + ".jpg";
	    File outFile = new File(savedPhotos, fileName);
	    // Finds the first free name: if image_0.jpg and image_1.jpg exist, the loop stops at
	    // imageNum 2 and writes image_2.jpg.
	    while (outFile.exists()) {
	         imageNum++;
	         fileName = "image_" + String.valueOf(imageNum) + ".jpg";
	         outFile = new File(savedPhotos, fileName);
	    }
	    try {
	         // The JPEG at quality 80 is encoded fully in memory and then written in one call; the
	         // finally block closes the file even when the write fails.
	         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	         for_save.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
	         FileOutputStream outputStream = new FileOutputStream(outFile);
	         try {
	              outputStream.write(bytes.toByteArray());
	              outputStream.flush();
	         } finally {
	              outputStream.close();
	         }
	         // Scanning the new path adds the image to the media index so that gallery apps can
	         // list it.
	         MediaScannerConnection.scanFile(this, new String[] { outFile.getAbsolutePath() }, null, null);
	         Toast.makeText(getApplicationContext(), "Save successfully",
	  		      Toast.LENGTH_SHORT).show();
	    } catch (IOException e) {
	         e.printStackTrace();
	         Toast.makeText(getApplicationContext(), "Sorry! An error occurred.",
	  		      Toast.LENGTH_SHORT).show();
	    }
	    }
	

	/////////// Function to Set Wallpaper\\\\\\\\\\\\\\\
	
	

 public void set_wallpaper(){
	 
	 bm_forSave(mainLayout);
	 
	 

     try {
          Matrix matrix = new Matrix();
          matrix.postRotate(-360);
          Bitmap rotatedBitmap = Bitmap.createBitmap(for_save, 0, 0, for_save.getWidth(), for_save.getHeight(), matrix, true);
          // setBitmap can throw IOException, which is reported through the error toast instead of
          // the success one.
          WallpaperManager.getInstance(this).setBitmap(rotatedBitmap);
          Toast.makeText(getApplicationContext(), "Wallpaper set successfully",
    		      Toast.LENGTH_SHORT).show();
     } catch (IOException e) {
          Toast.makeText(getApplicationContext(), "Sorry! An error occurred.",
    		      Toast.LENGTH_SHORT).show();
     }
     
 }
 
//////////////////Function to Share edited image on Diffrent platform\\\\\\\\
	 
	 
	 public void share_editedImage(){
		 
		 bm_forSave(mainLayout);
			String storagePath = Environment.getExternalStorageDirectory().toString();
	         // Each share writes to the same fire.PNG at the storage root, so a new share
	         // overwrites the previous file.
	         File f = new File(storagePath,"fire" + ".PNG");

	         try {
	             FileOutputStream fos = new FileOutputStream(f);
	             try {
	                 // PNG is lossless, so the encoder ignores the quality value of 100.
	                 for_save.compress(Bitmap.CompressFormat.PNG, 100,
									       fos);
	                 fos.flush();
	             } finally {
	                 fos.close();}}

	             catch (FileNotFoundException e) {
	                 // Both catch blocks return, so no share intent is sent for a file that failed
	                 // to write.
	                 e.printStackTrace(); return;}

	             catch (IOException e) {
	                 e.printStackTrace(); return;}

	             Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
	             sharingIntent.setType("image/png");
	             sharingIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "" });
	             sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Fire Photo Frames");
	             sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=fire.photo.frames");
	             // The stream extra is a file Uri for the PNG just written; the chooser lets the
	             // user pick the receiving app.
	             sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
	             startActivity(Intent.createChooser(sharingIntent, "Share Image Via :"));

	 }

@Override
public void onClick(View v) {

	// Only a click on the view held in sharebtn runs this body, which repeats set_wallpaper's
	// capture and wallpaper steps.
	if(v==sharebtn){

		bm_forSave(mainLayout);

		try {

			Matrix matrix = new Matrix();
			matrix.postRotate(-360);
			Bitmap rotatedBitmap = Bitmap.createBitmap(for_save, 0, 0, for_save.getWidth(), for_save.getHeight(), matrix, true);
			WallpaperManager.getInstance(this).setBitmap(rotatedBitmap);
			Toast.makeText(getApplicationContext(), "Wallpaper set successfully",
					Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			Toast.makeText(getApplicationContext(), "Sorry! An error occurred.",
					Toast.LENGTH_SHORT).show();
		}    }

}
        @Override
    public void onBackPressed() {
        // The ad object gets the back event before the activity's default back handling runs.
        startAppAd.onBackPressed();
        super.onBackPressed();
    }
         
        @Override
    public void onPause() {
        super.onPause();
        // The ad object is paused only after the activity's own pause handling.
        startAppAd.onPause();
    }

    
    @Override
    public void onResume() {
        super.onResume();
        // The ad object resumes after the activity has resumed, mirroring the order in onPause.
        startAppAd.onResume();
    }

}
