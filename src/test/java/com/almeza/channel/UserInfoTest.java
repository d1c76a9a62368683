/*
 * Checks com.almeza.channel.UserInfo, which reads a role from JSON text. Numeric getters accept
 * numbers or digit strings, absent fields give 0 or empty text, and the has methods tell an absent
 * field apart from one that merely holds the default.
 */
package com.almeza.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    @Test
    public void readsTheFieldsAndTellsMissingOnesApart() {
        UserInfo info = new UserInfo("{\"roleID\":\"12\",\"roleName\":\"Hero\",\"roleLevel\":30,\"zoneID\":0,"
                + "\"zoneName\":\"S1\",\"vip\":\"many\",\"diamond\":5}");
        // roleID arrives as the string "12" and still reads as the int 12.
        assertEquals(12, info.getRoleID());
        assertEquals("Hero", info.getRoleName());
        assertEquals(30, info.getRoleLevel());
        assertEquals("S1", info.getZoneName());
        assertEquals("5", String.valueOf(info.getDiamond()));
        // zoneID is present with 0, so hasZoneID is true even though the value equals the default.
        assertEquals(0, info.getZoneID());
        assertTrue(info.hasZoneID());
        // vip holds text that is no number: the getter gives 0, yet the field still counts as
        // present.
        assertEquals(0, info.getVIP());
        assertTrue(info.hasVIP());
        // currency and guildName are absent, so they give the same defaults but has gives false.
        assertEquals(0, info.getCurrency());
        assertFalse(info.hasCurrency());
        assertEquals("", info.getGuildName());
        assertFalse(info.hasGuildName());
    }

    @Test
    public void textThatIsNoJsonGivesTheDefaults() {
        // Text that fails to parse leaves every field absent instead of throwing.
        UserInfo info = new UserInfo("role=12");
        assertEquals(0, info.getRoleID());
        assertEquals("", info.getRoleName());
        assertFalse(info.hasRoleID());
    }
}
