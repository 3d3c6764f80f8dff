/*
 * Robolectric tests that drive the app screen by screen. askForPhoto starts MainActivity, presses
 * the pick button and keeps the resulting request. openCrop answers that request with a generated
 * PNG served by the shadow content resolver and starts the CropActivity it launches. touch and tap
 * send synthetic events at a given x (y is always 20) and then run the main looper, so gesture
 * handling and listeners finish before the asserts. each and markers read values from the row
 * views.
 */
package krim.portrait.face.art;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each job from the start screen on, through the screens as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	private static final Uri PHOTO = Uri.parse("content://photos/1");
	private MainActivity main;
	private Intent pick;

	@Before
	public void askForPhoto() {
		main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.btnPickPhoto).performClick();
		pick = shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void pickedPhotoOpensCropScreen() {
		// Checks that the launcher entry of the package is the start screen.
		assertEquals(MainActivity.class.getName(), main.getPackageManager()
				.getLaunchIntentForPackage(main.getPackageName()).getComponent().getClassName());
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		Bitmap shown = shown(openCrop().cropImageView);
		// The crop screen first shows the whole 64-pixel-wide photo; cropping happens only when
		// the crop button is pressed.
		assertEquals(64, shown.getWidth());
		assertEquals(Color.RED, shown.getPixel(0, 0));
	}

	@Test
	public void cancelledPickOpensNothing() {
		shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void cropListShowsRatiosWithOneOneMarked() {
		ViewGroup list = openCrop().findViewById(R.id.listViewCropAA);
		assertEquals(Arrays.asList("No crop", "Fit", "Free", "1:1", "4:3", "3:4", "16:9", "9:16"),
				each(list, row -> ((TextView) row.findViewById(R.id.txtCropRatio)).getText().toString()));
		// Both values being 3 means exactly one row, "1:1", shows its marker.
		assertEquals(Arrays.asList(3, 3), markers(list));
	}

	@Test
	public void tappedRatioIsMarkedAndCropButtonHandsOnItsCrop() {
		CropActivity crop = openCrop();
		ViewGroup list = crop.findViewById(R.id.listViewCropAA);
		// Dragging left from x 300 to 0 scrolls the row by up to 300 pixels, clamped at the end of
		// the content.
		touch(list, MotionEvent.ACTION_DOWN, 300);
		touch(list, MotionEvent.ACTION_MOVE, 0);
		touch(list, MotionEvent.ACTION_UP, 0);
		tap(list, 300); // the last entry, 9:16, once the row is scrolled to its end
		assertEquals(Arrays.asList(7, 7), markers(list));

		crop.findViewById(R.id.btnCropImageAA).performClick();
		// With 9:16 on a 64x36 photo, 64*16 > 36*9, so the width becomes 36*9/16 = 20 and the
		// height stays 36.
		assertEquals(20, MainActivity.originalImage.getWidth());
		assertEquals(36, MainActivity.originalImage.getHeight());
		assertEquals(View.VISIBLE, crop.findViewById(R.id.mongoTextAA).getVisibility());
		assertFilterScreenOpened(crop);
	}

	@Test
	public void noCropPassesTheImageOnUnchanged() {
		CropActivity crop = openCrop();
		Bitmap image = MainActivity.originalImage;
		// x 10 falls in the first row, "No crop", which hands on the same bitmap instance.
		tap(crop.findViewById(R.id.listViewCropAA), 10);
		assertSame(image, MainActivity.originalImage);
		assertFilterScreenOpened(crop);
	}

	@Test
	public void rotateTurnsTheImageAQuarter() {
		CropActivity crop = openCrop();
		crop.findViewById(R.id.btnRotateAA).performClick();
		Bitmap turned = shown(crop.cropImageView);
		// A 90-degree rotation swaps 64x36 to 36x64.
		assertEquals(36, turned.getWidth());
		assertEquals(64, turned.getHeight());
		assertEquals(Color.RED, turned.getPixel(18, 0)); // the first column is now the top row
	}

	@Test
	public void mirrorTogglesBackToTheImageAsItCame() {
		CropActivity crop = openCrop();
		View mirror = crop.findViewById(R.id.btnInvertAA);
		mirror.performClick();
		// Mirroring moves the red column from x 0 to the last column, 63.
		assertEquals(Color.RED, shown(crop.cropImageView).getPixel(63, 0));
		mirror.performClick();
		assertEquals(Color.RED, shown(crop.cropImageView).getPixel(0, 0));
		mirror.performClick(); // left mirrored
		// A fresh crop screen built from the same intent starts from the image as it came, so a
		// single press mirrors it again.
		crop = Robolectric.buildActivity(CropActivity.class, crop.getIntent()).setup().get();
		crop.findViewById(R.id.btnInvertAA).performClick();
		assertEquals(Color.RED, shown(crop.cropImageView).getPixel(63, 0));
	}

	@Test
	public void tappedFilterIsShownAndMarkedGreen() {
		CropActivity crop = openCrop();
		tap(crop.findViewById(R.id.listViewCropAA), 10);
		FilterFrameActivity filter = Robolectric.buildActivity(FilterFrameActivity.class,
				shadowOf(crop).getNextStartedActivity()).setup().get();
		ImageView image = filter.findViewById(R.id.imgFilterResult);
		// With no crop and the original effect, a pixel away from the red column stays blue.
		assertEquals(Color.BLUE, shown(image).getPixel(10, 10));

		ViewGroup list = filter.findViewById(R.id.listViewFilter);
		tap(list, 100); // Grey
		int grey = shown(image).getPixel(10, 10);
		// Greyscale leaves the red and blue channels equal.
		assertEquals(Color.red(grey), Color.blue(grey));
		// Only the second row, the tapped Grey entry, has green text; the other rows are white.
		assertEquals(Arrays.asList(Color.WHITE, Color.parseColor("#5cd622"), Color.WHITE),
				each(list, row -> ((TextView) row.findViewById(R.id.txtEffect)).getCurrentTextColor()));
	}

	/** Answers the photo request with a 64x36 blue photo whose first column is red. */
	private CropActivity openCrop() {
		// A 64x36 blue photo whose column 0 is red, so flips, rotations and crops can be traced by
		// where the red ends up.
		Bitmap photo = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		for (int y = 0; y < 36; y++) {
			photo.setPixel(0, y, Color.RED);
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// PNG is lossless, so the decoded pixels match these colours exactly.
		photo.compress(Bitmap.CompressFormat.PNG, 100, png);
		shadowOf(main.getContentResolver()).registerInputStream(PHOTO, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(PHOTO));
		// getNextStartedActivity also removes the intent, so a later call sees only activities
		// started after this one.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(CropActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(CropActivity.class, next).setup().get();
	}

	private static void assertFilterScreenOpened(CropActivity crop) {
		// The crop screen must close itself as it opens the filter screen.
		assertTrue(crop.isFinishing());
		assertEquals(FilterFrameActivity.class.getName(),
				shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
	}

	private static <T> List<T> each(ViewGroup list, Function<View, T> of) {
		List<T> all = new ArrayList<T>();
		for (int i = 0; i < list.getChildCount(); i++) {
			all.add(of.apply(list.getChildAt(i)));
		}
		return all;
	}

	/** The first and the last row whose selection marker shows. */
	private static List<Integer> markers(ViewGroup list) {
		List<Boolean> shown = each(list, row -> row.findViewById(R.id.imgSelectedElement).getVisibility() == View.VISIBLE);
		// Returns -1 for both values when no row is marked; two equal values mean exactly one row
		// is marked.
		return Arrays.asList(shown.indexOf(true), shown.lastIndexOf(true));
	}

	private static Bitmap shown(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	private static void tap(View view, float x) {
		touch(view, MotionEvent.ACTION_DOWN, x);
		touch(view, MotionEvent.ACTION_UP, x);
	}

	private static void touch(View view, int action, float x) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same instant, and the meta state is 0.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 20, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
