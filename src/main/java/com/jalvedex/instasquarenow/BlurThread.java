/*
 * Runs the Blur screen's ad setup, initAds, on its own thread.
 */
package com.jalvedex.instasquarenow;

class BlurThread extends Thread {
    final Blur blur;

    BlurThread(Blur blur) {
        this.blur = blur;
    }

    @Override
    public void run()
    {
        blur.initAds();
    }
}
