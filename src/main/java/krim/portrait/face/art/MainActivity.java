/*
 * Start screen that requests any image through ACTION_GET_CONTENT, decodes the returned content
 * into the static originalImage and then starts CropActivity. At creation it also starts loading
 * an interstitial ad, which showInterstitial shows only once it has loaded, and it stores itself
 * in app so other screens can reach it. setTypeFace shares one cached Typeface across all callers.
 */
package krim.portrait.face.art;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.FileNotFoundException;

/**
 * Start screen. It asks for a photo, keeps it in originalImage for every other screen, and opens
 * the crop screen.
 */
public class MainActivity extends Activity {

	private static final int PICK_IMAGE = 1;

	/** The image every screen works on. */
	public static Bitmap originalImage;
	/** The running start screen, which the other screens ask to show the interstitial. */
	public static MainActivity app;
	private static Typeface typeface;
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Other screens reach the ad through this field, so it is set only once this screen has
		// been created.
		app = this;

		interstitial = new InterstitialAd(this);
		interstitial.loadAd(new AdRequest.Builder().build());

		Button btnPick = findViewById(R.id.btnPickPhoto);
		btnPick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
				pick.setType("image/*");
				startActivityForResult(pick, PICK_IMAGE);
			}
		});
		setTypeFace(btnPick, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, another request code or a missing intent returns quietly and opens no
		// screen.
		if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null) {
			return;
		}
		try {
			// If the content cannot be opened, FileNotFoundException skips the crop screen and a
			// toast is shown instead.
			originalImage = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
			startActivity(new Intent(this, CropActivity.class));
		} catch (FileNotFoundException e) {
			Toast.makeText(this, R.string.photo_failed, Toast.LENGTH_SHORT).show();
		}
	}

	public void showInterstitial() {
		// If the ad has not loaded yet, nothing is shown and no new load is started.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	/** Gives the view the app's font from assets. */
	public static void setTypeFace(TextView view, Context context) {
		// The font is read from assets on the first call only; later calls reuse it for every
		// view.
		if (typeface == null) {
			typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSans.ttf");
		}
		view.setTypeface(typeface);
	}
}
