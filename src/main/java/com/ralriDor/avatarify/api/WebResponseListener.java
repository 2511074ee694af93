package com.ralriDor.avatarify.api;

/**
 * Callback pair for a web request; each call ends in exactly one of these.
 */
public interface WebResponseListener {
        /* Success response*/
        public void onResponse(Object response, WebCallType requestFor);

        /* In case of Error or Exception*/
        public void onError(String error);

}
