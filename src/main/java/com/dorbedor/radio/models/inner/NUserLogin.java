/*
 * Login result pairing a user with a session id; both final fields start null.
 */
package com.dorbedor.radio.models.inner;

import com.dorbedor.radio.models.model.NObject;
import com.dorbedor.radio.models.model.NUser;

/**
 * 登录固定返回 NUser, String sid
 * 
 */
public class NUserLogin extends NObject {
	public final NUser user = null;
	public final String sid = null;
}
