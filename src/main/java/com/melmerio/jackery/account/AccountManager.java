package com.melmerio.jackery.account;

import com.tencent.mmkv.MMKV;

import app.data.AppConstants;

/**
 * Data kept for the signed-in account beyond the session itself. On logout the account's cached
 * list of bound devices is dropped, so the next account on this phone never sees it.
 */
public final class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    private AccountManager() {}

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public void logout() {
        MMKV.mmkvWithID(AppConstants.KEY_CACHE_ID).removeValueForKey(AppConstants.KEY_USER_ID_BIND_DEVICES);
    }
}
