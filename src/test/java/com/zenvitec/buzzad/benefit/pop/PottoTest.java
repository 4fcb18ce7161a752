package com.zenvitec.buzzad.benefit.pop;

import static com.zenvitec.buzzad.benefit.pop.PopHost.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenvitec.buzzad.benefit.pop.potto.PottoFragment;
import com.zenvitec.buzzad.benefit.pop.potto.dialog.PottoDrawnNumberDialogFragment;
import com.zenvitec.buzzad.benefit.pop.potto.dialog.PottoResultDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The pop's potto: the week's lottery ticket, a draw of the day's number, and the result at the week's end. */
@RunWith(RobolectricTestRunner.class)
public class PottoTest {
    @After
    public void endProcess() {
        PopHost.stopServices();
    }

    /** The publisher's pop feed, opened by showFeed, with the potto screen from its toolbar (the first item here). */
    static PottoFragment openPotto(PopContentActivity feed) {
        ViewGroup menu = (ViewGroup) ((ViewGroup) PopHost.view(feed, "toolbarRightMenuLayout")).getChildAt(0);
        menu.getChildAt(0).performClick();
        idleUntil(() -> false, 1);
        Fragment top = feed.getSupportFragmentManager().findFragmentById(R.id.feedContainer);
        assertTrue(String.valueOf(top), top instanceof PottoFragment);
        return (PottoFragment) top;
    }

    @Test
    public void aClickOnTheDaysAdDrawsTheDaysNumber() {
        PopHost.startPublisher(PopConfig.PopMode.DEFAULT);
        PopOverlayTest.activate();
        ActivityController<PopContentActivity> controller = PopHost.launchNext(PopContentActivity.class, BuzzAdPop.getInstance()::showFeed);
        PopContentActivity feed = controller.get();
        PottoFragment potto = openPotto(feed);
        View ads = potto.getView().findViewById(R.id.nativeAdContainer);
        assertTrue(idleUntil(() -> ads.getVisibility() == View.VISIBLE, 5));

        // the draw follows the ad's click after a moment
        ads.findViewById(R.id.popNativeAdCta).performClick();
        assertTrue(idleUntil(() -> feed.getSupportFragmentManager().findFragmentByTag(PottoDrawnNumberDialogFragment.Companion.getTAG()) != null, 40));
        Fragment dialog = feed.getSupportFragmentManager().findFragmentByTag(PottoDrawnNumberDialogFragment.Companion.getTAG());
        String number = ((TextView) dialog.getView().findViewById(R.id.lotteryNumber)).getText().toString();
        assertTrue(number, number.matches("[0-9]"));

        // a later look at the ticket: the server kept the number in the day's slot
        controller.pause().stop().destroy();
        PopContentActivity later = PopHost.launchNext(PopContentActivity.class, BuzzAdPop.getInstance()::showFeed).get();
        ViewGroup days = openPotto(later).getView().findViewById(R.id.dailyStatusItemsContainer);
        assertTrue(idleUntil(() -> days.getChildCount() == 6, 10));
        assertEquals(number, ((TextView) days.getChildAt(0).findViewById(R.id.textView)).getText().toString());
    }

    @Test
    public void onTheLotterysLastDayTheResultShowsTheWinningNumbers() {
        servers.HostSetup.start();
        try {
            PopHost.startPublisher(PopConfig.PopMode.DEFAULT);
            PopOverlayTest.activate();
            // a first look at the ticket starts the user's lottery
            ActivityController<PopContentActivity> first = PopHost.launchNext(PopContentActivity.class, BuzzAdPop.getInstance()::showFeed);
            openPotto(first.get());
            idleUntil(() -> false, 2);
            first.pause().stop().destroy();

            // five days on, the ticket holds no numbers: the week's lottery is lost, and its result is out
            servers.HostSetup.setting("lottery.daysLater", "5");
            PopContentActivity feed = PopHost.launchNext(PopContentActivity.class, BuzzAdPop.getInstance()::showFeed).get();
            PottoFragment potto = openPotto(feed);
            View result = potto.getView().findViewById(R.id.placeholderButton);
            assertTrue(idleUntil(() -> result.getVisibility() == View.VISIBLE, 10));
            result.performClick();
            idleUntil(() -> false, 1);
            Fragment dialog = feed.getSupportFragmentManager().findFragmentByTag(PottoResultDialogFragment.Companion.getTAG());
            assertEquals(feed.getString(R.string.pop_potto_dialogue_result_title_uncollected),
                    ((TextView) dialog.getView().findViewById(R.id.titleView)).getText().toString());
            assertEquals(6, ((ViewGroup) dialog.getView().findViewById(R.id.resultNumbersView)).getChildCount());
        } finally {
            servers.HostSetup.setting("lottery.daysLater", null);
        }
    }
}
