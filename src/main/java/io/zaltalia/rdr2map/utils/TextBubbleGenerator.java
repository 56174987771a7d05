/*
 * Renders text, or any content view, inside an inflated bubble layout into a transparent bitmap
 * for use as a map icon. The constructor finds the text view inside the RotationLayout and applies
 * the default style. Setters change background, padding, font, style or content before makeIcon or
 * render draws the bubble. setRotation stores quarter turns, which render applies to the bubble
 * and the anchor getters apply to the anchor.
 */
package io.zaltalia.rdr2map.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.maps.android.ui.RotationLayout;

import io.github.inflationx.calligraphy3.CalligraphyUtils;
import io.github.inflationx.calligraphy3.TypefaceUtils;
import io.zaltalia.newworldmap.R;

/**
 * Renders text bubbles into bitmaps.
 */
public class TextBubbleGenerator {
	public static final int STYLE_DEFAULT = 1;
	public static final int STYLE_PLAIN = 2;
	public static final int STYLE_RED = 3;
	public static final int STYLE_BLUE = 4;
	public static final int STYLE_GREEN = 5;
	public static final int STYLE_GRAY = 6;
	public static final int STYLE_YELLOW = 7;

	/**
	 * Anchor before rotation: horizontally centred, on the bottom edge.
	 */
	private float anchorU = 0.5f;
	private float anchorV = 1f;

	private final Context context;
	private ViewGroup bubbleView;
	private RotationLayout rotationLayout;
	private TextView textView;
	private View contentView;

	/**
	 * Clockwise quarter turns, 0 to 3.
	 */
	private int rotation;

	public TextBubbleGenerator(Context context) {
		this.context = context;
		bubbleView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.amu_text_bubble, null);
		rotationLayout = (RotationLayout) bubbleView.getChildAt(0);
		contentView = textView = (TextView) rotationLayout.findViewById(R.id.amu_text);
		setTextStyle(STYLE_DEFAULT);
	}

	/**
	 * getAnchorU passes (u, v) and getAnchorV swaps them. With rotation 1, the default anchor
	 * (0.5, 1) becomes U = 1 - 1 = 0 and V = 1 - 0.5 = 0.5.
	 */
	private float applyRotation(float u, float v) {
		switch (rotation) {
			case 0:
				return u;
			case 1:
				return 1 - v;
			case 2:
				return 1 - u;
			case 3:
				return v;
		}
		throw new IllegalStateException();
	}

	public float getAnchorU() {
		return applyRotation(anchorU, anchorV);
	}

	public float getAnchorV() {
		return applyRotation(anchorV, anchorU);
	}

	public Bitmap render() {
		// An unspecified spec lets the bubble take its natural size, which then sizes the bitmap.
		final int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		bubbleView.measure(measureSpec, measureSpec);

		final int measuredWidth = bubbleView.getMeasuredWidth();
		final int measuredHeight = bubbleView.getMeasuredHeight();
		bubbleView.layout(0, 0, measuredWidth, measuredHeight);

		final int width, height;

		// Odd quarter turns swap the sides: a 100x40 bubble needs a 40x100 bitmap.
		switch (rotation) {
			case 1:
			case 3:
				width = bubbleView.getMeasuredHeight();
				height = bubbleView.getMeasuredWidth();
				break;
			default:
				width = bubbleView.getMeasuredWidth();
				height = bubbleView.getMeasuredHeight();
		}

		final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.TRANSPARENT);

		final Canvas canvas = new Canvas(bitmap);

		// Each case shifts the origin so the rotated drawing lands inside the bitmap; rotation 1
		// translates by the width, then turns 90 degrees.
		switch (rotation) {
			case 1:
				canvas.translate(width, 0f);
				canvas.rotate(90f);
				break;
			case 2:
				canvas.rotate(180f, width / 2, height / 2);
				break;
			case 3:
				canvas.translate(0, height);
				canvas.rotate(270);
				break;
		}

		bubbleView.draw(canvas);

		return bitmap;
	}

	public Bitmap makeIcon(CharSequence text) {
		if (textView != null) {
			textView.setText(text);
		}
		return render();
	}

	public void setBackground(Drawable background) {
		// The drawable's padding becomes the bubble padding; a null background resets the padding
		// to zero.
		bubbleView.setBackgroundDrawable(background);
		if (background != null) {
			final Rect rect = new Rect();
			background.getPadding(rect);
			bubbleView.setPadding(rect.left, rect.top, rect.right, rect.bottom);
		} else {
			bubbleView.setPadding(0, 0, 0, 0);
		}
	}

	public void setContentPadding(int left, int top, int right, int bottom) {
		contentView.setPadding(left, top, right, bottom);
	}

	public void setContentRotation(int degrees) {
		rotationLayout.setViewRotation(degrees);
	}

	/**
	 * textView becomes null if the new content has no TextView with the amu_text id, which turns
	 * the text, font and appearance setters into no-ops.
	 */
	public void setContentView(View contentView) {
		rotationLayout.removeAllViews();
		rotationLayout.addView(contentView);
		this.contentView = contentView;
		View textView = rotationLayout.findViewById(R.id.amu_text);
		this.textView = (textView instanceof TextView ? (TextView) textView : null);
	}

	public void setTextFont(Context context) {
		if (textView != null) {
			CalligraphyUtils.applyFontToTextView(textView,
					TypefaceUtils.load(context.getAssets(), context.getString(R.string.font_map_label)));
		}
	}

	public void setRotation(int degrees) {
		// Adding 360 makes negative angles down to -360 positive: -90 gives 270 / 90 = 3, and 45
		// gives 0 through truncation.
		rotation = ((degrees + 360) % 360 / 90);
	}

	public void setTextStyle(int style) {
		applyTextAppearance(context, textAppearanceFor(style));
	}

	public void setTextAppearance(int textAppearance) {
		applyTextAppearance(context, textAppearance);
	}

	public void applyTextAppearance(Context context, int resId) {
		if (textView != null) {
			textView.setTextAppearance(context, resId);
		}
	}

	private static int colorForStyle(int style) {
		switch (style) {
			case STYLE_RED:
				return 0xFFCC0000;
			case STYLE_BLUE:
				return 0xFF0099CC;
			case STYLE_GREEN:
				return 0xFF669900;
			case STYLE_GRAY:
				return 0xFF9933CC;
			case STYLE_YELLOW:
				return 0xFFFF8800;
			default:
				return 0xFFFFFFFF;
		}
	}

	/**
	 * The coloured styles get the light appearance; STYLE_DEFAULT, STYLE_PLAIN and unknown values
	 * get the dark one.
	 */
	private static int textAppearanceFor(int style) {
		switch (style) {
			case STYLE_RED:
			case STYLE_BLUE:
			case STYLE_GREEN:
			case STYLE_GRAY:
			case STYLE_YELLOW:
				return R.style.amu_Bubble_TextAppearance_Light;
			default:
				return R.style.amu_Bubble_TextAppearance_Dark;
		}
	}
}
