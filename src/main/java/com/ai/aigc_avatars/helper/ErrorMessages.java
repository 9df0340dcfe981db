/*
 * Turns a numeric error code into a localized message from the app resources, resolved against the
 * SdkFacade context at call time. Many codes share one message, and the 409 family splits between
 * two messages.
 */
package com.ai.aigc_avatars.helper;

import com.mellaria.xthgptcts.R;

import org.zenvenix.core.SdkFacade;

public final class ErrorMessages {

    public static final ErrorMessages INSTANCE = new ErrorMessages();

    private ErrorMessages() {}

    public String getErrorMessage(int code) {
        switch (code) {
            case 424:
                return SdkFacade.getContext().getString(R.string.error_upload_failed_message);
            case 400:
            case 401:
            case 403:
            case 404:
            case 440:
            case 600:
            case 601:
                return SdkFacade.getContext().getString(R.string.error_message);
            case 604:
                return SdkFacade.getContext().getString(R.string.error_limit_reached_message);
            case 426:
                return SdkFacade.getContext().getString(R.string.error_keyword_violation_message);
            case 407:
                return SdkFacade.getContext().getString(R.string.error_image_violation_message);
            // 409 and 40902–40906 get the generic creation-failed text, which is also the default,
            // so 40903 and an unlisted code such as 500 give the same message.
            case 409:
            case 40902:
            case 40903:
            case 40904:
            case 40905:
            case 40906:
                return SdkFacade.getContext().getString(R.string.error_creation_failed_message);
            // Only these two 409 sub-codes get the image-violation variant, so 40907 lands here
            // while 40906 lands above.
            case 40901:
            case 40907:
                return SdkFacade.getContext().getString(R.string.error_creation_image_violation_message);
            default:
                return SdkFacade.getContext().getString(R.string.error_creation_failed_message);
        }
    }
}
