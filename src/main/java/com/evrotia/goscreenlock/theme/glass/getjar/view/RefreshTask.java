package com.evrotia.goscreenlock.theme.glass.getjar.view;

final class RefreshTask implements Runnable {
    final TimeTickReceiver host;

    RefreshTask(TimeTickReceiver host) {
        this.host = host;
    }

    @Override
    public final void run() {
        host.widget.refreshText();
    }
}
