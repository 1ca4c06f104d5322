/*
 * Holds one span to apply over the range start to end, carrying either a SpanStyle with its text,
 * a ParcelableSpan, or a CharacterStyle, together with Spannable flags. Each constructor fills
 * only its own payload and leaves the other two null.
 */
package text.span;

import android.text.ParcelableSpan;
import android.text.Spannable;
import android.text.style.CharacterStyle;

import style.SpanStyle;

@SuppressWarnings("FieldCanBeLocal")
public final class SpanEntry {

	public SpanStyle spanStyle;
	public CharacterStyle characterStyle;
	public ParcelableSpan parcelableSpan;
	public int flags;
	public int start;
	public int end;
	public String text;


	public SpanEntry(int start, int end, String text, SpanStyle spanStyle) {
		// Style-based entries default to SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge
		// of the range is not covered by the span.
		flags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
		this.start = start;
		this.end = end;
		this.text = text;
		this.spanStyle = spanStyle;
	}

	public SpanEntry(int start, int end, ParcelableSpan parcelableSpan, int flags) {
		this.start = start;
		this.end = end;
		this.parcelableSpan = parcelableSpan;
		this.flags = flags;
	}

	public SpanEntry(int start, int end, CharacterStyle characterStyle, int flags) {
		this.start = start;
		this.end = end;
		this.characterStyle = characterStyle;
		this.flags = flags;
	}


}
