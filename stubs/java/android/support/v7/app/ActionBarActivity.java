// Stand-in for appcompat-v7's ActionBarActivity (no served appcompat-v7 fits beside support-v4 22):
// the app calls nothing of its own, so it is a plain FragmentActivity.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class ActionBarActivity extends FragmentActivity {
}
