// Stand-in for the Facebook Android SDK (com.facebook): there is no Facebook sign-in here, so a login ends as cancelled and no profile is given.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        /** No sign-in activity ever answers, so there is no result to hand on. */
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
