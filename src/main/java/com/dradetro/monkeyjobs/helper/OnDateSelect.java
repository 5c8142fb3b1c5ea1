package com.dradetro.monkeyjobs.helper;

/**
 * Called when a date has been picked in Utils.dateDailogForBirthDate.
 */
public interface OnDateSelect {

    /**
     * Carries no date; it only signals that a pick happened.
     */
    void OnDateSelect();
}
