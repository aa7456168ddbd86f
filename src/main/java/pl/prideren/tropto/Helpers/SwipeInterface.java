/*
 * Declares two View callbacks, one for each horizontal swipe direction.
 */
package pl.prideren.tropto.Helpers;

import android.view.View;

public interface SwipeInterface {

     void onLeftToRight(View v);
     void onRightToLeft(View v);
}
