/*
 * Pays the market's expected tax into the current state and stamps the market's collection time,
 * or shows a wait notice when nothing is due.
 */
package com.briroria.tears.engine.object.town;

import com.lantafen.gdx.Messages;
import com.briroria.tears.core.CurrentState;

class CollectTaxAction implements Runnable {
    final Market market;
    final CurrentState state;

    CollectTaxAction(Market market, CurrentState state) {
        this.market = market;
        this.state = state;
    }

    @Override
    public void run() {
        long gold = market.getExpectedTex();
        if (gold > 0) {
            state.addTime(gold);
            // The timestamp is set only on a payout, so a zero result leaves the earlier
            // collection time in place.
            market.taxCollectTime = System.currentTimeMillis();
            state.getMessageBox().showMessage(Messages.translate("세금으로{0}골드를받았습니다", gold));
        } else {
            state.getMessageBox().showMessage(Messages.translate("{0}분후에세금을걷을수있습니다", 1));
        }
    }
}
