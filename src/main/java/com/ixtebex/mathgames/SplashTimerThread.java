/*
 * Background thread that waits about 3 seconds in 30 sleeps of 100 ms, then sends message 3 to
 * mark the splash timer done, unless Back was pressed.
 */
package com.ixtebex.mathgames;

class SplashTimerThread extends Thread {
    final SplashActivity splashActivity;
    SplashTimerThread(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void run() {
        int progressStatus = 0;
        try {
            while (progressStatus < 3000) {
                Thread.sleep(100);
                progressStatus += 100;
            }
        } catch (InterruptedException e) {
            // An interrupt ends the wait early, but the finally block still sends 3, so the timer
            // counts as done.
            e.printStackTrace();
        } finally {
            if(!splashActivity.backPressed) {
                splashActivity.messageHandler.sendEmptyMessage(3);
            }
        }
    }
}
