/*
 * Shows the shared MainActivity.originalImage above a horizontal row of three effects: none, grey
 * and sepia. Each entry gets a preview made by running applyFilter on one small thumbnail. A tap
 * marks only that entry as selected, redraws the full image through its effect and refreshes the
 * row. applyFilter computes both the previews and the full-size result, and listaEffectos is the
 * list that both the adapter and the click listener read and change.
 */
package krim.portrait.face.art;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import krim.portrait.face.art.adapter.EffectContainer;
import krim.portrait.face.art.adapter.EffectsListAdapterFilter;

/**
 * Filter screen. It shows MainActivity.originalImage as the crop screen handed it on, with a row
 * of filters below; a tap shows the image through that filter.
 */
public class FilterFrameActivity extends Activity {

	private ImageView filterImage;
	private List<EffectContainer> listaEffectos;
	private EffectsListAdapterFilter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filter_frame);

		final Bitmap image = MainActivity.originalImage;
		filterImage = findViewById(R.id.imgFilterResult);
		filterImage.setImageBitmap(image);

		listaEffectos = new ArrayList<EffectContainer>();
		listaEffectos.add(new EffectContainer(0, R.string.original));
		listaEffectos.add(new EffectContainer(1, R.string.grey));
		listaEffectos.add(new EffectContainer(2, R.string.sepia));
		listaEffectos.get(0).setSelected(true);
		// The thumbnail is 96 pixels wide with the height scaled to keep the ratio, so a 64x36
		// image gives 96*36/64 = 54. Math.max keeps very wide images at least one pixel high, so
		// 1000x5 gives 1 instead of 0.
		Bitmap thumb = Bitmap.createScaledBitmap(image, 96, Math.max(1, 96 * image.getHeight() / image.getWidth()), true);
		for (EffectContainer efecto : listaEffectos) {
			efecto.setPreview(applyFilter(thumb, efecto.getEffectId()));
		}
		adapter = new EffectsListAdapterFilter(listaEffectos, getApplicationContext());

		HorizontialListView listViewFilter = findViewById(R.id.listViewFilter);
		listViewFilter.setAdapter(adapter);
		listViewFilter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				EffectContainer actual = (EffectContainer) parent.getItemAtPosition(position);
				for (EffectContainer efecto : listaEffectos) {
					// Compares by identity, so exactly one entry, the tapped one, ends up
					// selected.
					efecto.setSelected(efecto == actual);
				}
				// Filters the full image, not the thumbnail; effect 0 hands back the very same
				// bitmap.
				filterImage.setImageBitmap(applyFilter(image, actual.getEffectId()));
				// Tells the row to rebuild its views, which makes the selection marking follow the
				// tap.
				adapter.notifyDataSetChanged();
			}
		});
	}

	/** Draws the image through effect 1 (grey) or 2 (sepia); effect 0 returns it as it is. */
	static Bitmap applyFilter(Bitmap image, int effectId) {
		if (effectId == 0) {
			return image;
		}
		ColorMatrix matrix = new ColorMatrix();
		// Both effect 1 and effect 2 start from this greyscale matrix, and so does any other
		// non-zero id.
		matrix.setSaturation(0);
		if (effectId == 2) {
			ColorMatrix tint = new ColorMatrix();
			// Applied after greying, this scales red, green and blue by 1, 0.9 and 0.7. A grey
			// level of 200 therefore becomes (200, 180, 140).
			tint.setScale(1f, 0.9f, 0.7f, 1f);
			matrix.postConcat(tint);
		}
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		// The result is drawn into a new bitmap of the same size, so the source bitmap is never
		// changed.
		Bitmap filtered = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
		new Canvas(filtered).drawBitmap(image, 0, 0, paint);
		return filtered;
	}
}
