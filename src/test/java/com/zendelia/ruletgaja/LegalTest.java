/*
 * Checks that the two footer actors of the login screen open the terms screen and the about
 * screen, and that the back key returns to the login screen each time.
 */
package com.zendelia.ruletgaja;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zendelia.ruletgaja.view.AboutUsScreen;
import com.zendelia.ruletgaja.view.LightLoginScreen;
import com.zendelia.ruletgaja.view.TermsAndConditionsScreen;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** The login screen's footer links and the way back. */
public class LegalTest extends GameTest {

    @Test
    public void footerLinksOpenLegalScreensThatGoBackToLogin() {
        start();
        tap((Actor) field(screen(), "ruletGajaSignature2"));
        assertTrue(waitFor(() -> screen() instanceof TermsAndConditionsScreen));
        // These frames let the new screen run before back is sent, and the frames at the next step
        // let the login screen run again before one of its actors is tapped.
        host.frames(10);
        host.back();
        assertTrue(waitFor(() -> screen() instanceof LightLoginScreen));

        host.frames(10);
        tap((Actor) field(screen(), "ruletGajaSignature3"));
        assertTrue(waitFor(() -> screen() instanceof AboutUsScreen));
        host.frames(10);
        host.back();
        assertTrue(waitFor(() -> screen() instanceof LightLoginScreen));
    }
}
