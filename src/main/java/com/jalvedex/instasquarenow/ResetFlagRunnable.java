/*
 * Clears the Blur screen's backPressedOnce flag when it runs.
 */
package com.jalvedex.instasquarenow;

class ResetFlagRunnable implements Runnable {
    final Blur blur;

    ResetFlagRunnable(Blur blur) {
        this.blur = blur;
    }

    @Override
    public void run()
    {
        blur.backPressedOnce = false;
    }
}
