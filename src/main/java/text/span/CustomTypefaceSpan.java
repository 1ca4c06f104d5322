package text.span;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * Applies a custom {@link Typeface} in a span.
 */
public final class CustomTypefaceSpan extends TypefaceSpan {

	public final Typeface typeface;

	public CustomTypefaceSpan(Typeface type) {
		// This family name does not decide drawing, because both update methods set the stored
		// typeface directly.
		super("sans-serif");
		typeface = type;
	}

	  /**
	   * Sets the typeface on the paint, faking bold or italic styles of the
	   * current typeface that the new one lacks.
	   */
	  public static void applyTypeface(Paint paint, Typeface tf) {
	    Typeface originTf = paint.getTypeface();
	    // A paint with no typeface counts as style 0, so nothing is faked.
	    int oldStyle = (originTf == null) ? 0 : originTf.getStyle();
	    // Keeps only styles the old typeface had and tf lacks, e.g. old BOLD_ITALIC (3), new
	    // ITALIC (2) gives 1, so bold is faked.
	    int fakeStyle = oldStyle & ~tf.getStyle();
	    if ((fakeStyle & Typeface.BOLD) != 0) {
	      paint.setFakeBoldText(true);
	    }

	    if ((fakeStyle & Typeface.ITALIC) != 0) {
	      // Skewing by -0.25 fakes an italic slant.
	      paint.setTextSkewX(-0.25f);
	    }

	    paint.setTypeface(tf);
	  }
	
	@Override
	public final void updateDrawState(TextPaint p) {
       applyTypeface(p, typeface);
	}

	@Override
	public final void updateMeasureState(TextPaint p) {
       applyTypeface(p, typeface);
	}
}
