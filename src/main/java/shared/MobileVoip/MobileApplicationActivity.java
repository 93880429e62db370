package shared.MobileVoip;

import android.app.Activity;

/**
 * The base activity of the app
 */
public class MobileApplicationActivity extends Activity
{
}
