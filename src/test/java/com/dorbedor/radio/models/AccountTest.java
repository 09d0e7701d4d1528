/*
 * Exercises the user controller against the stub API, with a fresh Host and library before each
 * test and every call awaited through Host.await. The tests cover password login with its status
 * sync and logout, a refused password, third-party login that links by platform and open id, and a
 * connectivity broadcast after the model is destroyed.
 */
package com.dorbedor.radio.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dorbedor.radio.Host;
import com.dorbedor.radio.models.core.IMUserDataController;
import com.dorbedor.radio.models.impl.IMModelImpl;
import com.dorbedor.radio.models.impl.IMNetThrowable;
import com.dorbedor.radio.models.model.NGene;
import com.dorbedor.radio.models.model.NUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private IMUserDataController users;

    @Before
    public void initTheLibrary() {
        // Must come before initLibrary: it points the library at the stub and clears the ORMLite
        // helper left by an earlier test.
        Host.start();
        Host.initLibrary();
        users = IMModelHelper.getUserDataController();
    }

    @Test
    public void passwordLoginSyncsStatusAndLogoutForgetsTheUser() {
        // await returns the stream's first value, here the logged-in NUser; the stub's account for
        // this address has uid 1.
        NUser user = (NUser) Host.await(users.login("ada@example.com", "ada-secret"));
        assertEquals(1, user.uid);
        assertEquals("Ada", users.getUser().nick);

        // The login's status sync brings the server's genes, which carry the nick; a change made
        // before it lands is overwritten.
        Host.waitUntil(() -> "Ada".equals(users.getGene(NGene.GeneDorbedor).nick));
        // Before any preference is set, the dorbedor gene reports GeneSetNO.
        assertEquals(NGene.GeneSetNO, users.getGene(NGene.GeneDorbedor).getGeneStatus());
        Host.await(users.setPreferGene(1, 3));
        assertEquals(NGene.GeneSetYES, users.getGene(NGene.GenePrefer).getGeneStatus());

        Host.await(users.logout());
        // After logout the controller still holds a user, with uid 0, rather than null.
        assertEquals(0, users.getUser().uid);
    }

    @Test
    public void aWrongPasswordIsRefused() {
        // A refused login arrives as the stream's error, which await returns in place of a value.
        Object answer = Host.await(users.login("ada@example.com", "not-her-password"));
        assertEquals(401, ((IMNetThrowable) answer).stateCode);
        assertEquals("wrong password", ((IMNetThrowable) answer).errorMessage);
        // Either form of no user is accepted: null, or a user with uid 0.
        assertTrue(users.getUser() == null || users.getUser().uid == 0);
    }

    @Test
    public void thirdPartyLoginFindsTheLinkedAccountOrMakesOne() {
        // An open id already linked on weibo maps to the existing account, uid 2.
        assertEquals(2, ((NUser) Host.await(users.login("Bo", "weibo", "bo-open-id", "token", "3600"))).uid);
        NUser first = (NUser) Host.await(users.login("Cy", "weibo", "open-42", "token", "3600"));
        NUser again = (NUser) Host.await(users.login("Cy", "weibo", "open-42", "token", "3600"));
        // The same open id on another platform makes a separate account, so only the platform and
        // open id together identify a link.
        NUser other = (NUser) Host.await(users.login("Cy", "douban", "open-42", "token", "3600"));
        assertEquals(first.uid, again.uid);
        assertNotEquals(first.uid, other.uid);
        assertEquals("Cy", users.getUser().nick);
    }

    @Test
    public void aNetworkChangeAfterDestroySyncsNothing() {
        // The test passes if handling the broadcast after destroy throws nothing; it asserts
        // nothing else.
        IMModelImpl.destroy();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
