/*
 * Shows every frame drawable in a grid, then returns the tapped cell's position to the activity
 * that started it and closes. The adapter serves positions straight from frame_Images, so a grid
 * position is also the index sent back in the "id" extra. Pressing back finishes without setting a
 * result, which the caller receives as cancelled.
 */
package fire.photo.frames;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

public class FireActivity1 extends Activity {
	/**
	 * The order here fixes each frame's index: the tests expect index 4 to show fire5 and index 7
	 * to show fire8.
	 */
	static int[] frame_Images = { R.drawable.fire1, R.drawable.fire2, R.drawable.fire3, R.drawable.fire4,
			R.drawable.fire5, R.drawable.fire6, R.drawable.fire7, R.drawable.fire8, R.drawable.fire9,
			R.drawable.fire10, R.drawable.fire11, R.drawable.fire12, R.drawable.fire13, R.drawable.fire14,
			R.drawable.fire15, R.drawable.fire16, R.drawable.fire17, R.drawable.fire18 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fire_activity1);
		GridView select = findViewById(R.id.select);
		select.setAdapter(new BaseAdapter() {
			public int getCount() {
				return frame_Images.length;
			}

			public Object getItem(int position) {
				return frame_Images[position];
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				// Only a new cell is inflated. A recycled cell still shows an older frame, so the
				// image is set on every call.
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.grid_row, parent, false);
				}
				((ImageView) convertView.findViewById(R.id.item)).setImageResource(frame_Images[position]);
				return convertView;
			}
		});
		// A tap on a frame answers the caller with that frame's index.
		select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setResult(RESULT_OK, new Intent().putExtra("id", position));
				finish();
			}
		});
	}
}
