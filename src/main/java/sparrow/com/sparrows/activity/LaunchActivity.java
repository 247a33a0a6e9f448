package sparrow.com.sparrows.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import sparrow.com.sparrows.sharepreference.SaveAutoLoginSp;

/**
 * Entry screen: a saved login goes straight to the map, otherwise to the login screen.
 */
public class LaunchActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, SaveAutoLoginSp.shouldAutoLogin() ? MainActivity.class : LoginActivity.class));
        finish();
    }
}
