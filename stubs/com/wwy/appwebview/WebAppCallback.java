/*
 * Replacement for the web-view library com.wwy.appwebview that the app was written against, which no
 * registry serves: the callback that a named JavaScript call of the page runs, with the text the
 * page passed.
 */
package com.wwy.appwebview;

public interface WebAppCallback {
    void onCallBack(String data);
}
