/*
 * Shows the privacy_policy string resource as the whole screen, in one plain TextView built in
 * code without a layout file.
 */
package game.happy.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class PrivacyPolicyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(R.string.privacy_policy);
        setContentView(textView);
    }
}
