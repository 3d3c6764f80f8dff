/*
 * Shows the shared MainActivity.originalImage in a crop view, lets the user pick an aspect ratio
 * from a horizontal list, rotate or mirror the picture, and then moves on to FilterFrameActivity.
 * onCreate wires every control. generarListaCrop builds the ratio list and also stores it in
 * listaEffectos, so the selection flags the click handler changes are the same objects the adapter
 * draws. The crop button writes the cropped bitmap back to MainActivity.originalImage before
 * openFilterIntent runs. The no-crop entry opens the filter screen with that image untouched.
 */
package krim.portrait.face.art;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.isseiaoki.simplecropview.CropImageView;

import java.util.ArrayList;
import java.util.List;

import krim.portrait.face.art.adapter.EffectContainer;
import krim.portrait.face.art.adapter.EffectsListAdapterCrop;

public class CropActivity extends Activity {

	CropImageView cropImageView;
	/**
	 * Kept as the unmirrored picture, so each mirror click works from this bitmap rather than from
	 * what the view currently shows.
	 */
	private Bitmap sourceImage;
	/**
	 * Filled by generarListaCrop and shared with the adapter, so it must be built before any list
	 * click reaches the selection loops.
	 */
	private List<EffectContainer> listaEffectos;
	private EffectsListAdapterCrop adapter;
	private TextView theSpinner;
	private TextView cropTitle;
	/**
	 * Static, so it is shared by every call to invert. onCreate clears it for each visit.
	 */
	static boolean isInverted = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_image_2);

		AdView mAdView = findViewById(R.id.adViewMob2);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		sourceImage = MainActivity.originalImage;
		// Reset because the static flag outlives the previous instance; without it a new visit
		// could start in the mirrored state.
		isInverted = false;
		cropImageView = findViewById(R.id.cropImageViewAA);
		cropImageView.setFrameColor(getResources().getColor(R.color.somecolor));
		cropImageView.setHandleColor(getResources().getColor(R.color.somecolor));
		cropImageView.setGuideColor(getResources().getColor(R.color.somecolor));

		cropImageView.setImageBitmap(sourceImage);

		// To show the spinner while the filter screen is being opened
		theSpinner = findViewById(R.id.mongoTextAA);
		cropTitle = findViewById(R.id.txtCropTitle);
		MainActivity.setTypeFace(cropTitle, CropActivity.this);

		HorizontialListView horizontalListViewCrop = findViewById(R.id.listViewCropAA);

		List<EffectContainer> listaEffectosCrop = generarListaCrop();

		adapter = new EffectsListAdapterCrop(listaEffectosCrop, getApplicationContext());

		horizontalListViewCrop.setAdapter(adapter);

		Button btnCrop = findViewById(R.id.btnCropImageAA);
		btnCrop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSpinner();
				// Replaces the shared image so the filter screen receives only the cropped area.
				MainActivity.originalImage = cropImageView.getCroppedBitmap();
				openFilterIntent();
			}
		});
		MainActivity.setTypeFace(btnCrop, CropActivity.this);


		ImageButton btnRotate = findViewById(R.id.btnRotateAA);
		btnRotate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
			}
		});

		ImageButton btnInvert = findViewById(R.id.btnInvertAA);
		btnInvert.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first click shows a mirrored copy; the second click gets sourceImage back
				// unchanged, so the view returns to the original picture.
				cropImageView.setImageBitmap(invert(sourceImage));
			}
		});

		horizontalListViewCrop.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				EffectContainer actual = (EffectContainer) parent.getItemAtPosition(position);
				int effectId = actual.getEffectId();

				// All flags are cleared, then the next loop marks the first entry with the tapped
				// id. The ids built in generarListaCrop are all different, so exactly one entry
				// ends up selected.
				for (EffectContainer efecto : listaEffectos) {
					efecto.setSelected(false);
				}

				for (EffectContainer efecto : listaEffectos) {

					if (efecto.getEffectId() == actual.getEffectId()) {
						efecto.setSelected(true);
						break;
					}
				}

				// The ids come from generarListaCrop; for example, tapping the 4:3 entry gives id
				// 3 and sets RATIO_4_3. Id 10 skips cropping and leaves MainActivity.originalImage
				// as it was.
				switch (effectId) {

					case 1: {
						cropImageView.setCropMode(CropImageView.CropMode.RATIO_FIT_IMAGE);
						break;
					}

					case 2: {
						cropImageView.setCropMode(CropImageView.CropMode.RATIO_1_1);
						break;
					}

					case 3: {
						cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
						break;
					}

					case 4: {
						cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
						break;
					}
					case 5: {
						cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
						break;
					}
					case 6: {
						cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
						break;
					}
					case 7: {
						cropImageView.setCropMode(CropImageView.CropMode.RATIO_FREE);
						break;
					}

					case 10: {
						showSpinner();
						openFilterIntent();
						break;

					}

					default:
						break;
				}
				// Redraws the rows so the selection marker moves to the tapped entry.
				adapter.notifyDataSetChanged();

			}//end of onItemClick
		});


	}

	/**
	 * Toggles on the static flag. When the flag is false, it returns a new bitmap mirrored left to
	 * right and sets the flag. When the flag is true, it clears the flag and returns the argument
	 * as given. A 300x200 input gives a 300x200 copy, since the scale of -1 only reverses the
	 * columns.
	 */
	public static Bitmap invert(Bitmap mainImage) {
		if (isInverted == false) {

			int width = mainImage.getWidth();
			int height = mainImage.getHeight();
			Matrix matrix = new Matrix();

			// Command for horizontal flip around y axis
			matrix.preScale(-1.0f, 1.0f);
			isInverted = true;
			mainImage = Bitmap.createBitmap(mainImage,
					0,
					0,
					width,
					height,
					matrix,
					false);

		} else {
			isInverted = false;
		}

		return mainImage;

	}

	/**
	 * Builds the ratio entries with their ids and label strings and adds them in display order: no
	 * crop first, then fit, free and the fixed ratios. The 1:1 entry starts selected. The list is
	 * also assigned to the field that the item click handler walks.
	 */
	private List<EffectContainer> generarListaCrop() {
		listaEffectos = new ArrayList<EffectContainer>();
		EffectContainer fit = new EffectContainer(1, R.string.fit);
		EffectContainer oneone = new EffectContainer(2, R.string.o11);
		oneone.setSelected(true);
		EffectContainer cuatrotres = new EffectContainer(3, R.string.o43);
		EffectContainer trescuatro = new EffectContainer(4, R.string.o34);
		EffectContainer seisnueve = new EffectContainer(5, R.string.o169);
		EffectContainer nueveseis = new EffectContainer(6, R.string.o916);
		EffectContainer free = new EffectContainer(7, R.string.free);
		EffectContainer nocrop = new EffectContainer(10, R.string.nocrop);

		listaEffectos.add(nocrop);
		listaEffectos.add(fit);
		listaEffectos.add(free);
		listaEffectos.add(oneone);
		listaEffectos.add(cuatrotres);
		listaEffectos.add(trescuatro);
		listaEffectos.add(seisnueve);
		listaEffectos.add(nueveseis);
		return listaEffectos;
	}




	/**
	 * Finishes this screen before starting the filter screen, so going back does not return here,
	 * then asks the shared app object to show an interstitial ad.
	 */
	private void openFilterIntent() {


		//Finish this
		finish();
		//Start next intent
		Intent i = new Intent(CropActivity.this, FilterFrameActivity.class);
		startActivity(i);
		MainActivity.app.showInterstitial();


	}



	/**
	 * Called just before openFilterIntent on both paths, and that method finishes the activity, so
	 * no code hides the spinner again.
	 */
	private void showSpinner() {
		theSpinner.setVisibility(View.VISIBLE);
	}

}
