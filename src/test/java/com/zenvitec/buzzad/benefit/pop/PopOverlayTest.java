package com.zenvitec.buzzad.benefit.pop;

import static com.zenvitec.buzzad.benefit.pop.PopHost.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.os.Looper;

import com.zenvitec.buzzad.benefit.pop.message.PopCustomMessageView;

import com.zenrovel.sdk.cashbutton.core.service.CashPopControlService;
import com.zenrovel.sdk.cashbutton.ui.poppopbox.cashpop.CashPopAdMessageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.mattcarroll.hover.HoverView;
import io.mattcarroll.hover.HoverViewStateType;

/** The pop as the cash button starts it: the benefit init, its activation, the floating icon and its service. */
@RunWith(RobolectricTestRunner.class)
public class PopOverlayTest {
    @After
    public void endProcess() {
        PopHost.stopServices();
    }

    /** Activates the pop as the cash button's startCashPop does, and waits for the icon. */
    static List<String> activate() {
        List<String> result = new ArrayList<>();
        BuzzAdPop.getInstance().activate(new BuzzAdPop.PopActivateListener() {
            @Override
            public void onActivated() {
                result.add("activated");
                BuzzAdPop.getInstance().show();
            }

            @Override
            public void onActivationFailed(Throwable throwable) {
                result.add("failed");
            }
        });
        idleUntil(() -> !result.isEmpty() && PopHost.hoverView() != null, 10);
        return result;
    }

    @Test
    public void theCashButtonStartSetsUpThePopWithItsOwnServiceAndViews() {
        PopHost.startCashButton(true);

        BuzzAdPop pop = BuzzAdPop.getInstance();
        assertEquals(PopHost.POP_UNIT, pop.config.getUnitId());
        assertEquals(CashPopControlService.class, pop.config.getPopControlServiceClass());
        assertEquals(CashPopAdMessageView.class, pop.config.getPopAdMessageViewClass());
        // the pop is not on yet, so the start does not bring up its service
        assertFalse(pop.isPopEnabled());
        assertNull(PopHost.service(CashPopControlService.class));
    }

    @Test
    public void activatingShowsTheIconFromAForegroundService() {
        PopHost.startCashButton(true);

        assertEquals(List.of("activated"), activate());
        CashPopControlService service = PopHost.service(CashPopControlService.class);
        assertNotNull(service);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertTrue(BuzzAdPop.getInstance().isPopEnabled());
        HoverView hoverView = PopHost.hoverView();
        assertEquals(HoverViewStateType.COLLAPSED, hoverView.getState().getStateType());
    }

    @Test
    public void theServersCustomPreviewMessageShowsBesideTheIconOnTheNextShow() {
        servers.HostSetup.start();
        servers.HostSetup.setting("pop.previewMessage", "Your subway rewards are waiting");
        servers.HostSetup.setting("config.buzzad_pop_preview_interval_min", "0");
        try {
            PopHost.startCashButton(true);
            activate();
            // the first show fetched the unit's message; the remote config lets every show preview
            BuzzAdPop.getInstance().show();
            assertTrue(idleUntil(() -> PopHost.messageView() instanceof PopCustomMessageView, 5));
            PopCustomMessageView message = (PopCustomMessageView) PopHost.messageView();
            assertEquals("Your subway rewards are waiting", message.getMessage());
            idleUntil(() -> false, 1);
            assertEquals(HoverViewStateType.PREVIEWED, PopHost.hoverView().getState().getStateType());
        } finally {
            servers.HostSetup.setting("pop.previewMessage", null);
            servers.HostSetup.setting("config.buzzad_pop_preview_interval_min", null);
        }
    }
}
