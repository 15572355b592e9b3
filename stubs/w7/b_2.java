/* Stand-in for w7.b_2, a renamed MaterialAlertDialogBuilder (AAR-only library) kept under the name
 * the code uses: v = setTitle, p = setMessage, i = show, over a framework AlertDialog.Builder. */
package w7;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class b_2 {
    private final AlertDialog.Builder builder;

    public b_2(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public b_2 v(int titleId) {
        builder.setTitle(titleId);
        return this;
    }

    public b_2 p(int messageId) {
        builder.setMessage(messageId);
        return this;
    }

    public b_2 setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(textId, listener);
        return this;
    }

    public b_2 setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textId, listener);
        return this;
    }

    public AlertDialog i() {
        return builder.show();
    }
}
