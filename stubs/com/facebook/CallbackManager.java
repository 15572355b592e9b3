/* Stand-in for com.facebook.CallbackManager (facebook-core, AAR-only). The login stand-in answers
 * without an activity, so no result ever comes through here. */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
