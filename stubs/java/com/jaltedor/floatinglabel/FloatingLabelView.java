// Stand-in for the floating label library's FloatingLabelView (not served here): one EditText in a
// vertical LinearLayout, built in code (the library's R is not used).
package com.jaltedor.floatinglabel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

public class FloatingLabelView extends LinearLayout {

	private EditText editText;

	public FloatingLabelView(Context context) {
		super(context);
		init(context);
	}

	public FloatingLabelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		editText = new EditText(context);
		addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public EditText getEditText() {
		return editText;
	}

	public void setText(String text) {
		editText.setText(text);
	}

	public String getText() {
		return editText.getText().toString();
	}
}
