package com.jaltario.swipefragment.vstservice.promotion;

/**
 * Receives the adapter position that triggered loading the next page.
 */
public interface OnBottomReachedListener {

    // Called when scroll reaches bottom
    public void onBottomReached(int position);

}
