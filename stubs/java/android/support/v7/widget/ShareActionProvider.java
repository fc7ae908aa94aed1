// Stand-in for appcompat-v7's ShareActionProvider (no served appcompat-v7 fits beside support-v4 22).
// It extends support-v4's ActionProvider, the type MenuItemCompat.setActionProvider takes.
package android.support.v7.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ActionProvider;
import android.view.View;

/**
 * The action view is a plain view; clicking it offers the share intent in a chooser.
 */
public class ShareActionProvider extends ActionProvider {

	private Intent shareIntent;

	public ShareActionProvider(Context context) {
		super(context);
	}

	public void setShareIntent(Intent shareIntent) {
		this.shareIntent = shareIntent;
	}

	@Override
	public View onCreateActionView() {
		View view = new View(getContext());
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (shareIntent != null) {
					getContext().startActivity(Intent.createChooser(shareIntent, null));
				}
			}
		});
		return view;
	}
}
