/*
 * SwitcherView posts this 200 ms after construction. It broadcasts "switch_state" 0 with no switch
 * type, unlike sendSwitchState, which sends 1 plus an id.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.view;

import android.content.Intent;
import android.os.Bundle;

final class SwitcherStartTask implements Runnable {

	final SwitcherView owner;

	SwitcherStartTask(SwitcherView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Intent intent = new Intent("com.evrotia.goscreenlock.theme.glass.getjar.switch");
		Bundle bundle = new Bundle();
		bundle.putInt("switch_state", 0);
		intent.putExtras(bundle);
		this.owner.getContext().sendBroadcast(intent);
	}
}
