// Stand-in for the Facebook Android SDK (com.facebook): there is no Facebook sign-in here, so a login ends as cancelled and no profile is given.
package com.facebook;

public class FacebookException extends RuntimeException {
}
