package com.dradetro.monkeyjobs.helper;

/**
 * Receives a request's answer from ServerConnection.
 */
public interface OnComplete {

    /**
     * Called once the request has finished; e and result carry its outcome.
     */
    void onRequestComplete(Exception e, String result);
}
