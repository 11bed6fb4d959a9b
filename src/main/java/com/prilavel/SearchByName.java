/*
 * A screen with one keyword field. Either the keyboard's search action or the search button runs
 * search(), which hides the keyboard and rejects blank input with a toast. Otherwise it opens
 * ShowResults with the trimmed keyword in the "from" extra. The home button returns to an existing
 * Index, closing the screens above it.
 */
package com.prilavel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prilavel.commonsearch.ShowResults;

public class SearchByName extends Activity {

	EditText keyword;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchbyname);

		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(SearchByName.this, Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});

		keyword = (EditText) findViewById(R.id.keyword);
		keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action triggers a search; Enter or other actions do nothing
				// here.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search();
				}
				// Returning false leaves the event unconsumed, so the editor's default handling
				// still runs.
				return false;
			}
		});

		findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				search();
			}
		});
	}

	private void search() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden first so it is out of the way of both the toast and the next
		// screen.
		imm.hideSoftInputFromWindow(keyword.getWindowToken(), 0);
		// getTrimmedLength ignores leading and trailing whitespace, so "   " counts as empty.
		if (TextUtils.getTrimmedLength(keyword.getText()) == 0) {
			Toast.makeText(getApplicationContext(), R.string.toast_msg_no_empty_field, Toast.LENGTH_SHORT).show();
		} else {
			Intent i = new Intent(SearchByName.this, ShowResults.class);
			i.putExtra("from", keyword.getText().toString().trim());
			startActivity(i);
		}
	}
}
