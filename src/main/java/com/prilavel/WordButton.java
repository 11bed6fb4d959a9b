package com.prilavel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An ImageButton that shows its content description as a word, in place of
 * the missing art that carried it; the word shrinks to the button's width.
 */
public class WordButton extends ImageButton {

	/**
	 * Anti-aliased so that text scaled to fractional sizes still draws smoothly.
	 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Only the (Context, AttributeSet) constructor exists, so this button is made by layout
	 * inflation.
	 */
	public WordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With CENTER alignment the x given to drawText is the middle of the word.
		paint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no description only the image is drawn.
		if (getContentDescription() == null)
			return;
		String word = getContentDescription().toString();
		float scaled = getResources().getDisplayMetrics().scaledDensity;
		paint.setTextSize(14 * scaled);
		// The room is the width less 4sp each side. E.g. at scaledDensity 2 the size is 28px; a
		// 200px word in a 180px button has 164px of room, so it shrinks to 28·164/200 ≈ 23px,
		// taking text width as proportional to size.
		float width = paint.measureText(word), room = getWidth() - 8 * scaled;
		if (width > room)
			paint.setTextSize(14 * scaled * room / width);
		// The ascent is negative, so this baseline centres the glyphs vertically.
		canvas.drawText(word, getWidth() / 2f,
				(getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
	}
}
