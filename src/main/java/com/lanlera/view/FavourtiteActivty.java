package com.lanlera.view;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import com.cylavel.Gujjujokes.R;

/** Shows one favourite joke, passed as the extra "fav", in the reader's font. */
public class FavourtiteActivty extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favourite);
		TextView txtFavourite = (TextView) findViewById(R.id.activity_favourite_txt);
		// The font is read from the assets on each open; a missing file makes createFromAsset
		// throw.
		txtFavourite.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/SHRUTI.TTF"));
		// Without the extra this is null, which the view shows as empty text.
		txtFavourite.setText(getIntent().getStringExtra("fav"));
	}
}
