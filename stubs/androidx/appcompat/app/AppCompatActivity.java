/* Stand-in for androidx.appcompat.app.AppCompatActivity (AAR-only library): a FragmentActivity;
 * the app's themes derive from framework themes, so nothing more is needed. */
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
